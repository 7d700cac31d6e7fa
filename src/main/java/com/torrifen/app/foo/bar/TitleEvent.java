/*
 * An event that carries one title string.
 */
package com.torrifen.app.foo.bar;

public class TitleEvent {
    String text;

    public TitleEvent(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
