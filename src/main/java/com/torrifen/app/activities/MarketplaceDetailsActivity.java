/*
 * Shows one marketplace item taken from the launching intent and reacts to bus events while
 * visible. A completed action closes the screen with RESULT_OK, and a selected item opens the map
 * focused on that item. The subscription spans only onResume to onPause, so events posted while
 * the screen is paused are not delivered here.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.foo.bar.ActionCompletedEvent;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.mainviews.MarketplaceDetailsView;

public class MarketplaceDetailsActivity extends BaseActivity {

    @InjectView(R.id.content_view) MarketplaceDetailsView view;

    @Override
    protected int layout() {
        return R.layout.activity_marketplace_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        forwardBundleDataToView();
    }

    private void forwardBundleDataToView() {
        // The item arrives as a Serializable extra under EXTRA_MARKETPLACE_ITEM. A missing extra
        // hands null to the view.
        view.setData((MarketplaceItem) getIntent().getSerializableExtra(Intents.EXTRA_MARKETPLACE_ITEM));
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        // The check skips unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @SuppressWarnings("unused")
    public void onEvent(ActionCompletedEvent event) {
        // RESULT_OK tells the launching screen the action finished before this one closes.
        setResult(RESULT_OK);
        finish();
    }

	public void onEvent(ItemSelectedEvent event) {
		// Opens the map in PROPERTY mode for the event's item. This screen stays on the back stack
		// underneath.
		startActivity(Intents.mapIntentWithProperty(this, "", MapLoadMode.PROPERTY, event.getItem()));
	}

	@Override
	protected String getFeedbackName() {
		return "MarketplaceDetails";
	}
}
