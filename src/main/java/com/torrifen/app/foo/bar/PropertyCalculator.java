package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.backend.models.helpermodels.Ownage;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;

/**
 * The game's arithmetic. A venue has 1000 shares, so 10 shares make one percent; a valuation is
 * the price of all 1000, and rent and costs are per day for the whole venue.
 */
public class PropertyCalculator {

    public static final long TOTAL_SHARES = 1000;

    public static final float SHARES_PER_PERCENT = 10f;

    /**
     * The figures of an entry of the player's portfolio.
     */
    public static final class Portfolio {

        private Portfolio() {
        }

        public static long getOwnedValue(PropertyItem item) {
            return shareOf(item.getDetails().getValuation().getValuation(), item.getVenue().getShares());
        }

        public static long getTotalEarnings(PropertyItem item) {
            return item.getDetails().getTotalRent() - item.getDetails().getTotalCosts();
        }

        public static float getShareholding(PropertyItem item) {
            return item.getVenue().getShares() / SHARES_PER_PERCENT;
        }
    }

    /**
     * The part of a whole-venue amount that the given shares stand for.
     */
    static long shareOf(long wholeAmount, long shares) {
        return wholeAmount * shares / TOTAL_SHARES;
    }

    /**
     * The cash tank is full when the cash balance has reached the level's cash limit; rent stops
     * coming in until cash is spent.
     */
    public static boolean isCashTankFull() {
        long limit = Preferences.getLong(PrefKey.CASH_LIMIT);
        return limit > 0 && Preferences.getLong(PrefKey.CASH_BALANCE) >= limit;
    }

    public float amountToPercentage(long shares) {
        return shares / SHARES_PER_PERCENT;
    }

    public float toPercent(long shares) {
        return amountToPercentage(shares);
    }

    public long percentOf(long value, float percent) {
        return Math.round(value * (double) percent / 100d);
    }

    public long priceForPercent(long fullPrice, float percent) {
        return percentOf(fullPrice, percent);
    }

    // --- portfolio ---

    public float ownedPercent(PropertyItem item) {
        return Portfolio.getShareholding(item);
    }

    public float getOwnedPercentage(PropertyItem item) {
        return Portfolio.getShareholding(item);
    }

    public float getSharePercentage(PropertyItem item) {
        return Portfolio.getShareholding(item);
    }

    public long getOwnedAmount(PropertyItem item) {
        return item.getVenue().getShares();
    }

    public long ownedValue(PropertyItem item) {
        return Portfolio.getOwnedValue(item);
    }

    public long getValueOfShares(PropertyItem item) {
        return Portfolio.getOwnedValue(item);
    }

    public long getCostOfShares(PropertyItem item) {
        return item.getVenue().getReceipt().getAmount();
    }

    public long getValuationGain(PropertyItem item) {
        return getValueOfShares(item) - getCostOfShares(item);
    }

    public long getTotalEarnings(PropertyItem item) {
        return Portfolio.getTotalEarnings(item);
    }

    /**
     * The player's part of the venue's daily rent.
     */
    public long getEstimatedDailyRent(PropertyItem item) {
        return shareOf(item.getDetails().getValuation().getRent(), item.getVenue().getShares());
    }

    public long getExpectedEarnings(PropertyItem item) {
        return getEstimatedDailyRent(item);
    }

    public long getSaleValue(PropertyItem item, long shares) {
        return shareOf(item.getDetails().getValuation().getValuation(), shares);
    }

    public long getFullSaleValue(PropertyItem item) {
        return getSaleValue(item, getOwnedAmount(item));
    }

    /**
     * Rent can be boosted on a venue that is finished and not up for auction.
     */
    public boolean canBoostRent(PropertyItem item) {
        return !item.getDetails().isUnderConstruction() && !item.getDetails().getMarketplace().isOnMarketplace();
    }

    // --- venues near by ---

    private static Ownage ownage(AssetItem item) {
        return item.getOwned() != null ? item.getOwned() : new Ownage();
    }

    /**
     * How much of the venue all players together hold, in percent.
     */
    public float getPercentageOwned(AssetItem item) {
        return ownage(item).getSharesOwned() / SHARES_PER_PERCENT;
    }

    public boolean isOwned(AssetItem item) {
        return ownage(item).getShares() > 0;
    }

    public boolean isFullyOwned(AssetItem item) {
        return ownage(item).getSharesOwned() >= TOTAL_SHARES;
    }

    // --- valuation before buying ---

    public long propertyPrice(AssetsValuationModel model) {
        return model.getMoneyPriceForWhole();
    }

    public long coinsValue(AssetsValuationModel model) {
        return model.getCoinsPriceForWhole();
    }

    public long priceWithTax(AssetsValuationModel model) {
        return model.getMoneyPriceForWhole() + percentOf(model.getMoneyPriceForWhole(), model.getTaxRate());
    }

    public long dailyRent(AssetsValuationModel model) {
        return model.getValuation().getRent();
    }

    public long dailyCharge(AssetsValuationModel model) {
        return model.getValuation().getCosts();
    }

    public long expectedDailyProfit(AssetsValuationModel model) {
        return dailyRent(model) - dailyCharge(model);
    }

    /**
     * The largest share, in percent to a tenth, that is still for sale and that the given cash pays
     * for, tax included.
     */
    public float maxPurchasePercentage(AssetItem item, AssetsValuationModel model, long affordablePrice) {
        long freeShares = Math.max(0, TOTAL_SHARES - ownage(item).getSharesOwned());
        long priceWithTax = priceWithTax(model);
        long affordableShares = priceWithTax <= 0 ? freeShares : affordablePrice * TOTAL_SHARES / priceWithTax;
        return Math.min(freeShares, affordableShares) / SHARES_PER_PERCENT;
    }

    // --- shareholders and offers ---

    public float sharePercent(ShareHoldersOwners.ShareHolderUser user) {
        return user.getShares() / SHARES_PER_PERCENT;
    }

    public long priceForShare(ShareHoldersOwners.ShareHolderUser user, long fullPrice) {
        return shareOf(fullPrice, user.getShares());
    }

    public float offerPercentage(PropertyOfferItem offer) {
        return offer.getShare() / SHARES_PER_PERCENT;
    }

    public float getOfferPercentage(PropertyOfferItem offer) {
        return offerPercentage(offer);
    }

    public long marketValue(PropertyOfferItem offer) {
        return shareOf(offer.getPropertyItem().getDetails().getValuation().getValuation(), offer.getShare());
    }

    // --- marketplace ---

    public long marketValue(MarketplaceItem item) {
        return shareOf(item.getValuation().getValuation(), item.getSharesForSale());
    }

    public float marketValuePercent(MarketplaceItem item) {
        return item.getSharesForSale() / SHARES_PER_PERCENT;
    }

    public long getBidPercentage(MarketplaceItem item) {
        return Math.round(item.getSharesForSale() / SHARES_PER_PERCENT);
    }

    // --- upgrades ---

    public int computeRentBonus(UpgradeItem item) {
        return (int) Math.round(item.getRentBonus());
    }
}
