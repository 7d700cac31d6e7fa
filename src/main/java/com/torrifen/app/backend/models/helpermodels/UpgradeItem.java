package com.torrifen.app.backend.models.helpermodels;

/**
 * An upgrade of the catalogue: its look, and the rent bonus it gives a venue, in percent.
 */
public class UpgradeItem extends BaseModel {
    private String id;
    private String name;
    private String icon;
    private String colour;
    private double rentBonus;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getColour() {
        return colour;
    }

    public double getRentBonus() {
        return rentBonus;
    }

    public void setName(String name) {
        this.name = name;
    }
}
