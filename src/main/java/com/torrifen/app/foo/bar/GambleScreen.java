/*
 * Ties one activity to the start-up and gamble flows. The constructor injects services from the
 * application graph. checkStartupInfo, checkSpecialOffers and gamble then start server calls whose
 * callbacks update the screen, stored preferences and the event bus. Start-up info is handled in a
 * fixed order. A forced upgrade stops every later step; otherwise the message, lottery, category
 * and upgrade steps run one after another, none depending on another. Start-up and offer failures
 * are only tracked, never shown, while a gamble failure is posted on the bus as text.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.google.gson.Gson;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.SpecialOffer;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.models.helpermodels.GambleItem;
import com.torrifen.app.backend.models.helpermodels.ImportantMessage;

import javax.inject.Inject;

import de.greenrobot.event.EventBus;
import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * What a screen does with the start-up information and the coin gamble: asks for an upgrade when
 * the server is newer, shows the important message, opens the lottery result, refreshes the
 * category and upgrade lists when their versions change, and posts the gamble's outcome. The
 * special offer is fetched alongside and stored for the bank screens.
 */
public class GambleScreen {

    @Inject
    CategoryManager categoryManager;
    @Inject
    GambleService gambleService;
    @Inject
    GambleManager gambleManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    ErrorsManager errorsManager;
    @Inject
    DashboardManager dashboardManager;

    /**
     * Used for dialogs, strings and intents, and checked for finishing before start-up info is
     * acted on.
     */
    private final Activity activity;

    public GambleScreen(Activity activity) {
        this.activity = activity;
        // After this the injected fields are set, so every method can rely on them.
        AppController.getInstance().graph().inject(this);
    }

    public void checkStartupInfo() {
        gambleManager.loadStartupInfo(new Callback<BaseResponse<GambleItem>>() {
            @Override
            public void success(BaseResponse<GambleItem> result, Response response) {
                // A reply with no response body becomes null info, which onStartupInfo ignores.
                onStartupInfo(result.getResponse());
            }

            @Override
            public void failure(RetrofitError error) {
                analyticsManager.trackException(error);
            }
        });
    }

    /**
     * Stores the special offer as JSON under SPECIAL_OFFER_EXPIRY, shows it while it runs and
     * tells the bank screens through an OffersUpdatedEvent.
     */
    public void checkSpecialOffers() {
        gambleService.getSpecialOffers(new Callback<BaseResponse<SpecialOffer>>() {
            @Override
            public void success(BaseResponse<SpecialOffer> result, Response response) {
                SpecialOffer offer = result.getResponse();
                // The whole offer is stored even when it has run out. The show flag is set apart:
                // with hasOffer true but 0 time remaining, it is false.
                Preferences.put(PrefKey.SPECIAL_OFFER_EXPIRY, new Gson().toJson(offer));
                Preferences.put(PrefKey.SHOW_SPECIAL_OFFER, offer.hasOffer() && offer.getTimeRemaining() > 0);
                // Posted whether or not the offer is showable, so listeners also see ended offers.
                EventBus.getDefault().post(new OffersUpdatedEvent(offer));
            }

            @Override
            public void failure(RetrofitError error) {
                analyticsManager.trackException(error);
            }
        });
    }

    void onStartupInfo(GambleItem info) {
        // The reply may arrive after the activity has begun finishing; then nothing is shown or
        // stored.
        if (info == null || activity.isFinishing()) {
            return;
        }
        // Returning here skips every later step and leaves the stored versions unchanged, so the
        // next start-up compares them again.
        if (GambleManager.isNewerThanApp(info.getServerVersion())) {
            AlertDialogActivity.showForceUpgradeDialog(activity, info.getServerUpgradeMessage());
            return;
        }
        ImportantMessage message = info.getImportantMessage();
        // A blank message skips only the dialog; the lottery and version steps still run.
        if (message != null && !MoneyFormatter.isBlank(message.getMessage())) {
            AlertDialogActivity.showInformDialog(activity,
                    MoneyFormatter.textOr(message.getTitle(), activity.getString(R.string.app_name)), message.getMessage());
        }
        if (info.getLotteryResult() != null) {
            activity.startActivity(Intents.gambleIntent(activity, info.getLotteryResult()));
        }
        // The new version is stored before the fetch starts. With 4 stored and 5 from the server,
        // 5 is saved, so the next start-up sees nothing to do, whatever the fetch's outcome.
        if (info.getCategoriesVersion() != Preferences.getLong(PrefKey.CATEGORIES_VERSION)) {
            Preferences.put(PrefKey.CATEGORIES_VERSION, info.getCategoriesVersion());
            categoryManager.fetchCategories();
        }
        if (info.getUpgradesVersion() != Preferences.getLong(PrefKey.UPGRADES_VERSION)) {
            Preferences.put(PrefKey.UPGRADES_VERSION, info.getUpgradesVersion());
            // With no callback, nothing here learns when the refresh ends.
            upgradeService().fetchUpgrades(null);
        }
    }

    /**
     * Builds a new ServiceHolder on each call and fills it from the graph, since the upgrade
     * service is not a field here.
     */
    private UpgradeService upgradeService() {
        ServiceHolder services = new ServiceHolder();
        AppController.getInstance().graph().inject(services);
        return services.upgradeService;
    }

    /**
     * Gambles coins; the outcome is posted as a CoinsGambleEvent, an error as its text.
     */
    public void gamble() {
        gambleManager.gamble(new Callback<BaseResponse<CoinsGambleItem>>() {
            @Override
            public void success(BaseResponse<CoinsGambleItem> result, Response response) {
                // Success posts the item as TYPE_ITEM, while failures use TYPE_TEXT, so
                // subscribers tell the two apart by type.
                EventBus.getDefault().post(new CoinsGambleEvent(result.getResponse(), CoinsGambleEvent.TYPE_ITEM));
            }

            @Override
            public void failure(RetrofitError error) {
                // Only an HTTP error with a response carries a server message. For any other
                // failure the message stays null and textOr gets the unknown-error string as its
                // alternative.
                String message = ErrorHandler.isServerError(error)
                        ? errorsManager.getErrorBody(error).getMeta().getMessage() : null;
                EventBus.getDefault().post(new CoinsGambleEvent(CoinsGambleEvent.TYPE_TEXT,
                        MoneyFormatter.textOr(message, activity.getString(R.string.alert_message_unknown_error))));
            }
        });
    }
}
