/*
 * Offer screen that rebuilds its data from the launch intent and reacts to events on the default
 * EventBus while in the foreground. onCreate reads the full price and two Gson-encoded objects
 * from the extras and passes them to AssetOfferView. A PurchaseEvent closes the screen, and an
 * ItemSelectedEvent opens the map on the selected property.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.foo.bar.PurchaseEvent;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.mainviews.AssetOfferView;

public class AssetOfferActivity extends BaseActivity {

    /**
     * This view must already be bound when super.onCreate returns, since onCreate uses it right
     * after.
     */
    @InjectView(R.id.view_asset_offer)
    AssetOfferView view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing price extra reads as 0, and Gson returns null for a missing JSON string,
            // so setOfferData can receive 0 and nulls.
            long fullPrice = bundle.getLong(Intents.EXTRA_FULL_PRICE);
            Gson gson = new Gson();
            ShareHoldersOwners.ShareHolderUser user = gson.fromJson(bundle.getString(Intents.EXTRA_SHAREHOLDER_USER), ShareHoldersOwners.ShareHolderUser.class);
            AssetItem assetItem = gson.fromJson(bundle.getString(Intents.EXTRA_ASSET_ITEM), AssetItem.class);
            view.setOfferData(fullPrice, user, assetItem);
        }

        setTitle(R.string.marketplace_offer_make);
    }

    @Override
    public int layout() {
        return R.layout.main_container_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the two calls paired, so the
        // onEvent methods, which EventBus finds by name, only receive events while the screen is
        // in the foreground.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    public void onEvent(PurchaseEvent event) {
        finish();
    }

    public void onEvent(ItemSelectedEvent event) {
        startActivity(Intents.mapIntentWithProperty(this, "", MapLoadMode.PROPERTY, event.getItem()));
    }

    @Override
    protected String getFeedbackName() {
        return "AssetOffer";
    }
}
