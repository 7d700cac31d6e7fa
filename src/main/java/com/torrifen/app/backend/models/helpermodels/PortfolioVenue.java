/*
 * Holds one owned venue's ids, country, category, share count, receipts, valuation, and a map of
 * upgrades keyed by id. The strings pass through MoneyFormatter.text, and the nested objects
 * default to fresh instances on each call when null.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PortfolioVenue extends BaseModel {

    private String country;
    private long shares;
    private String id;
    private Receipt coinsReceipt;
    /**
     * Declared with Object values even though addUpgrade stores UpgradeItem values, so readers of
     * the map must cast.
     */
    private Map<String, Object> upgrades = new HashMap<>();
    private String category;
    private String fsVenueId;
    private Receipt receipt;
    private Valuation valuation;

    public String getFsVenueId() {
        return MoneyFormatter.text(this.fsVenueId);
    }

    public Receipt getCoinsReceipt() {
        return coinsReceipt != null ? coinsReceipt : new Receipt();
    }

    public String getCountry() {
        return MoneyFormatter.text(this.country);
    }

    public String getId() {
        return MoneyFormatter.text(this.id);
    }

    public long getShares() {
        return shares;
    }

    public Valuation getValuation() {
        return valuation != null ? valuation : new Valuation();
    }

    public Receipt getReceipt() {
        return receipt != null ? receipt : new Receipt();
    }


    public String getCategory() {
        return MoneyFormatter.text(this.category);
    }

    /**
     * Returns the map's live key set, so later addUpgrade calls show up in it and removing a key
     * removes that entry. Its order follows HashMap, not insertion order.
     */
    public Set<String> getUpgradeIds() {
        return upgrades.keySet();
    }

    /**
     * Reusing an id replaces the upgrade previously stored under it.
     */
    public void addUpgrade(final String id, final UpgradeItem upgrade) {
        this.upgrades.put(id, upgrade);
    }
}
