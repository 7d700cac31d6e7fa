package com.torrifen.app.foo.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.torrifen.app.AppController;

/**
 * Common base of screens and list rows: a frame holding the inflated layout, with the shared
 * game helpers. In a layout editor no graph exists, so the injected helpers stay null there.
 */
public abstract class BaseLayout extends FrameLayout {

    protected final CategoryManager categoryManager;

    protected final AnalyticsManager feedback;

    protected final PropertyCalculator computation = new PropertyCalculator();

    protected final Preferences preferences = new Preferences();

    protected final AdHelper adHelper = new AdHelper();

    public BaseLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ServiceHolder services = new ServiceHolder();
        if (!isInEditMode()) {
            AppController.getInstance().graph().inject(services);
        }
        categoryManager = services.categoryManager;
        feedback = services.analytics;
    }

    public String getString(int resId) {
        return getContext().getString(resId);
    }

    public String getString(int resId, Object... args) {
        return getContext().getString(resId, args);
    }
}
