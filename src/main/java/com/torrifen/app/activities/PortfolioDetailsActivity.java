/*
 * Shows the details of one owned property and routes its actions. A SellAssetEvent starts the sell
 * screen for a result, an ItemSelectedEvent opens the map, and a DataChangedEvent closes the
 * screen. Results come back through onActivityResult: a completed sale closes this screen with
 * RESULT_OK in turn, and returned upgrade ids are handed to the view. Bus events arrive only
 * between onResume and onPause.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.foo.bar.DataChangedEvent;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.SellAssetEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.mainviews.PortfolioDetailsView;

import java.util.HashMap;

public class PortfolioDetailsActivity extends BaseActivity {
	/**
	 * Request code for the sell screen, which onActivityResult matches to pass a successful sale
	 * back up.
	 */
	public static final int SELL_ASSET_ACTIVITY_REQ = 13;

	@InjectView(R.id.content_view)
	PortfolioDetailsView view;

	@InjectView(R.id.toolbar) Toolbar toolbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		forwardBundleDataToView();
		setTitle(R.string.property_details_title);
	}

    @Override
    public int layout() {
        return R.layout.activity_portfolio_details;
    }

	private void forwardBundleDataToView() {
		view.setData((PropertyItem) getIntent().getSerializableExtra(Intents.EXTRA_OFFER));
	}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any item, the toolbar's up button included, closes the screen before the base class sees
        // the item.
        finish();
        return super.onOptionsItemSelected(item);
    }

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
		view.onResume();
	}

	@Override
	protected void onPause() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onPause();
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Example: the sell screen returns RESULT_OK under request code 13, so this screen also
		// sets RESULT_OK and finishes. The asset-screen branch below does not check resultCode.
		if (requestCode == SELL_ASSET_ACTIVITY_REQ && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == Intents.REQUEST_CODE_ASSET_SCREEN) {
			// The result intent is missing when the upgrade screen is left without a result
			Bundle bundle = data != null ? data.getExtras() : null;
			if (bundle!= null) {
				// Only a result carrying EXTRA_UPGRADE_IDS updates the view. The raw map goes to
				// addUpgrades, and then onBackPressed is called on the view.
				if (bundle.containsKey(Intents.EXTRA_UPGRADE_IDS)) {
					HashMap ids = (HashMap) data.getSerializableExtra(Intents.EXTRA_UPGRADE_IDS);
					view.addUpgrades(ids);
					view.onBackPressed();
				}
			}
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(SellAssetEvent event) {
		// Started for a result under SELL_ASSET_ACTIVITY_REQ, so the outcome returns to
		// onActivityResult.
		startActivityForResult(Intents.sellPropertyIntent(this, event.getProperty()), SELL_ASSET_ACTIVITY_REQ);
	}

	public void onEvent(ItemSelectedEvent event) {
		startActivity(Intents.mapIntentWithProperty(this,
				getString(R.string.property_details_title),
				MapLoadMode.PROPERTY, event.getItem())
		);
	}

	@SuppressWarnings("unused")
	public void onEvent(DataChangedEvent event) {
		finish();
	}

	@Override
	protected String getFeedbackName() {
		return "PortfolioDetails";
	}
}
