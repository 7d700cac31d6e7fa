/*
 * Hosts a map screen whose content is built in code. onCreate reads the load mode from the
 * launching intent, builds a PortfolioMapView from that mode and the full intent, and adds it to
 * the layout's content frame. The title comes from the intent as well. The refresh menu item posts
 * a selection event on the default EventBus rather than reloading anything here.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.PortfolioMapView;
import com.torrifen.app.foo.bar.Intents;

public class MapActivity extends BaseActivity {

    @InjectView(R.id.content)
    FrameLayout content;

    @Override
    public int layout() {
        return R.layout.activity_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        // The extra is cast straight to MapLoadMode, so the launcher must store a MapLoadMode
        // under EXTRA_MAP_TYPE. The view is also given the whole intent.
        MapLoadMode mapType = (MapLoadMode) extras.get(Intents.EXTRA_MAP_TYPE);
        PortfolioMapView mapView = new PortfolioMapView(this, mapType, getIntent());
        content.addView(mapView);
        // toolbarTitle() supplies the EXTRA_TITLE string from the intent.
        setTitle(toolbarTitle());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Reuses the bank screen's menu, whose refresh item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_bank, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.bank_refresh:
                // This screen does not reload anything itself; whoever is subscribed to Selection
                // does.
                EventBus.getDefault().post(new ItemSelectedEvent.Selection());
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected String toolbarTitle() {
        // Null when the launcher put no title extra.
        return getIntent().getStringExtra(Intents.EXTRA_TITLE);
    }

    @Override
    protected String getFeedbackName() {
        return "Map";
    }
}
