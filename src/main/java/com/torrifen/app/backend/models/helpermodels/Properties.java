/*
 * Pairs a player id with that player's list of PropertyItem entries.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class Properties extends BaseModel {
    private List<PropertyItem> properties;
    private String playerId;

    public String getPlayerId() {
        return MoneyFormatter.text(this.playerId);
    }

    /**
     * A null list becomes a new empty list on each call, which is not stored, so additions to it
     * are lost.
     */
    public List<PropertyItem> getProperties() {
        return properties != null ? properties : new ArrayList<PropertyItem>();
    }

}
