/*
 * Request body naming a boost item by its numeric id, set once at construction.
 */
package com.torrifen.app.backend.models.requests;

import com.torrifen.app.backend.models.helpermodels.BaseModel;

public class BoostPayload extends BaseModel {
    private long itemId;

    public long getItemId() {
        return itemId;
    }

    public BoostPayload(long itemId) {
        this.itemId = itemId;
    }
}
