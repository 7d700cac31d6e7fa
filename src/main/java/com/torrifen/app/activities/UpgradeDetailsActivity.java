/*
 * Shows one upgrade. onCreate reads the UpgradeItem passed as a Serializable under EXTRA_UPGRADE
 * and hands it to the injected UpgradeDetailsView.
 */
package com.torrifen.app.activities;

import android.os.Bundle;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.mainviews.UpgradeDetailsView;
import com.torrifen.app.foo.bar.Intents;

public class UpgradeDetailsActivity extends BaseActivity {

	@InjectView(R.id.content_view)
	UpgradeDetailsView view;

	@Override
	protected int layout() {
		return R.layout.activity_upgrade_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		forwardBundleDataToView();
	}

	private void forwardBundleDataToView() {
		// A missing extra hands null to the view.
		view.setData((UpgradeItem) getIntent().getSerializableExtra(Intents.EXTRA_UPGRADE));
	}

	@Override
	protected String getFeedbackName() {
		return "UpgradeDetails";
	}
}
