/*
 * Restores a timer model and an asset item from JSON extras and binds them to AssetsBuyTimerView,
 * then sets the screen title. While the screen is resumed it listens on the default EventBus. A
 * DataChangedEvent ends the screen with RESULT_OK, and an ItemSelectedEvent opens the map on the
 * chosen property.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.foo.bar.DataChangedEvent;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.mainviews.AssetsBuyTimerView;

public class AssetsBuyTimerActivity extends BaseActivity {

    @InjectView(R.id.view_assets_buy_timer)
    AssetsBuyTimerView assetsBuyTimerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Gson returns null when an extra is missing, so bindAsset may receive null for either
            // argument.
            AssetTimerModel timerModel = new Gson().fromJson(bundle.getString(Intents.EXTRA_ASSET_TIMER_MODEL), AssetTimerModel.class);
            AssetItem assetItem = new Gson().fromJson(bundle.getString(Intents.EXTRA_ASSET_ITEM), AssetItem.class);
            assetsBuyTimerView.bindAsset(assetItem, timerModel);
        }

        setTitle(R.string.alert_property_purchased);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so the onEvent methods, which EventBus finds by
        // name, are only called while the screen is in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public int layout() {
        return R.layout.activity_assets_buy_timer;
    }

    public void onEvent(DataChangedEvent event) {
        // The Intent carries no extras; RESULT_OK by itself is what the launching activity's
        // onActivityResult receives.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void onEvent(ItemSelectedEvent event) {
        startActivity(Intents.mapIntentWithProperty(this, "", MapLoadMode.PROPERTY, event.getItem()));
    }

    @Override
    protected String getFeedbackName() {
        return "AssetsBuyTimer";
    }
}
