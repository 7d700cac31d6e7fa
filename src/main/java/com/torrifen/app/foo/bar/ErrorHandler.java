package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads the server's error replies and shows them.
 */
public final class ErrorHandler {

    private ErrorHandler() {
    }

    /**
     * True when the server answered with an error status, so the reply carries an error body.
     */
    public static boolean isServerError(RetrofitError error) {
        return error != null && error.getKind() == RetrofitError.Kind.HTTP && error.getResponse() != null;
    }

    /**
     * The reply's {"meta": ...} body, or an empty one when the reply has none.
     */
    public static ErrorBody getErrorBody(RetrofitError error) {
        ErrorBody body = null;
        Response response = error == null ? null : error.getResponse();
        if (response != null && response.getBody() != null) {
            try (Reader reader = new InputStreamReader(response.getBody().in(), "UTF-8")) {
                body = new Gson().fromJson(reader, ErrorBody.class);
            } catch (IOException | JsonParseException e) {
                body = null;
            }
        }
        return body != null ? body : new ErrorBody();
    }

    /**
     * A rejected token asks the player to sign in again; a server error shows its message; any
     * other failure shows the unknown error.
     */
    public static void handle(Context context, RetrofitError error) {
        if (isServerError(error) && error.getResponse().getStatus() == 401 && context instanceof Activity) {
            AlertDialogActivity.showAuthErrorDialog((Activity) context, new Runnable() {
                @Override
                public void run() {
                    Preferences.remove(PrefKey.AUTH_TOKEN);
                    Preferences.remove(PrefKey.IS_GUEST_ACCOUNT);
                }
            });
            return;
        }
        String message = isServerError(error) ? getErrorBody(error).getMeta().getMessage() : null;
        if (MoneyFormatter.isEmpty(message)) {
            message = context.getString(R.string.alert_message_unknown_error);
        }
        AlertDialogActivity.showInformDialog(context, context.getString(R.string.alert_title_ooops), message);
    }
}
