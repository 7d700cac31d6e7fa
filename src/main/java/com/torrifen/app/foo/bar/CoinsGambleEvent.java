/*
 * An event holding either a CoinsGambleItem or a text, tagged by an int kind; TYPE_ITEM and
 * TYPE_TEXT are the defined kinds. The constructor used decides which field is set, and the others
 * stay null.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;

public class CoinsGambleEvent {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_TEXT = 1;

    private int kind;

    private String text;

    private CoinsGambleItem item;

    public CoinsGambleEvent(CoinsGambleItem item, int type) {
        kind = type;
        this.item = item;
    }

    /**
     * Sets only the kind, so both getItem and getText return null.
     */
    public CoinsGambleEvent(int type) {
        kind = type;
    }

    public CoinsGambleEvent(int type, String text) {
        kind = type;
        this.text = text;
    }

    public CoinsGambleItem getItem() {
        return item;
    }

    public int getKind() {
        return kind;
    }

    public String getText() {
        return text;
    }
}
