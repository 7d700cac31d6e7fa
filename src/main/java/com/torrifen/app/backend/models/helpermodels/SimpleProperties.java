/*
 * Wraps a list of SimplePropertyItem entries, and a null list yields a new empty list on each call
 * that is not stored.
 */
package com.torrifen.app.backend.models.helpermodels;

import java.util.ArrayList;
import java.util.List;

public class SimpleProperties extends BaseModel {
    private List<SimplePropertyItem> properties;

    public SimpleProperties() {

    }

    public List<SimplePropertyItem> getProperties() {
        return properties != null ? properties : new ArrayList<SimplePropertyItem>();
    }

}
