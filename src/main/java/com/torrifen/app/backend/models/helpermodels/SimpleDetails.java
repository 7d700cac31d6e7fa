/*
 * Wraps a single valuation and returns a new SimpleValuation on each call when it is null.
 */
package com.torrifen.app.backend.models.helpermodels;

public class SimpleDetails extends BaseModel {
    private SimpleValuation valuation;

    public SimpleDetails() {

    }

    public SimpleValuation getValuation() {
        return valuation != null ? valuation : new SimpleValuation();
    }
}
