/*
 * Builds the Intents that open the app's screens and external actions, and holds the extra keys
 * and request codes that the builders share with the receiving activities. Model objects travel
 * either as Gson JSON strings, which the receiver must decode with Gson, or directly through
 * putExtra. The builder that writes a key decides which form it carries. Some builders add
 * FLAG_ACTIVITY_NEW_TASK so they can be started from a non-Activity Context, while the others
 * leave that to the caller's Context.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.torrifen.app.activities.AddFriendsActivity;
import com.torrifen.app.activities.AssetOfferActivity;
import com.torrifen.app.activities.AssetsBuyTimerActivity;
import com.torrifen.app.activities.AssetsUpgradeActivity;
import com.torrifen.app.activities.AssetsValuationActivity;
import com.torrifen.app.activities.BankActivity;
import com.torrifen.app.activities.GambleActivity;
import com.torrifen.app.activities.MapActivity;
import com.torrifen.app.activities.MarketplaceDetailsActivity;
import com.torrifen.app.activities.OfferDetailsActivity;
import com.torrifen.app.activities.PlayersPortfolioActivity;
import com.torrifen.app.activities.PortfolioDetailsActivity;
import com.torrifen.app.activities.SellPropertyActivity;
import com.torrifen.app.activities.ShareholdersActivity;
import com.torrifen.app.activities.UpgradeDetailsActivity;
import com.torrifen.app.activities.WebViewActivity;
import com.torrifen.app.backend.models.LotteryResult;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

public class Intents {
    public static final String EXTRA_UPGRADE = "UPGRADE";
    public static final String EXTRA_FRIEND = "FRIEND";
    public static final String EXTRA_PLAYER_ID = "PLAYER_ID";
    public static final String EXTRA_DIALOG_TYPE = "DIALOG_TYPE";
    public static final String EXTRA_DIALOG_TITLE = "DIALOG_TITLE";
    public static final String EXTRA_DIALOG_CONTENT = "DIALOG_CONTENT";
    public static final String EXTRA_MARKETPLACE_ITEM = "MARKETPLACE_ITEM";
    public static final String EXTRA_PROPERTY_ITEM = "propertyItem";
    public static final String EXTRA_ASSET_ITEM = "assetItem";
    public static final String EXTRA_ASSET_TIMER_MODEL = "assetTimerModel";
    /**
     * Carries the Gson JSON of a whole AssetItem, not an ID string.
     */
    public static final String EXTRA_VALUATION_ASSET = "assetId";
    /**
     * Carries the Gson JSON of a LotteryResult, written by gambleIntent.
     */
    public static final String EXTRA_LOTTERY_RESULT = "lotteryId";
    public static final String EXTRA_MAP_TYPE = "mapType";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_FULL_PRICE = "fullPrice";
    public static final String EXTRA_COIN_PRICE = "coinPrice";
    public static final String EXTRA_SHAREHOLDER_USER = "shareholderUser";
    /**
     * Shared by offerDetailsIntent, portfolioDetailsIntent and sellPropertyIntent. The value is a
     * PropertyOfferItem for the first and a PropertyItem for the other two, so a receiver must
     * read it as the type its builder wrote.
     */
    public static final String EXTRA_OFFER = "OFFER_EXTRA";
    public static final String EXTRA_WEB_VIEW_URI = "com.torrifen.app.customviews.WEB_VIEW_URI";

    /**
     * Request codes for activity results; the four values are distinct, so a result handler can
     * tell the requests apart.
     */
    public static final int REQUEST_CODE_ASSET_SCREEN = 1;
    public static final int REQUEST_CODE_FOURSQUARE_AUTH = 2;
    public static final int REQUEST_CODE_FOURSQUARE_TOKEN = 3;

    public static final int REQUEST_CODE_GOOGLE_ACCOUNT = 1000;

    /**
     * Written by assetUpgradeWithIdsIntent as an ArrayList of strings.
     */
    public static final String EXTRA_UPGRADE_IDS = "upgradesIds";
    public static final String EXTRA_PLAYER_NAME = "playerName";

    /**
     * Starts the activity itself instead of returning an Intent. The new-task flag lets c be an
     * application or service Context.
     */
    public static void startBankActivity(Context c) {
        Intent i = new Intent(c, BankActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static Intent gambleIntent(Context c, LotteryResult res) {
        Intent intent = new Intent(c, GambleActivity.class);
        // The result is serialized to JSON, so GambleActivity must decode it with Gson using the
        // LotteryResult type.
        intent.putExtra(EXTRA_LOTTERY_RESULT, new Gson().toJson(res));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent mapIntentWithProperty(Context c, String title, MapLoadMode mode, @Nullable Serializable propertyItem) {
        Intent intent = new Intent(c, MapActivity.class);
        intent.putExtra(EXTRA_MAP_TYPE, mode);
        intent.putExtra(EXTRA_TITLE, title);
        // When propertyItem is null, no EXTRA_PROPERTY_ITEM is written and the map screen gets
        // only the mode and the title.
        if(propertyItem != null) {
            intent.putExtra(EXTRA_PROPERTY_ITEM, propertyItem);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent mapIntentWithPlayer(Context c, String title, MapLoadMode mode, @NonNull String userId) {
        Intent intent = new Intent(c, MapActivity.class);
        intent.putExtra(EXTRA_MAP_TYPE, mode);
        intent.putExtra(EXTRA_TITLE, title);
        // Uses the same mode and title keys as mapIntentWithProperty but adds a player ID instead
        // of a property.
        intent.putExtra(EXTRA_PLAYER_ID, userId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent playersPortfolioIntent(Context context, String playerId, String playerName,
                                                Boolean isFriend) {
        Intent intent = new Intent(context, PlayersPortfolioActivity.class);
        // An explicit isFriend wins. Otherwise friendship is looked up in the FRIENDS set stored
        // in Preferences, and if that set is absent EXTRA_FRIEND is not written at all.
        if (isFriend != null) {
            intent.putExtra(EXTRA_FRIEND, isFriend);
        } else {
            Set<String> playerFriends = Preferences.getStringSet(PrefKey.FRIENDS);
            if (playerFriends != null) {
                // Example: playerId "42" with a stored set {"7","42"} puts true; with {"7"} it
                // puts false.
                intent.putExtra(EXTRA_FRIEND, Boolean.valueOf(playerFriends.contains(playerId)));
            }
        }
        intent.putExtra(EXTRA_PLAYER_ID, playerId);
        intent.putExtra(EXTRA_PLAYER_NAME, playerName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent upgradeDetailsIntent(Context c, UpgradeItem upgradeItem) {
        Intent i = new Intent(c, UpgradeDetailsActivity.class);
        i.putExtra(EXTRA_UPGRADE, upgradeItem);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return i;
    }

    public static Intent assetValuationIntent(AssetItem assetItem, Context context) {
        Intent intent = new Intent(context, AssetsValuationActivity.class);
        intent.putExtra(EXTRA_VALUATION_ASSET, new Gson().toJson(assetItem));
        return intent;
    }

    /**
     * The prices go in as long extras, so the receiver reads them with getLongExtra.
     * assetShareholdersIntent opens the same screen without them.
     */
    public static Intent shareholdersIntent(long fullPrice, long coinPrice, AssetItem assetItem, Context context) {
        Intent intent = new Intent(context, ShareholdersActivity.class);
        intent.putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        intent.putExtra(EXTRA_FULL_PRICE, fullPrice);
        intent.putExtra(EXTRA_COIN_PRICE, coinPrice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * The selected owner and the asset travel as separate JSON strings next to the two long
     * prices.
     */
    public static Intent assetOfferIntent(long fullPrice, long coinPrice, AssetItem assetItem, ShareHoldersOwners.ShareHolderUser selectedOwner, Context context) {
        Intent intent = new Intent(context, AssetOfferActivity.class);
        intent.putExtra(EXTRA_SHAREHOLDER_USER, new Gson().toJson(selectedOwner));
        intent.putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        intent.putExtra(EXTRA_FULL_PRICE, fullPrice);
        intent.putExtra(EXTRA_COIN_PRICE, coinPrice);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent assetBuyTimerIntent(AssetItem assetItem, AssetTimerModel assetTimerModel, Context context) {
        Intent intent = new Intent(context, AssetsBuyTimerActivity.class);
        intent.putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        // Asset and timer model are serialized separately, each under its own key. The upgrade
        // builders below reuse these keys.
        intent.putExtra(EXTRA_ASSET_TIMER_MODEL, new Gson().toJson(assetTimerModel));
        return intent;
    }

    public static Intent offerDetailsIntent(Context context, PropertyOfferItem propertyOfferItem) {
        Intent intent = new Intent(context, OfferDetailsActivity.class);
        // The item object itself is passed, not JSON, so its type must be one an Intent can carry
        // (Parcelable or Serializable).
        intent.putExtra(EXTRA_OFFER, propertyOfferItem);
        return intent;
    }

    public static Intent portfolioDetailsIntent(Context context, PropertyItem propertyItem) {
        Intent intent = new Intent(context, PortfolioDetailsActivity.class);
        intent.putExtra(EXTRA_OFFER, propertyItem);
        return intent;
    }

    public static Intent sellPropertyIntent(Context context, PropertyItem propertyItem) {
        Intent intent = new Intent(context, SellPropertyActivity.class);
        intent.putExtra(EXTRA_OFFER, propertyItem);
        return intent;
    }

    public static Intent feedbackEmailIntent() {
        // The subject is URI-encoded, so its space becomes %20 inside the mailto URI.
        String uriText =
                "mailto:feedback@support.example" +
                        "?subject=" + Uri.encode("Landlord Feedback");

        Uri uri = Uri.parse(uriText);

        // ACTION_SENDTO with a mailto URI limits the choice to apps that handle mailto links.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sendIntent.setData(uri);
        return sendIntent;
    }

    public static Intent webViewIntent(Context context, String url) {
        Intent res = new Intent(context, WebViewActivity.class);
        // The URL is stored as a plain string, not as a Uri.
        res.putExtra(EXTRA_WEB_VIEW_URI, url);
        res.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return res;
    }

    public static Intent viewUriIntent(String urlId) {
        // No component is set, so the system picks an app that handles the URI's scheme; no
        // Context is needed to build this Intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlId));
        return intent;
    }

    public static Intent marketplaceDetailsIntent(Context context, MarketplaceItem item) {
        Intent intent = new Intent(context, MarketplaceDetailsActivity.class);
        intent.putExtra(EXTRA_MARKETPLACE_ITEM, item);
        return intent;
    }

    public static Intent assetShareholdersIntent(AssetItem assetItem, Context context) {
        // Same target and asset key as shareholdersIntent but with no price extras, so the
        // receiver has to cope with their absence.
        Intent intent = new Intent(context, ShareholdersActivity.class);
        intent.putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent assetUpgradeIntent(AssetItem assetItem, AssetTimerModel assetTimerModel, Context context) {
        // Same extras as assetBuyTimerIntent, plus the new-task flag, but opening the upgrade
        // screen.
        Intent intent = new Intent(context, AssetsUpgradeActivity.class);
        intent.putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        intent.putExtra(EXTRA_ASSET_TIMER_MODEL, new Gson().toJson(assetTimerModel));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent assetUpgradeWithIdsIntent(AssetItem assetItem, AssetTimerModel assetTimerModel, Set<String> ids, Context context) {
        Intent intent = new Intent(context, AssetsUpgradeActivity.class);
        intent.putExtra(EXTRA_ASSET_ITEM, new Gson().toJson(assetItem));
        intent.putExtra(EXTRA_ASSET_TIMER_MODEL, new Gson().toJson(assetTimerModel));
        // The Set is copied into an ArrayList because Intent has no Set extra, and the list order
        // is the set's iteration order. An empty set gives an empty list, and a null set throws
        // NullPointerException in the copy.
        intent.putExtra(EXTRA_UPGRADE_IDS, new ArrayList<String>(ids));
        return intent;
    }

    public static Intent addFriendsIntent(Context c) {
        // Carries no extras and no flags.
        return new Intent(c, AddFriendsActivity.class);
    }
}
