package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class Location extends BaseModel {
    private String address;
    private String city;
    private String country;
    private double lat;
    private double lng;

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    /**
     * The address and city on one line, leaving out what is missing.
     */
    public CharSequence getDisplay() {
        StringBuilder display = new StringBuilder(MoneyFormatter.orEmpty(address));
        if (!MoneyFormatter.isBlank(city)) {
            display.append(display.length() > 0 ? ", " : "").append(city);
        }
        return display.toString();
    }
}
