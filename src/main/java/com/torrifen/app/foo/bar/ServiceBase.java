package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.AppController;

/**
 * The services every presenter uses. They are injected from the application's graph when the
 * presenter is made, except in a layout editor, where no graph exists.
 */
public abstract class ServiceBase extends ServiceHolder {

    private final Context context;

    protected final Preferences preferences = new Preferences();

    protected ServiceBase(Context context, boolean inEditMode) {
        this.context = context;
        if (!inEditMode) {
            AppController.getInstance().graph().inject(this);
        }
    }

    public Context getContext() {
        return context;
    }
}
