/*
 * Holds a category's display fields and hands the strings out through MoneyFormatter, with fixed
 * defaults for the colours and the coloured image name.
 */
package com.torrifen.app.backend.models.helpermodels;

import com.torrifen.app.foo.bar.MoneyFormatter;

public class CategoryItem extends BaseModel {


    private String id;
    private String name;
    private String grayImage;
    private String colour;
    private String textColour;
    private String colourImage;

    public String getName() {
        return MoneyFormatter.text(this.name);
    }

    /**
     * The name is built from grayImage, not from the colourImage field. For example, "icon.png"
     * becomes "coloured_icon.png", and "-" is returned when MoneyFormatter.isEmpty reports
     * grayImage empty.
     */
    public String getColourImage() {
        String imgUrl = MoneyFormatter.isEmpty(this.grayImage) ? "-" : "coloured_" + grayImage;
        return imgUrl;
    }

    public String getId() {
        return MoneyFormatter.text(this.id);
    }

    /**
     * "#000000" is returned when the colour is empty, and getTextColour uses the same rule.
     */
    public String getColour() {
        return MoneyFormatter.isEmpty(this.colour) ? "#000000" : this.colour;
    }

    public String getGrayImage() {
        return MoneyFormatter.text(this.grayImage);
    }

    public String getTextColour() {
        return MoneyFormatter.isEmpty(this.textColour) ? "#000000" : this.textColour;
    }

}
