package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class IconItem extends BaseModel {
    private String prefix;
    private String suffix;

    public String getPrefix() {
        return prefix;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * The icon's address at 88 pixels: prefix, size, suffix.
     */
    public String getFullUrl() {
        return MoneyFormatter.orEmpty(prefix) + "88" + MoneyFormatter.orEmpty(suffix);
    }
}
