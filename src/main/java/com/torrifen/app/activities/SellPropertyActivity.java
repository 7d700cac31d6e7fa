/*
 * Presents the sale screen for one property from the launching intent and listens on the default
 * EventBus while resumed. A SellRequestEvent lets its type show the outcome, then closes the
 * screen with RESULT_OK. PortfolioDetailsActivity treats that result as a finished sale when it
 * started this screen with its sell request code. An ItemSelectedEvent opens the map on the
 * property.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.foo.bar.SellRequestEvent;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.mainviews.SellPropertyView;

public class SellPropertyActivity extends BaseActivity {

	@InjectView(R.id.content_view)
	SellPropertyView view;

	@InjectView(R.id.toolbar) Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		forwardBundleDataToView();
		setTitle(R.string.property_sale_title);
	}

    @Override
    public int layout() {
        return R.layout.activity_sell_property;
    }

	private void forwardBundleDataToView() {
		// The property comes under EXTRA_OFFER, the same key PortfolioDetailsActivity reads its
		// own item from.
		view.setData((PropertyItem) getIntent().getSerializableExtra(Intents.EXTRA_OFFER));
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item closes the screen without setting a result here.
        finish();
        return super.onOptionsItemSelected(item);
    }

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onPause();
	}

	@SuppressWarnings("unused")
	public void onEvent(SellRequestEvent event) {
		// The event's type decides how its value is shown, with this activity as context, before
		// the result is set and the screen closes.
		event.getType().show(this, event.getValue());
		setResult(RESULT_OK);
		finish();
	}

	public void onEvent(ItemSelectedEvent event) {
		// Opens the map in PROPERTY mode for the event's item.
		startActivity(Intents.mapIntentWithProperty(this, "", MapLoadMode.PROPERTY, event.getItem()));
	}

	@Override
	protected String getFeedbackName() {
		return "SellProperty";
	}
}
