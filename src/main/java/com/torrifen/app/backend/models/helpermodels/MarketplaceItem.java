/*
 * Represents a marketplace listing with its valuation, venue, auction and bid state, and provides
 * three comparators for sorting listings. The auction countdown takes two steps: setTimeEnd turns
 * the relative auctionEndsIn seconds into an absolute deadline, and getAuctionEndsIn later
 * measures from the current clock to that deadline. The nested getters return a fresh default
 * object when their field is null, so the comparators never dereference null.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MarketplaceItem extends BaseModel {

    private Valuation valuation;
    private Venue fsVenue;
    private long numBids;
    private long sharesForSale;
    private long highestBid;
    private boolean isHighestBidder;
    private Auction auction;
    private boolean hasMadeBid;
    private String categoryId;
    private long timeEnd;
    private long auctionEndsIn;


    /**
     * Sorts ascending by valuation; an item without one counts through the getter's default.
     */
    public static final Comparator<MarketplaceItem> currentValuationComparator = new Comparator<MarketplaceItem>() {
        @Override
        public int compare(final MarketplaceItem lhs, final MarketplaceItem rhs) {
            return Long.valueOf(lhs.getValuation().getValuation()).compareTo(rhs.getValuation().getValuation());
        }
    };

    /**
     * Sorts ascending by auction end date, and a listing without an auction is compared through
     * the default Auction from getAuction.
     */
    public static final Comparator<MarketplaceItem> dateComparator = new Comparator<MarketplaceItem>() {
        @Override
        public int compare(final MarketplaceItem lhs, final MarketplaceItem rhs) {
            return Long.valueOf(lhs.getAuction().getEndDate()).compareTo(rhs.getAuction().getEndDate());
        }
    };
    /**
     * Compares the raw hasMadeBid flags, so listings without a bid sort before listings with one.
     */
    public static final Comparator<MarketplaceItem> bidComparator = new Comparator<MarketplaceItem>() {
        @Override
        public int compare(final MarketplaceItem lhs, final MarketplaceItem rhs) {
            return Boolean.valueOf(lhs.hasMadeBid).compareTo(rhs.hasMadeBid);
        }
    };

    public boolean isHasMadeBid() {
        return hasMadeBid;
    }

    /**
     * Must run after auctionEndsIn is loaded. With 90 seconds, the deadline becomes now plus 90000
     * ms.
     */
    public void setTimeEnd() {
        this.timeEnd = new Date().getTime() + TimeUnit.SECONDS.toMillis(this.auctionEndsIn);
    }

    /**
     * Returns milliseconds left, not seconds. For example, 30 s after setTimeEnd with 90 s, it
     * gives about 60000, and it goes negative once the deadline passes. If setTimeEnd was never
     * called, timeEnd is 0 and the result is the negative current time.
     */
    public long getAuctionEndsIn() {
        return this.timeEnd - new Date().getTime();
    }

    public String getCategoryId() {
        return MoneyFormatter.text(this.categoryId);
    }

    public long getNumBids() {
        return numBids;
    }

    public long getSharesForSale() {
        return sharesForSale;
    }

    public long getHighestBid() {
        return highestBid;
    }

    public boolean isHighestBidder() {
        return isHighestBidder;
    }


    public Valuation getValuation() {
        return valuation != null ? valuation : new Valuation();
    }

    public Venue getFsVenue() {
        return fsVenue != null ? fsVenue : new Venue();
    }

    public Auction getAuction() {
        return auction != null ? auction : new Auction();
    }


}
