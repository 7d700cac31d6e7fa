/*
 * Passes the shared player, bank and upgrade calls to three services, adding no logic of its own.
 * Each method hands its arguments and Retrofit callback straight through, so results and failures
 * arrive on the callback as the underlying service delivers them. Several methods go by other
 * names below: buyRentBoost calls activateBoost, getCoinPrices calls getBankPriceList,
 * postPurchase calls verifyPurchase and refillStorage calls refillBalance.
 */
package com.torrifen.app.foo.bar;

import com.google.gson.JsonObject;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.PurchaseServerPost;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BankPrices;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.BuyUpgrade;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.backend.models.requests.BoostPayload;

import java.util.List;

import retrofit.Callback;

/**
 * The player, bank and upgrade calls that several screens share, under the names the presenters
 * use; each is done by the player, bank or upgrade service.
 */
public class CommonService {
    private final PlayerService playerService;
    private final BankService bankService;
    private final UpgradeService upgradeService;

    /**
     * An instance made this way gets new service objects of its own rather than shared ones.
     */
    CommonService() {
        this(new PlayerService(), new BankService(), new UpgradeService());
    }

    /**
     * Nothing is checked for null, so a null service only fails on its first call.
     */
    CommonService(PlayerService playerService, BankService bankService, UpgradeService upgradeService) {
        this.playerService = playerService;
        this.bankService = bankService;
        this.upgradeService = upgradeService;
    }

    public void getPlayerInfo(Callback<PlayerInfoModel> callback) {
        playerService.getPlayerInfo(callback);
    }

    public void buySkill(String skill, Callback<Object> callback) {
        playerService.buySkill(skill, callback);
    }

    /**
     * Goes to the player service's activateBoost; the reply reaches the callback as a JsonObject
     * inside a BaseResponse.
     */
    public void buyRentBoost(BoostPayload payload, Callback<BaseResponse<JsonObject>> callback) {
        playerService.activateBoost(payload, callback);
    }

    public void buyBoost(BoostPrice.TYPE type, Callback<BoostPrice.TYPE> callback) {
        playerService.buyBoost(type, callback);
    }

    public void getBoostPrice(BoostPrice.TYPE type, Callback<BoostPrice> callback) {
        playerService.getBoostPrice(type, callback);
    }

    public void getBoostPrices(Callback<BaseResponse<JsonObject>> callback) {
        playerService.getBoostPrices(callback);
    }

    public void redeemCode(String code, Callback<BaseResponse<JsonObject>> callback) {
        playerService.redeemCode(code, callback);
    }

    public void getBankPrices(Callback<BaseResponse<BankPrices>> callback) {
        bankService.getBankPrices(callback);
    }

    /**
     * Gives the bank's flat price list, unlike getBankPrices, whose reply is a BaseResponse
     * wrapping BankPrices.
     */
    public void getCoinPrices(Callback<List<BankPrice>> callback) {
        bankService.getBankPriceList(callback);
    }

    /**
     * Sends the purchase to the bank service's verifyPurchase; the callback receives a
     * PurchaseServerPost back.
     */
    public void postPurchase(PurchaseServerPost purchase, Callback<PurchaseServerPost> callback) {
        bankService.verifyPurchase(purchase, callback);
    }

    public void refillStorage(BankPrice price, Callback<JsonObject> callback) {
        bankService.refillBalance(price, callback);
    }

    /**
     * The stored catalogue when there is one, else the server's.
     */
    public void getUpgrades(Callback<List<UpgradeItem>> callback) {
        // The flag is fixed at true, so callers of this class cannot choose the other mode of
        // getUpgrades.
        upgradeService.getUpgrades(callback, true);
    }

    public void getUpgradeDetails(String id, Callback<BaseResponse<List<UpgradeDetailsItem>>> callback) {
        upgradeService.getUpgradeDetails(id, callback);
    }

    /**
     * The venue id is passed first and the upgrade id second, in the order the upgrade service
     * takes them.
     */
    public void buyUpgrade(String venueId, String upgradeId, Callback<BaseResponse<BuyUpgrade>> callback) {
        upgradeService.buyUpgrade(venueId, upgradeId, callback);
    }
}
