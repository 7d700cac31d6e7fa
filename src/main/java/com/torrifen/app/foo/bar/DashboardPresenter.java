/*
 * Drives the dashboard pages: it loads player info into the view and bank prices onto the event
 * bus, turns button clicks into purchases of coins, boosts and skills, and runs refills and
 * tutorial completion against the services available through BasePresenter. Buying coins, boosts
 * and skills first checks the TUTORIAL_FINISHED preference and shows the tutorial-required alert
 * instead. Callbacks check isDetached before touching the view. Results meant for other screens
 * (bank prices, refill results, boost types, errors) go to the default EventBus whether or not the
 * view is attached. Purchases go through a confirm dialog whose Runnable starts the request.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.requests.BoostPayload;
import com.torrifen.app.mainviews.DashboardViewPager;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DashboardPresenter extends BasePresenter<DashboardViewPager> {


    public DashboardPresenter(@NonNull DashboardViewPager view) {
        super(view);
    }

    /**
     * Loads the player info and the bank prices.
     */
    public void loadDashboard() {
        // Player info and bank prices are requested separately, so either reply may come first and
        // one can fail while the other succeeds.
        apiService.getPlayerInfo(new Callback<PlayerInfoModel>() {
            @Override
            public void success(PlayerInfoModel playerInfoModel, Response response) {
                if(! isDetached()) {
                    // Success marks the data as loaded and ends both the refresh and the loading
                    // indicators; failure ends them too but leaves the data flag alone.
                    view.setPlayerInfo(playerInfoModel);
                    view.setDataLoaded(true);
                    view.setRefreshing(false);
                    view.hideLoading();
                }
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                if(! isDetached()) {
                    view.setRefreshing(false);
                    showError(retrofitError);
                    view.hideLoading();
                }
            }
        });

        // Bank prices go to the event bus, not the view, so they are posted even when the
        // presenter is detached; sticky, so a page that registers after the reply still gets them.
        bankService.getBankPriceList(new Callback<List<BankPrice>>() {
            @Override
            public void success(List<BankPrice> bankPrices, Response response) {
                EventBus.getDefault().postSticky(new RefillListEvent(bankPrices));
            }

            @Override
            public void failure(RetrofitError error) {
                // The failure itself is the event, posted without stickiness, so only subscribers
                // registered at that moment receive it.
                EventBus.getDefault().post(error);
            }
        });
    }


    /**
     * Returns false only when the tutorial button is tapped while detached, and then only after
     * the tutorial action has already run; every other id returns true, unknown ones after being
     * tracked and toasted with their raw id.
     */
    public boolean onButtonClick(View view) {
        Context context = view.getContext();
        switch (view.getId()) {
            case R.id.dashboard_button_buy_coins:
                if (!preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
                    showTutorialRequired(getActivity());
                } else {
                    analytics.trackClick("buyCoins");
                    Intents.startBankActivity(context);
                }
                break;
            case R.id.boost_50_24h:
                if (!preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
                    showTutorialRequired(getActivity());
                } else {
                    confirmBoost(view, BoostPrice.TYPE.DAY);
                }
                break;
            case R.id.boost_50_7_days:
                if (!preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
                    showTutorialRequired(getActivity());
                } else {
                    confirmBoost(view, BoostPrice.TYPE.WEEK);
                }
                break;
            case R.id.tutorialButton:
                if (preferences.getBoolean(PrefKey.TUTORIAL_DASHBOARD)) {
                    completeTutorial();
                } else {
                    analytics.trackClick("buyProperties");
                    EventBus.getDefault().post(new OpenPageEvent(2));
                }
                // The detach check comes after the action, so the request or page switch happens
                // even when the overlay can no longer be closed.
                if (isDetached()) {
                    return false;
                }
                this.view.closeTutorial();
                break;
            case R.id.skill_buy_cost:
                if (!preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
                    showTutorialRequired(getActivity());
                } else {
                    // Both tags must be set on the clicked view: a missing skill tag fails at
                    // toLowerCase, and the cost tag must hold a Long for the cast.
                    String skill = (String) view.getTag(R.string.position_tag);
                    Long skillCost = (Long) view.getTag(R.string.cost_tag);
                    confirmSkillPurchase(skill.toLowerCase(), skillCost);
                }
                break;
            default:
                analytics.trackEvent("Unknown action", String.valueOf(view.getId()));
                Toast.makeText(view.getContext(), "Unknown action " + view.getId(), Toast.LENGTH_LONG).show();
                break;

        }
        return true;
    }

    private Activity getActivity() {
        // Assumes the view's context is an Activity; any other context makes the cast throw.
        return (Activity) view.getContext();
    }

    /**
     * Completes the tutorial on the server; the dashboard then reloads, and the player's details
     * tell the app that it is finished. A failure is not acted on. The caller closes the overlay
     * without waiting for this request.
     */
    private void completeTutorial() {
        upgradeService.completeTutorial(new Callback<JsonObject>() {
            @Override
            public void success(JsonObject result, Response response) {
                onTutorial(result, response);
            }

            public void onTutorial(JsonObject result, Response response) {
                if (!isDetached()) {
                    loadDashboard();
                }
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

    /**
     * Asks for confirmation before buying a skill level.
     *
     * @param skill skill to buy
     * @param cost  skill cost
     */
    public Dialog confirmSkillPurchase(final String skill, final Long cost) {
        // The confirm step is tracked before the tutorial check, so refused attempts are counted
        // too; null is returned when the tutorial alert is shown instead of a dialog.
        analytics.trackValueEvent("buySkill", "confirm", skill, cost);

        if(! preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            showTutorialRequired(getActivity());
            return null;
        }

        // The skill is upper-cased for the message but bought with the name as passed, which
        // onButtonClick lower-cases.
        return AlertDialogActivity.showConfirmDialog(getActivity(), new Runnable() {
            @Override
            public void run() {
                buySkill(skill, cost);
            }
        }, R.string.alert_skill_confirmation, skill.toUpperCase(), cost);
    }

    /**
     * Returns false without a request when detached; otherwise shows progress, sends the purchase
     * and returns true before the reply.
     */
    final boolean buySkill(final String skill, final Long cost) {
        analytics.trackValueEvent("buySkill", "buy", skill, cost);

        if(isDetached()) {
            return false;
        }

        view.showProgress();

        apiService.buySkill(skill, new Callback<Object>() {
            @Override
            public void success(Object json, Response response) {
                if(isDetached()) return;
                // On success the whole dashboard is reloaded rather than updated from the reply,
                // which is ignored.
                loadDashboard();
                view.hideProgress();
            }

            @Override
            public void failure(RetrofitError error) {
                if(isDetached()) return;
                view.hideProgress();
                // NOT_ENOUGH_COINS gets its own message; other codes and failures without a
                // reply use the generic handler.
                if ("NOT_ENOUGH_COINS".equals(errorCode(error))) {
                    view.showBankDialog(MoneyFormatter.getString(R.string.alert_message_not_enough_coins));
                } else {
                    showError(error);
                }
            }
        });

        return true;
    }

    public boolean boost(long itemId) {
        if(isDetached()) {
            return false;
        }

        // Detachment is checked before the tutorial, so a detached presenter returns false and
        // shows nothing; the tutorial alert path returns true without a request.
        if(! preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            showTutorialRequired(getActivity());
            return true;
        }

        view.showLoading();

        analytics.trackEvent("boost", Long.toString(itemId));

        apiService.buyRentBoost(new BoostPayload(itemId), new Callback<BaseResponse<JsonObject>>() {
            @Override
            public void success(BaseResponse<JsonObject> result, Response response) {
                onBoostResponse(result, response);
            }

            public void onBoostResponse(BaseResponse<JsonObject> jsonObjectBaseResponse, Response response) {
                if(isDetached()) return;
                view.hideLoading();
                // The reply body is not read; only a long toast confirms the boost.
                view.showToast(R.string.alert_boost_bought, ContentView.ToastLength.LENGTH_LONG);
            }

            @Override
            public void failure(RetrofitError retrofitError) {
                // Passes no boost type, so a NOT_ENOUGH_COINS refusal is priced from the general
                // boost price list.
                onBoostError(retrofitError);
            }
        });

        return true;
    }

    public void onBoostError(RetrofitError retrofitError) {
        onBoostError(retrofitError, null);
    }

    /**
     * A refused boost: one already running gives the "already bought" alert; too few coins offers
     * the bank with the price of the boost of the given type (of the plain price without one); any
     * other failure the generic error.
     */
    public void onBoostError(RetrofitError retrofitError, BoostPrice.TYPE type) {
        if (isDetached()) return;
        view.hideLoading();
        String code = errorCode(retrofitError);
        if ("RENT_BOOST_ACTIVE".equals(code)) {
            view.showDialog(MoneyFormatter.getString(R.string.alert_title_ooops), MoneyFormatter.getString(R.string.alert_boost_already_bought));
        } else if ("NOT_ENOUGH_COINS".equals(code) && type != null) {
            apiService.getBoostPrice(type, new Callback<BoostPrice>() {
                @Override
                public void success(BoostPrice price, Response response) {
                    if (!isDetached()) {
                        view.showBankDialog(view.getContext().getString(R.string.alert_message_coins_no_x, price.getRentBoostPrice()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showError(error);
                }
            });
        } else if ("NOT_ENOUGH_COINS".equals(code)) {
            apiService.getBoostPrices(new Callback<BaseResponse<JsonObject>>() {
                @Override
                public void success(BaseResponse<JsonObject> prices, Response response) {
                    if (!isDetached()) {
                        // Reads the rentBoostPrice field of the reply object as a long; a reply
                        // without that field throws here.
                        view.showBankDialog(view.getContext().getString(R.string.alert_message_coins_no_x,
                                prices.getResponse().get("rentBoostPrice").getAsLong()));
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    showError(error);
                }
            });
        } else {
            showError(retrofitError);
        }
    }

    /**
     * A refill or the bank prices failed; the failure comes on the bus. Too few coins for a refill
     * offers the bank.
     */
    public void onRefillError(RetrofitError error) {
        if (isDetached()) return;
        // Whenever offerBank returns false the generic error handler runs instead.
        if (!offerBank(error, "NOT_ENOUGH_COINS")) {
            showError(error);
        }
    }

    private static void showTutorialRequired(Activity activity) {
        AlertDialogActivity.showTutorialNotFinished(activity);
    }

    private Dialog confirmBoost(final View view, final BoostPrice.TYPE type) {
        // The tag must be a Long; it is unboxed, so a missing tag throws before anything is
        // tracked.
        final long cost = (long) view.getTag(R.string.cost_tag);
        analytics.trackValueEvent("boost", "confirm", type.toString(), cost);

        if(isDetached()) {
            return null;
        }

        // The confirmation text comes from the boost type, with the cost the view showed.
        final String message = type.getConfirmationMessage(view.getContext(), cost);
        final Runnable callback = new Runnable() {
            @Override
            public void run() {
                analytics.trackValueEvent("boost", "buy", type.toString(), cost);
                DashboardPresenter.this.view.showLoading();
                // Success is posted to the event bus through BusCallback; a refusal is told here,
                // with the price of this boost.
                apiService.buyBoost(type, new BusCallback<BoostPrice.TYPE>() {
                    @Override
                    public void failure(RetrofitError error) {
                        onBoostError(error, type);
                    }
                });
            }
        };

        return AlertDialogActivity.showConfirmDialog(view.getContext(), callback, message);
    }

    /**
     * Asks for confirmation before refilling the storage.
     *
     * @param price refill price
     */
    public Dialog confirmRefill(final BankPrice price) {
        // The refill type is tracked as its decimal string, with the coin price as the value.
        analytics.trackValueEvent("refillStorage","confirm", Long.valueOf(price.getRefillType()).toString(), price.getCoinPrice());

        if(isDetached()) {
            return null;
        }

        // The dialog message takes the coin price and the formatted amount, in that order, for
        // alert_refill_confirmation.
        return AlertDialogActivity.showConfirmDialog(view.getContext(), new Runnable() {
            @Override
            public void run() {
                refill(price);
            }
        }, R.string.alert_refill_confirmation, price.getCoinPrice(), MoneyFormatter.format(price.getAmount()));
    }

    /* Package */ final void refill(final BankPrice price) {
        analytics.trackValueEvent("refillStorage","buy", Long.valueOf(price.getRefillType()).toString(), price.getCoinPrice());

        // The request is sent even when detached; only the progress indicator depends on the view.
        if(! isDetached()) {
            view.showProgress();
        }

        bankService.refillBalance(price, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject json, Response response) {
                onRefillResponse(json, response);
            }

            public void onRefillResponse(JsonObject json, Response response) {
                // DataRefreshEvent carries the price that was bought and is posted before the
                // detach check, so other screens refresh even after this one is gone.
                EventBus.getDefault().post(new DataRefreshEvent(price));
                if(! isDetached()) {
                    view.hideProgress();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures go to the bus, not to showError, so whichever subscriber handles
                // RetrofitError shows them.
                EventBus.getDefault().post(error);
                if(! isDetached()) {
                    view.hideProgress();
                }
            }
        });
    }

    /**
     * Forwards a Retrofit reply to the default EventBus: the success value as the event, or the
     * RetrofitError. The private constructor limits creation to this presenter, where confirmBoost
     * overrides failure to handle refusals itself.
     */
    static class BusCallback<T> implements Callback<T> {

        private BusCallback() {}

        @Override
        public void success(T type, Response response) {
            EventBus.getDefault().post(type);
        }

        @Override
        public void failure(RetrofitError error) {
            EventBus.getDefault().post(error);
        }
    }
}
