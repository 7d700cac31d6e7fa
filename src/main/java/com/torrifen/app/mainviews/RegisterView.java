/*
 * Sign-in screen offering Google, Foursquare, Facebook and guest login, with each choice handed to
 * a RegisterPresenter. For Google, an account is first chosen in the platform account picker, and
 * its result reaches the presenter through onActivityResult. The Foursquare and Facebook buttons
 * call the presenter at once, while the guest route first asks for confirmation in a dialog. The
 * presenter's event bus subscription is taken in the constructor and again on resume, and
 * onDestroyView unsubscribes it and detaches the presenter. onRegistered opens the main screen and
 * closes the hosting activity, and showMigrateScreen switches the same layout to its migrate form.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.common.AccountPicker;
import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.activities.MainActivity;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.RegisterPresenter;

public class RegisterView extends BaseView {

    @InjectView(R.id.guest_frame)
    LinearLayout guestButton;

    @InjectView(R.id.background)
    ImageView backgroundImageView;

    @InjectView(R.id.title)
    TextView titleView;

    /**
     * Delegates to newPresenter so a subclass can swap the presenter. newPresenter's declared
     * RegisterPresenter return type keeps any override a RegisterPresenter, which every cast to
     * RegisterPresenter in this class relies on.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public RegisterView(Context context) {
        this(context, null);
    }

    public RegisterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RegisterView(Context context, AttributeSet attrs, int defStyle) {
        // The presenter must already exist once super returns, since it is cast and subscribed
        // right after. The same subscription is repeated in onResume.
        super(context, attrs, defStyle);
        ((RegisterPresenter) presenter).registerEventBus();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_register;
    }

    @Override
    protected void initViews() {
        final Context context = getContext();
        AppController.Font.Lovelo.applyTo(titleView, Typeface.BOLD);
        // Token login form, only shown for dev versions
        if("1.0.0".toLowerCase().contains("dev")) {
            RelativeLayout parent = (RelativeLayout) findViewById(R.id.container);
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.setBackgroundColor(getResources().getColor(R.color.primary_blue));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final EditText tokenInput = new EditText(context);
            tokenInput.setHint("Enter token here");
            tokenInput.setLayoutParams(params);
            linearLayout.addView(tokenInput);
            Button loginButton = new Button(context);
            loginButton.setGravity(Gravity.CENTER);
            loginButton.setText("Login");
            loginButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            loginButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Preferences.put(PrefKey.AUTH_TOKEN, tokenInput.getText().toString());
                    context.startActivity(MainActivity.createIntent(context));
                    ((Activity)context).finish();
                }
            });
            linearLayout.addView(loginButton);
            parent.addView(linearLayout);
        }
    }

    @OnClick(R.id.connect_google)
    public void connectGoogle() {
        // Google sign-in starts with choosing an account on the device; the presenter only sees
        // the outcome later, through onActivityResult.
        pickGoogleAccount();
    }

    @OnClick(R.id.sign_up_guest)
    public void signupGuest() {
        ((RegisterPresenter) presenter).showGuestAlert();
    }

    @OnClick(R.id.connect_forsquare)
    public void connectFoursquare() {
        ((RegisterPresenter) presenter).startFoursquareConnect();
    }

    @OnClick(R.id.connect_facebook)
    public void connectFacebook() {
        ((RegisterPresenter) presenter).startFacebookLogin();
    }

    protected RegisterPresenter newPresenter() {
        return new RegisterPresenter(this);
    }

    /**
     * The context is cast to Activity, so this view needs an activity context: any other context
     * throws ClassCastException before the null check runs. Calling finish after startActivity
     * takes the register screen off the back stack, so Back from the main screen does not come
     * back here.
     */
    public void onRegistered() {
        Activity activity = (Activity)getContext();
        if (activity != null) {
            activity.startActivity(MainActivity.createIntent(activity));
            activity.finish();
        }
    }

    /**
     * Only accounts of type com.google are offered. The result comes back through onActivityResult
     * with REQUEST_CODE_GOOGLE_ACCOUNT.
     */
    private void pickGoogleAccount() {
        String[] accountTypes = new String[] {"com.google"};
        // The selected-account and allowed-accounts arguments are null and always-prompt is false,
        // so the picker filters only by account type and may skip its prompt when a single account
        // matches.
        Intent intent = AccountPicker.newChooseAccountIntent(null, null, accountTypes, false, null, null, null, null);
        ((Activity)getContext()).startActivityForResult(intent, Intents.REQUEST_CODE_GOOGLE_ACCOUNT);
    }

    /**
     * Switches the screen into its migrate form: the guest entry is hidden and the title and
     * background are replaced, while the other login buttons stay as they were.
     */
    public void showMigrateScreen() {
        guestButton.setVisibility(GONE);
        titleView.setText(R.string.register_migrate);
        backgroundImageView.setImageResource(R.drawable.register_migrate_screen);
    }

    @Override
    public void onResume() {
        // Subscribes again each time the view resumes, on top of the subscription made in the
        // constructor.
        super.onResume();
        ((RegisterPresenter) presenter).registerEventBus();
    }

    public void showGuestAlert() {
        // Only the positive button has an action: yes logs in as a guest through the presenter,
        // while no or a dismissal just closes the dialog.
        new MaterialDialog.Builder(getContext())
                .title(getString(R.string.alert_title_guest_account))
                .content(getString(R.string.alert_message_guest_account))
                .positiveText(getString(R.string.global_yes))
                .negativeText(getString(R.string.global_no))
                .positiveColor(getResources().getColor(R.color.primary_blue))
                .negativeColor(getResources().getColor(R.color.primary_blue))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        ((RegisterPresenter) presenter).loginAsGuest();
                    }
                }).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the presenter whatever its request code, including the account
        // picker's.
        super.onActivityResult(requestCode, resultCode, data);
        ((RegisterPresenter) presenter).handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Unsubscribes from the event bus first, so the presenter stops taking events before it is
     * detached from this view.
     */
    @Override
    public void onDestroyView() {
        ((RegisterPresenter) presenter).unregisterEventBus();
        ((RegisterPresenter) presenter).detach();
    }
}
