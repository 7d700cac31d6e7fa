/*
 * Creates the app's managers, data holder and analytics tracker for the component. Every provide
 * method builds a fresh object, and the one-per-component behaviour comes from @Singleton together
 * with the DoubleCheck wrappers in AppComponent.
 */
package com.torrifen.app.foo.bar;

import javax.inject.Singleton;
import dagger.Module;
import dagger.Provides;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.torrifen.app.AppController;
import com.torrifen.app.R;

@Module
public class DataModule {
    @Singleton
    @Provides
    ErrorsManager provideErrorsManager() {
        return new ErrorsManager();
    }

    @Singleton
    @Provides
    Tracker provideTracker() {
        // AppController.getInstance() must return a ready application context by the time the
        // tracker is first requested.
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(AppController.getInstance());
        Tracker tracker = analytics.newTracker(R.xml.global_tracker);
        // Advertising-ID collection is switched on for this tracker.
        tracker.enableAdvertisingIdCollection(true);
        return tracker;
    }

    @Singleton
    @Provides
    AnalyticsManager provideAnalyticsManager() {
        return new AnalyticsManager();
    }

    @Singleton
    @Provides
    DataHolder provideDataHolder() {
        return new DataHolder();
    }

    @Singleton
    @Provides
    GambleManager provideGambleManager() {
        return new GambleManager();
    }

    @Singleton
    @Provides
    CategoryManager provideCategoryManager() {
        return new CategoryManager();
    }

    @Singleton
    @Provides
    DashboardManager provideDashboardManager() {
        return new DashboardManager();
    }
}
