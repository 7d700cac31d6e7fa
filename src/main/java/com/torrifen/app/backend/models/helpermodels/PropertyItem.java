/*
 * Wraps one owned property as three parts (venue, venue info and details) and derives money
 * figures from them. Owned value, total earnings and shareholding come from
 * PropertyCalculator.Portfolio with this item as input, while rent and costs format the recent
 * values from details through MoneyFormatter.format. The static comparators sort items in
 * ascending order, by those derived figures or by purchase date.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PropertyCalculator;

import java.util.Comparator;

public class PropertyItem extends BaseModel {
    private PortfolioVenue venue;
    private PortfolioFoursquare foursquare;
    private PortfolioDetails details;



    /**
     * Each comparison calls getOwnedValue on both items, so PropertyCalculator runs twice per
     * comparison during a sort. totalEarningsComparator and shareholdingComparator work the same
     * way.
     */
    public static final Comparator<PropertyItem> currentValuationComparator = new Comparator<PropertyItem>() {
        public int compare(final PropertyItem lhs, final PropertyItem rhs) {
            return Long.valueOf(lhs.getOwnedValue()).compareTo(rhs.getOwnedValue());
        }
    };
    /**
     * Orders by the receipt date from getDate, oldest first. Items without a venue or receipt are
     * compared through default objects.
     */
    public static final Comparator<PropertyItem> purchaseDateComparator = new Comparator<PropertyItem>() {
        public int compare(final PropertyItem lhs, final PropertyItem rhs) {
            return Long.valueOf(lhs.getDate()).compareTo(rhs.getDate());
        }
    };
    public static final Comparator<PropertyItem> shareholdingComparator = new Comparator<PropertyItem>() {
        public int compare(final PropertyItem lhs, final PropertyItem rhs) {
            return Float.valueOf(lhs.getShareholding()).compareTo(rhs.getShareholding());
        }
    };
    public static final Comparator<PropertyItem> totalEarningsComparator = new Comparator<PropertyItem>() {
        public int compare(final PropertyItem lhs, final PropertyItem rhs) {
            return Long.valueOf(lhs.getTotalEarnings()).compareTo(rhs.getTotalEarnings());
        }
    };

    /**
     * A missing part returns a new default on each call that is not stored, so chains such as
     * getVenue().getReceipt() do not hit null at this level.
     */
    public PortfolioVenue getVenue() {
        return venue != null ? venue : new PortfolioVenue();
    }

    public PortfolioFoursquare getFoursquare() {
        return foursquare != null ? foursquare : new PortfolioFoursquare();
    }

    public PortfolioDetails getDetails() {
        return details != null ? details : new PortfolioDetails();
    }

    public String getOwnedValueText() {
        return MoneyFormatter.format(getOwnedValue());
    }

    public long getOwnedValue() {
        return PropertyCalculator.Portfolio.getOwnedValue(this);
    }

    /**
     * Formats the recent rent from details, not the total rent, and getCosts likewise uses the
     * recent costs.
     */
    public String getRentValue() {
        return MoneyFormatter.format(getDetails().getRecentRent());
    }

    public String getCosts() {
        return MoneyFormatter.format(getDetails().getRecentCosts());
    }

    public String getTotalEarningsText() {
        return MoneyFormatter.format(getTotalEarnings());
    }

    public long getTotalEarnings() {
        return PropertyCalculator.Portfolio.getTotalEarnings(this);
    }

    public float getShareholding() {
        return PropertyCalculator.Portfolio.getShareholding(this);
    }

    /**
     * Reads through getVenue and getReceipt, each of which supplies a default when its field is
     * null.
     */
    public long getDate() {
        return getVenue().getReceipt().getDate();
    }

}
