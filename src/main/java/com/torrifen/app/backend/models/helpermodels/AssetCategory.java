package com.torrifen.app.backend.models.helpermodels;

public class AssetCategory extends BaseModel {
    private String id;
    private String name;
    private IconItem icon;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public IconItem getIcon() {
        return icon;
    }
}
