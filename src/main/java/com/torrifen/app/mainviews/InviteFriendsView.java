/*
 * Shows the player's own invite code, a field for redeeming a friend's code, and one share button
 * per app. Outside a layout editor, initViews asks the presenter for the code and the apps. The
 * answers come back through setCode and showApps. Copy, redeem and share taps go back to the
 * presenter, which reads the code through getCodeForCopy and getCodeForRedeem.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.InvitePresenter;

import java.util.List;

/**
 * Invites: the player's own code to copy or share through an installed app, and a friend's code
 * to redeem.
 */
public class InviteFriendsView extends BaseView<InvitePresenter> {

    @InjectView(R.id.promotion_code)
    TextView promotionCode;

    @InjectView(R.id.redeem_code)
    EditText redeemCode;

    @InjectView(R.id.share_apps)
    LinearLayout shareApps;

    public InviteFriendsView(Context context) {
        this(context, null);
    }

    public InviteFriendsView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_invite_friends;
    }

    @Override
    protected InvitePresenter createPresenter() {
        return new InvitePresenter(this);
    }

    @Override
    protected void initViews() {
        // Nothing is loaded in a layout editor, so the code view keeps its layout text there.
        if (!isInEditMode()) {
            presenter.loadPromotionCode();
            presenter.getInvitableApps();
        }
    }

    public void setCode(String code) {
        promotionCode.setText(code);
    }

    /**
     * Copies whatever is shown, which is the layout's own text until setCode runs.
     */
    public String getCodeForCopy() {
        return promotionCode.getText().toString();
    }

    public String getCodeForRedeem() {
        // Trimmed so spaces around a pasted code never reach the presenter.
        return redeemCode.getText().toString().trim();
    }

    public void onCodeRedeemed() {
        redeemCode.setText("");
    }

    /**
     * One button per app the code can be shared through.
     */
    public void showApps(List<ApplicationInfo> apps) {
        // Clearing first means a second call replaces the buttons instead of adding to them.
        shareApps.removeAllViews();
        PackageManager packageManager = getContext().getPackageManager();
        // app is final so each button's listener keeps its own app and passes that app's package
        // name.
        for (final ApplicationInfo app : apps) {
            Button button = new Button(getContext());
            button.setText(app.loadLabel(packageManager));
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.shareCode(app.packageName);
                }
            });
            shareApps.addView(button);
        }
    }

    @OnClick(R.id.copy_code)
    void copyCode() {
        presenter.copyCode();
    }

    @OnClick(R.id.redeem_button)
    void redeem() {
        presenter.redeemCode();
    }
}
