/*
 * Backs the invite-friends screen: it shows the stored promotion code, redeems a code typed by the
 * user through the API and maps known server error codes to alerts. It also copies the code to the
 * clipboard and shares it with installed messaging apps. The apps offered are the installed ones
 * whose package is in a fixed list, and sharing sends a plain-text ACTION_SEND intent aimed at one
 * of them. Actions are tracked in analytics first and then refused with false when the view is
 * detached.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.mainviews.InviteFriendsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class InvitePresenter extends BasePresenter<InviteFriendsView> {
    /** packages of the apps the code can be shared with */
    private final List<String> shareTargetPackages = Arrays.asList(
            "com.facebook.katana", // facebook share
            "com.google.android.talk", // hangouts
            "com.snapchat.android",
            "com.facebook.orca", // messenger
            "com.skype.raider",
            "com.viber.voip",
            "com.whatsapp",
            "com.google.android.apps.plus", // google plus
            "com.google.android.gm", // email
            "com.twitter.android", // twitter
            "com.facebook.android");


    public InvitePresenter(final InviteFriendsView view) {
        super(view);
    }

    public void loadPromotionCode() {
        // Reads the code saved in preferences; no request is made.
        view.setCode(preferences.getString(PrefKey.PROMOTION_CODE));
    }

    public boolean redeemCode() {
        analytics.trackEvent("code","redeem");

        if(isDetached()) {
            return false;
        }

        view.showProgress();

        // The code sent is the one the view supplies for redeeming, not the code read from
        // preferences.
        apiService.redeemCode(view.getCodeForRedeem(), new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> result, Response response) {
                onRedeemResponse(result, response);
            }

            public void onRedeemResponse(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
                if(isDetached()) return;
                view.hideProgress();
                view.showDialog(MoneyFormatter.getString(R.string.alert_title_success), MoneyFormatter.getString(R.string.alert_message_code_redeem_successful));
                // onCodeRedeemed runs only after a successful redeem and after the success dialog
                // is shown.
                view.onCodeRedeemed();
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(isDetached()) return;
                view.hideProgress();
                handleRedeemError(retrofitError);
            }
        });

        return true;
    }

    /* package */ void handleRedeemError(RetrofitError error) {
        // Maps server error codes to alerts. INVALID_CODE shows the server's own message text.
        // Unknown codes and failures without a server reply go to the generic handler.
        if(isServerError(error)) {
            // The error body is only read once isServerError holds, so a failure without a server
            // reply never reaches it.
            final ErrorBody errorBody = getErrorBody(error);
            final String errorCode = errorBody.getMeta().getLandlordErrorCode();
            if ("INVALID_CODE".equals(errorCode)) {
                String message = errorBody.getMeta().getMessage();
                view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), message);
            } else if ("ALREADY_REDEEMED".equals(errorCode)) {
                view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.alert_message_code_redeemed));
            } else if ("BONUS_REDEEMED".equals(errorCode)) {
                view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.alert_message_code_redeem_already_done));
            } else {
                showError(error);
            }
        } else {
            showError(error);
        }
    }

    public boolean copyCode() {
        analytics.trackEvent("code", "copy");

        if(isDetached()) {
            return false;
        }

        final String code = view.getCodeForCopy();
        String label = "landlordCode";
        // Below API 11 only the older text clipboard exists and takes plain text; from 11 on a
        // labelled ClipData is set, so the label is used only there.
        if (Build.VERSION.SDK_INT < 11) {
            // API < 11
            android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboardManager.setText(code);
        } else {
            //API >= 11
            android.content.ClipboardManager clipboardManager = (android.content.ClipboardManager) view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, code);
            clipboardManager.setPrimaryClip(clip);
        }

        view.showToast(R.string.alert_message_code_copied, ContentView.ToastLength.LENGTH_SHORT);

        return true;
    }

    public List<ApplicationInfo> getInvitableApps() {
        List<ApplicationInfo> shareable = new ArrayList<ApplicationInfo>();
        // Keeps the order of the installed list, not of shareTargetPackages; e.g. with only
        // com.whatsapp and com.viber.voip installed, both are returned in whatever order the
        // package manager lists them.
        for (ApplicationInfo info : getInstalledApps()) {
            if (shareTargetPackages.contains(info.packageName)) {
                shareable.add(info);
            }
        }
        // The view is given the filtered list as well as the caller, even when it is empty.
        view.showApps(shareable);
        return shareable;
    }

    /**
     * Kept protected and separate so a subclass can supply its own list of installed apps.
     */
    protected List<ApplicationInfo> getInstalledApps() {
        return view.getContext().getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
    }

    public boolean shareCode(final String packageName) {
        analytics.trackEvent("codeShare", packageName);

        if(isDetached()) {
            return false;
        }

        // Any exception, such as no activity in the target package accepting ACTION_SEND, is
        // printed and swallowed, and true is still returned.
        try {
            Activity activity = (Activity) view.getContext();
            Intent share = new Intent();
            // setPackage restricts resolution to activities of that one app.
            share.setPackage(packageName);
            share.setAction(Intent.ACTION_SEND);
            share.setType("text/plain");
            String code = view.getCodeForCopy();
            // The message is the invite_friend_message resource with the code filled in.
            share.putExtra(Intent.EXTRA_TEXT, view.getContext().getString(R.string.invite_friend_message, code));
            activity.startActivity(share);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
}
