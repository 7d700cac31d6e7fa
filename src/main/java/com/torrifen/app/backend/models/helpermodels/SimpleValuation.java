/*
 * Wraps a single valuation figure as received from the server.
 */
package com.torrifen.app.backend.models.helpermodels;

public class SimpleValuation extends BaseModel {
    private long valuation;

    public long getValuation() {
        return valuation;
    }
}
