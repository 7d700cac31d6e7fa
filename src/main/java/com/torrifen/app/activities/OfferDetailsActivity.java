/*
 * Displays one property offer from the launching intent in OfferDetailsView. It forwards resume
 * and pause to the view and listens on the default EventBus while resumed. An OfferClosedEvent
 * ends the screen with RESULT_OK.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.foo.bar.OfferClosedEvent;
import com.torrifen.app.mainviews.OfferDetailsView;
import com.torrifen.app.foo.bar.Intents;

public class OfferDetailsActivity extends BaseActivity {
    @InjectView(R.id.content_view)
    OfferDetailsView view;

    /**
     * Set once in onCreate from the EXTRA_OFFER extra and kept for the activity's lifetime.
     */
    private PropertyOfferItem modelItem;

    @Override
    protected int layout() {
        return R.layout.activity_property_offer_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        forwardBundleDataToView();
    }

    private void forwardBundleDataToView() {
        modelItem = (PropertyOfferItem) getIntent().getSerializableExtra(Intents.EXTRA_OFFER);
        view.setModel(modelItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        view.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume, so each pause undoes one registration.
        EventBus.getDefault().unregister(this);
        view.onPause();
    }

    @SuppressWarnings("unused")
    public void onEvent(OfferClosedEvent event) {
        // RESULT_OK tells the caller the offer was closed.
        setResult(RESULT_OK);
        finish();
    }

	@Override
	protected String getFeedbackName() {
		return "OfferDetails";
	}
}
