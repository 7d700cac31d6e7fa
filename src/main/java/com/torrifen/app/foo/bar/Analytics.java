package com.torrifen.app.foo.bar;

import com.torrifen.app.AppController;

/**
 * Static access to the application's AnalyticsManager, for code that has none injected. The type
 * parameter is unused by the methods here.
 */
public final class Analytics<T> {

    private static ServiceHolder services;

    private Analytics() {
    }

    private static synchronized AnalyticsManager manager() {
        if (services == null) {
            services = new ServiceHolder();
            AppController.getInstance().graph().inject(services);
        }
        return services.analytics;
    }

    public static void trackEvent(String category, String action) {
        manager().trackEvent(category, action);
    }

    public static void logEvent(String category, String action) {
        manager().trackEvent(category, action);
    }

    public static void logException(Throwable exception) {
        manager().trackException(exception);
    }
}
