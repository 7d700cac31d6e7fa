/*
 * Static helpers that build and show MaterialDialog alerts: information boxes, yes/no
 * confirmations, the forced-upgrade and authentication-error prompts, and the skill-purchase
 * prompts that chain into further dialogs. Most helpers wrap show in a try block that swallows
 * WindowManager.BadTokenException, which Android raises when the activity's window token is no
 * longer valid; the Dialog-returning ones then give null. The skill-purchase prompts call
 * PlayerService.buySkill and, on a not-enough-coins HTTP error, open the bank prompt in their
 * place; other failures go to ErrorsManager.handleError. buildDialog is the shared builder and
 * switches to a WebView for HTML content.
 */
package com.torrifen.app.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.webkit.WebView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ErrorBody;
import com.torrifen.app.foo.bar.ErrorsManager;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.PlayerService;
import com.torrifen.app.foo.bar.Preferences;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

@SuppressWarnings({"UnusedDeclaration", "UnusedParameters"})
public abstract class AlertDialogActivity {

    // Yes sends buySkill with "tycoon". The reply decides which dialog follows.
    public static void showTycoonUpgradeDialog(final PlayerService playersService,
                                               final ErrorsManager errorsManager,
                                               final Activity activity,
                                               String title, String message){
        // The dialog is not cancelable, so the user must press Yes or No; only Yes has a handler.
        try {
            new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .title(title)
                    .content(message)
                    .positiveText(activity.getString(R.string.global_yes))
                    .negativeText(activity.getString(R.string.global_no))
                    .positiveColor(activity.getResources().getColor(R.color.primary_blue))
                    .negativeColor(activity.getResources().getColor(R.color.primary_blue))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(final MaterialDialog dialog) {
                            super.onPositive(dialog);
                            // The purchase runs asynchronously; the dialogs that follow are shown
                            // on the captured activity, through helpers that catch
                            // BadTokenException.
                            playersService.buySkill("tycoon", new Callback<Object>() {
                                @Override
                                public void success(Object o, Response response) {
                                    dialog.dismiss();
                                    AlertDialogActivity.showInformDialog(activity,
                                            activity.getString(R.string.global_ok),
                                            activity.getString(R.string.alert_message_bought_skill));
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // Only an HTTP error whose landlord error code is
                                    // NOT_ENOUGH_COINS becomes the bank prompt; network and
                                    // conversion errors, and HTTP errors with any other code, go
                                    // to handleError.
                                    if (error.getKind() == RetrofitError.Kind.HTTP &&
                                            "NOT_ENOUGH_COINS".equals
                                                    (errorsManager.getErrorBody(error).getMeta().getLandlordErrorCode())) {
                                        dialog.dismiss();
                                        // The shortage message is formatted with the tycoon
                                        // upgrade cost read from preferences under
                                        // PrefKey.TYCOON_UPGRADE_COST.
                                        AlertDialogActivity.openBankDialog(activity,
                                                activity.getString(R.string.alert_title_ooops),
                                                activity.getString(R.string.alert_message_not_enough_lawyers,
                                                        Preferences.getLong(PrefKey.TYCOON_UPGRADE_COST)));
                                        // Returning here keeps handleError from also reporting a
                                        // shortage that the bank prompt already covers.
                                        return;
                                    }
                                    errorsManager.handleError(activity, error);
                                }
                            });
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    // Same flow as the tycoon prompt but buys the "lawyer" skill, and its shortage message takes
    // no cost argument.
    public static void showLawyerUpgradeDialog(final PlayerService playersService,
                                               final ErrorsManager errorsManager,
                                               final Activity activity,
                                               final String title, final String message) {
        try {
            new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .title(title)
                    .content(message)
                    .positiveText(activity.getString(R.string.global_yes))
                    .negativeText(activity.getString(R.string.global_no))
                    .positiveColor(activity.getResources().getColor(R.color.primary_blue))
                    .negativeColor(activity.getResources().getColor(R.color.primary_blue))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(final MaterialDialog dialog) {
                            super.onPositive(dialog);
                            playersService.buySkill("lawyer", new Callback<Object>() {
                                @Override
                                public void success(Object o, Response response) {
                                    dialog.dismiss();
                                    AlertDialogActivity.showInformDialog(activity,
                                            activity.getString(R.string.global_ok),
                                            activity.getString(R.string.alert_message_bought_skill));
                                }

                                @Override
                                public void failure(RetrofitError error) {
                                    // The body is fetched before the kind check and tested for
                                    // null, so an HTTP error without a readable body falls through
                                    // to handleError rather than reaching getMeta.
                                    ErrorBody errorBody = errorsManager.getErrorBody(error);
                                    if (error.getKind() == RetrofitError.Kind.HTTP && errorBody != null && "NOT_ENOUGH_COINS".equals
                                            (errorBody.getMeta().getLandlordErrorCode())) {
                                        dialog.dismiss();
                                        AlertDialogActivity.openBankDialog(activity,
                                                activity.getString(R.string.alert_title_ooops),
                                                activity.getString(R.string.alert_message_not_enough_coins));
                                        return;
                                    }
                                    errorsManager.handleError(activity, error);
                                }
                            });
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }

    // Non-cancelable prompt in which both buttons finish the activity; the neutral button first
    // opens the store listing through MoneyFormatter.openStore. Returns null if the window token
    // is invalid.
    public static Dialog showForceUpgradeDialog(final Activity activity, String message) {
        Dialog result = null;
        try {
            String title = activity.getString(R.string.alert_title_upgrade);
            String defaultMessage = activity.getString(R.string.alert_message_upgrade);
            // When MoneyFormatter.isEmpty reports the given message empty, the resource text
            // alert_message_upgrade is shown instead; a non-empty server message is shown as
            // given.
            result = buildDialog(activity, title, MoneyFormatter.isEmpty(message) ? defaultMessage : message)
                    .cancelable(false)
                    .neutralText(R.string.alert_action_go_store)
                    .positiveText(android.R.string.yes)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            activity.finish();
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            // Unlike onPositive, onNeutral does not call super before acting.
                            MoneyFormatter.openStore(activity, "com.torrifen.app");
                            activity.finish();
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }

        return result;
    }

    // Each of the three button callbacks runs closeAction, so the caller's cleanup happens
    // whichever way the dialog is left; the Settings button also cancels the dialog and opens this
    // app's system details page.
    public static Dialog showAuthErrorDialog(final Activity activity, final Runnable closeAction) {
        Dialog result = null;
        try {
            String title = activity.getString(R.string.alert_title_authentication_error);
            String content = activity.getString(R.string.alert_message_authentication_error_android);
            result = new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .title(title)
                    .content(content)
                    .positiveText(android.R.string.yes)
                    .neutralText(R.string.alert_action_settings)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            // closeAction runs before the dialog is cancelled and before the
                            // settings screen is started.
                            closeAction.run();
                            dialog.cancel();
                            goToSettings(activity);
                        }

                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            closeAction.run();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            super.onNegative(dialog);
                            closeAction.run();
                        }
                    })
                    .positiveColor(activity.getResources().getColor(R.color.primary_blue))
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    // Builds an APPLICATION_DETAILS_SETTINGS intent with a package URI for this app's package
    // name, which Android resolves to that package's details page in system settings.
    private static void goToSettings(Activity activity) {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", "com.torrifen.app", null);
        intent.setData(uri);
        activity.startActivity(intent);
    }


    // The three overloads chain: a resource id becomes a string, and the string becomes the
    // content of an information dialog with the formatted tutorial title; the form without a
    // message uses alert_title_tutorial_not_finished.
    public static Dialog showTutorialNotFinished(Context context) {
        return showTutorialNotFinished(context, R.string.alert_title_tutorial_not_finished);
    }

    public static Dialog showTutorialNotFinished(Context context, int resId) {
        return showTutorialNotFinished(context, context.getString(resId));
    }

    public static Dialog showTutorialNotFinished(final Context context, String message) {
        return showInformDialog(context, MoneyFormatter.formatTitle(context.getString(R.string.tutorial_dialog_title)), message);
    }

    public static Dialog showInformDialog(Context context, String title, String content) {
        return showInformDialog(context, title, content, false);
    }

    // Returns null when the window token is invalid, so callers must allow for a null Dialog.
    public static Dialog showInformDialog(Context context, String title, String content, boolean cancelable) {
        Dialog result = null;
        try {
            result = buildDialog(context, title, content).cancelable(cancelable).show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    // onAny fires for every button press; since buildDialog adds only the OK button, action runs
    // when OK is pressed, and the dialog is not cancelable, so the back key cannot close it
    // without running action.
    public static Dialog showInformDialog(final Context context, String title, String content, final Runnable action) {

        Dialog result = null;
        try {
            result = buildDialog(context, title, content).cancelable(false)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onAny(MaterialDialog dialog) {
                            super.onAny(dialog);
                            action.run();
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
        return result;
    }

    // Shared base for the information dialogs: a title, an OK positive button in primary blue, and
    // the content as plain text or, for HTML, in a WebView. A null content leaves only the title
    // and the button.
    private static MaterialDialog.Builder buildDialog(Context context, String title, String content) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(title)
                .positiveText(R.string.global_ok)
                .positiveColor(context.getResources().getColor(R.color.primary_blue));
        if (content != null) {
            // Only the lowercased copy is tested, so tags match in any case:
            // "<HTML><BODY>Hi</BODY></HTML>" goes to the WebView, while text containing "<body"
            // but not "<html" is shown as literal text. The original string, not the copy, is what
            // gets loaded.
            String text = content.toLowerCase();
            if (text.contains("<html") && text.contains("<body")) {
                WebView webView = new WebView(context);
                webView.setId(R.id.webView);
                // The encoding argument is null, so WebView does not treat the content as base64.
                webView.loadData(content, "text/html", null);
                // The true flag makes the library wrap the WebView in a scroll view.
                builder.customView(webView, true);
            } else {
                builder.content(content);
            }

        }
        return builder;
    }

    // Cancelable yes/no prompt whose action runs only on Yes; the message is the string resource
    // res formatted with args. Unlike the information helpers, show is not guarded here, so
    // BadTokenException reaches the caller.
    public static Dialog showConfirmDialog(Context context, final Runnable action, int res, Object... args) {
        return new MaterialDialog.Builder(context)
                .cancelable(true)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .positiveColorRes(R.color.primary_blue)
                .negativeColorRes(R.color.primary_blue)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        action.run();
                        dialog.cancel();
                    }
                })
                .content(res, args).show();
    }

    // Same as the resource overload but takes a ready message string.
    public static Dialog showConfirmDialog(Context context, final Runnable action, String message) {
        return new MaterialDialog.Builder(context)
                .cancelable(true)
                .positiveText(android.R.string.yes)
                .negativeText(android.R.string.no)
                .positiveColorRes(R.color.primary_blue)
                .negativeColorRes(R.color.primary_blue)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        action.run();
                        dialog.cancel();
                    }
                })
                .content(message).show();
    }

    // Non-cancelable yes/no prompt; Yes starts the bank screen through Intents.startBankActivity,
    // and No has no handler. BadTokenException is swallowed and nothing is returned.
    public static void openBankDialog(final Activity activity, final String title, final String message) {
        try {
            new MaterialDialog.Builder(activity)
                    .cancelable(false)
                    .title(title)
                    .content(message)
                    .positiveText(activity.getString(R.string.global_yes))
                    .negativeText(activity.getString(R.string.global_no))
                    .positiveColor(activity.getResources().getColor(R.color.primary_blue))
                    .negativeColor(activity.getResources().getColor(R.color.primary_blue))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            super.onPositive(dialog);
                            Intents.startBankActivity(activity);
                        }
                    })
                    .show();
        } catch (WindowManager.BadTokenException exception) {
            exception.printStackTrace();
        }
    }
}
