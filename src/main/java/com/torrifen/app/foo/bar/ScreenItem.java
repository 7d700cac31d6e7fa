/*
 * Describes one entry tied to a MainScreen: title, priority and the dismissable and repeatable
 * flags are fixed at construction, while position and selected stay mutable for whoever lays out
 * and highlights the entries.
 */
package com.torrifen.app.foo.bar;

import android.support.annotation.NonNull;

import com.torrifen.app.activities.MainScreen;

public class ScreenItem {

    @NonNull
    private final MainScreen screen;
    private final String title;
    private final int priority;
    private final boolean dismissable;
    private final boolean repeatable;
    /**
     * Start at 0 and false until their setters are called.
     */
    private int position;
    private boolean selected;

    /**
     * Neither dismissable nor repeatable.
     */
    public ScreenItem(@NonNull MainScreen screen, String title, int priority) {
        this(screen, title, priority, false);
    }

    public ScreenItem(@NonNull MainScreen screen, String title, int priority, boolean repeatable) {
        this(screen, title, priority, false, repeatable);
    }

    /**
     * Dismissable entries get priority 0 and are never repeatable.
     */
    public ScreenItem(@NonNull MainScreen screen, String title, boolean dismissable) {
        this(screen, title, 0, dismissable, false);
    }

    /**
     * Every other constructor ends here; only screen is marked non-null, and title is stored
     * unchecked.
     */
    public ScreenItem(@NonNull MainScreen screen, String title, int priority, boolean dismissable, boolean repeatable) {
        this.screen = screen;
        this.title = title;
        this.priority = priority;
        this.dismissable = dismissable;
        this.repeatable = repeatable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDismissable() {
        return dismissable;
    }

    public String getTitle() {
        return title;
    }

    public int getPriority() {
        return priority;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    public boolean isRepeatable() {
        return repeatable;
    }

    @NonNull
    public MainScreen getScreen() {
        return screen;
    }
}
