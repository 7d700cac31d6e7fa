/*
 * Base screen that fills its service and manager fields from the application's injection graph in
 * onCreate and reports the screen name to analytics on each resume. Subclasses only supply the
 * name through getFeedbackName. The application context must be an AppController, or the cast in
 * getLandlordApplication throws ClassCastException.
 */
package com.torrifen.app.activities;

import javax.inject.Inject;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torrifen.app.AppController;
import com.torrifen.app.foo.bar.AppInjector;
import com.torrifen.app.foo.bar.AssetService;
import com.torrifen.app.foo.bar.DataHolder;
import com.torrifen.app.foo.bar.CategoryManager;
import com.torrifen.app.foo.bar.ErrorsManager;
import com.torrifen.app.foo.bar.AnalyticsManager;
import com.torrifen.app.foo.bar.GambleService;
import com.torrifen.app.foo.bar.PlayerService;
import com.torrifen.app.foo.bar.UpgradeService;

public abstract class AbstractLandlordActivity extends AppCompatActivity {

    /**
     * These fields are package-private so the members injector in the same package can assign
     * them; they stay null until inject runs in onCreate.
     */
    @Inject
    AssetService assetService;

    @Inject
    GambleService gambleService;

    @Inject
    PlayerService playerService;

    @Inject
    UpgradeService upgradeService;

    @Inject
    CategoryManager categoryManager;

    @Inject
    DataHolder dataHolder;

    @Inject
    AnalyticsManager feedback;

    @Inject
    ErrorsManager errorsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getGraph().inject(this);
    }

    protected abstract String getFeedbackName();

    protected final AppController getLandlordApplication() {
        return (AppController) this.getApplicationContext();
    }

    protected final AppInjector getGraph() {
        return getLandlordApplication().graph();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // feedback is set by the inject call in onCreate, which Android runs before onResume.
        feedback.trackScreen(getFeedbackName());
    }
}
