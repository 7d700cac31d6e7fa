/*
 * Signs the player in through Facebook, Foursquare, Google Plus or as a guest, and upgrades an
 * existing guest account when a social login follows. The constructor registers a Facebook login
 * callback, and handleActivityResult must pass activity results to the CallbackManager for that
 * callback to fire. Foursquare takes two steps: an auth code event triggers the token exchange,
 * and a token event triggers the login. These onEvent handlers receive events only after
 * registerEventBus has been called. Every social path shares LoginCallback, which on success
 * stores the provider token as the auth token and clears the guest flag; guest login instead
 * stores the id, the guest flag and an anonymous token.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.foursquare.android.nativeoauth.FoursquareOAuth;
import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.MigratePayload;
import com.torrifen.app.backend.models.RegisterGuestModel;
import com.torrifen.app.mainviews.RegisterView;

import java.util.Collections;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class RegisterPresenter extends BasePresenter<RegisterView> {

    private static final String FOURSQUARE_CLIENT_ID = "YOUR_FOURSQUARE_CLIENT_ID";
    private static final String FOURSQUARE_CLIENT_SECRET = "YOUR_FOURSQUARE_CLIENT_SECRET";

    /**
     * Created once per presenter. The same instance registers the Facebook callback and receives
     * activity results, so the two must stay paired.
     */
    private final CallbackManager callbackManager;
    private final LoginManager loginManager;

    public RegisterPresenter(RegisterView registerView) {
        this(registerView, CallbackManager.Factory.create(), LoginManager.getInstance());
    }

    /**
     * Accepts the Facebook collaborators directly. The public constructor supplies a new
     * CallbackManager and the shared LoginManager.
     */
    RegisterPresenter(RegisterView registerView, CallbackManager callbackManager, LoginManager loginManager) {
        super(registerView);

        this.callbackManager = callbackManager;
        this.loginManager = loginManager;

        // Registered here so that a result arriving through handleActivityResult is routed to this
        // presenter's callback.
        loginManager.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {

                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        handleLoginResult(loginResult);
                    }

                    public void handleLoginResult(LoginResult loginResult) {
                        Log.i("facebook", "login success");
                        // The Facebook access token string is what the backend receives, and it
                        // becomes the stored auth token on success.
                        authenticateWithFacebook(loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        Log.d("facebook", "canceled login");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Log.e("facebook", "login error", error);

                        AlertDialogActivity.showInformDialog(view.getContext(),
                                MoneyFormatter.getString(R.string.alert_title_ooops), error.getMessage());
                    }

                });

    }

    /**
     * Chooses migration over a plain login when the stored guest flag is set, and sends the
     * guest's stored player id and auth token in a MigratePayload. Progress is shown before the
     * request, and LoginCallback hides it.
     */
    final void authenticateWithFacebook(String authToken) {
        view.showProgress();

        Callback<BaseResponse<JsonObject>> authCallback = new LoginCallback(authToken);

        if (Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT)) {
            final String userId = Preferences.getString(PrefKey.PLAYER_ID);
            final String token = Preferences.getString(PrefKey.AUTH_TOKEN);
            MigratePayload payload = new MigratePayload(userId, token);

            loginApi.migrateFacebook(payload, authToken, authCallback);

            Analytics.trackEvent("migrate", "Facebook");
        } else {
            loginApi.loginFacebook(authToken, authCallback);

            Analytics.trackEvent("login", "Facebook");
        }
    }

    /**
     * Requires the view's context to be an Activity. Only the public_profile read permission is
     * requested.
     */
    public void startFacebookLogin() {
        loginManager.logInWithReadPermissions(
                (Activity) view.getContext(),
                Collections.singletonList("public_profile")
        );
    }

    /**
     * The analytics event is recorded right after the request starts, whatever the outcome.
     */
    public void loginAsGuest() {
        view.showProgress();

        loginApi.registerGuest(new Callback<BaseResponse<RegisterGuestModel>>() {
            @Override
            public void success(BaseResponse<RegisterGuestModel> registerGuestModelBaseResponse, Response response) {
                onGuestLoginSuccess(registerGuestModelBaseResponse, response);
            }

            public void onGuestLoginSuccess(BaseResponse<RegisterGuestModel> response, Response raw) {
                RegisterGuestModel model = response.getResponse();

                // These preference writes happen even when the view is detached, so a guest
                // account created in the background is still kept.
                Preferences.put(PrefKey.PLAYER_ID, model.getDetails().getId());
                Preferences.put(PrefKey.IS_GUEST_ACCOUNT, true);
                Preferences.put(PrefKey.AUTH_TOKEN, model.getAnonymousToken());

                if (!isDetached()) {
                    view.hideProgress();
                    view.onRegistered();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        Analytics.trackEvent("login", "Guest");
    }

    /**
     * The isRegistered check makes repeated calls harmless, because EventBus rejects a second
     * registration of the same subscriber.
     */
    public void registerEventBus() {

        final EventBus eventBus = EventBus.getDefault();

        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The result returns to the hosting Activity under Intents.REQUEST_CODE_FOURSQUARE_AUTH, not
     * to this presenter directly.
     */
    public void startFoursquareConnect() {
        final Intent authCodeIntent = FoursquareOAuth.getConnectIntent(view.getContext(),
                FOURSQUARE_CLIENT_ID);
        ((Activity) view.getContext()).startActivityForResult(authCodeIntent, Intents.REQUEST_CODE_FOURSQUARE_AUTH);
    }

    public void exchangeFoursquareToken(String authCode) {
        final Intent tokenIntent = FoursquareOAuth.getTokenExchangeIntent(view.getContext(),
                FOURSQUARE_CLIENT_ID, FOURSQUARE_CLIENT_SECRET, authCode);

        ((Activity) view.getContext()).startActivityForResult(tokenIntent, Intents.REQUEST_CODE_FOURSQUARE_TOKEN);
    }

    /**
     * Second step of the Foursquare flow, where the auth code from the connect activity is
     * exchanged for an access token.
     */
    public void onEvent(FoursquareAuthCodeEvent event) {
        exchangeFoursquareToken(event.getCode());
    }

    /**
     * An empty token shows the generic error dialog and sends no request. Otherwise it makes the
     * same choice between guest migration and login as authenticateWithFacebook.
     */
    public void onEvent(FoursquareTokenEvent event) {
        final String token = event.getToken();

        if (MoneyFormatter.isEmpty(token)) {
            view.showDialog(
                    MoneyFormatter.getString(R.string.alert_title_ooops),
                    MoneyFormatter.getString(R.string.alert_message_unknown_error)
            );
        } else {
            view.showProgress();

            if (Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT)) {
                MigratePayload payload = new MigratePayload(
                        Preferences.getString(PrefKey.PLAYER_ID),
                        Preferences.getString(PrefKey.AUTH_TOKEN));

                Analytics.trackEvent("migrate", "Foursquare");

                loginApi.migrateFoursquare(payload, token, new LoginCallback(token));
            } else {
                Analytics.trackEvent("login", "Foursquare");
                loginApi.loginFoursquare(token, new LoginCallback(token));
            }
        }
    }

    /**
     * Makes the same choice between migration and login as the Foursquare handler, but has no
     * empty-token dialog.
     */
    public void onEvent(GooglePlusTokenEvent event) {
        final String token = event.getToken();
        view.showProgress();

        if (Preferences.getBoolean(PrefKey.IS_GUEST_ACCOUNT)) {
            MigratePayload payload = new MigratePayload(
                    Preferences.getString(PrefKey.PLAYER_ID),
                    Preferences.getString(PrefKey.AUTH_TOKEN));
            Analytics.trackEvent("migrate", "GooglePlus");

            loginApi.migrateGooglePlus(payload, token, new LoginCallback(token));
        } else {
            Analytics.trackEvent("login", "GooglePlus");
            loginApi.loginGooglePlus(token, new LoginCallback(token));
        }
    }

    /**
     * Asks whether to play as a guest.
     */
    public void showGuestAlert() {
        view.showGuestAlert();
    }

    /**
     * Must be forwarded from the hosting Activity for the Facebook login callback registered in
     * the constructor to run.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shared by all social login and migration calls. It holds the provider token until success,
     * when the token is saved as the auth token.
     */
    class LoginCallback implements Callback<BaseResponse<JsonObject>> {
        private final String token;

        @Override
        public void success(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
            onLoginSuccess(jsonObjectBaseResponse, response);
        }

        public LoginCallback(String token) {
            this.token = token;
        }

        public void onLoginSuccess(BaseResponse<JsonObject> response, Response raw) {
            // Clearing the guest flag here means a later social login is sent as a plain login
            // instead of a migration.
            Preferences.put(PrefKey.AUTH_TOKEN, this.token);
            Preferences.put(PrefKey.IS_GUEST_ACCOUNT, false);

            if (!isDetached()) {
                view.hideProgress();
                view.onRegistered();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            if (!isDetached()) {
                view.hideProgress();
                showError(error);
            }
        }
    }

}
