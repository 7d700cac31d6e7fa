/*
 * Shows the shareholders of one asset, which arrives in the intent as a JSON string parsed with
 * Gson. The whole-asset money and coin prices come from the intent when both extras exist.
 * Otherwise they are fetched through assetService, and the view is filled again when the answer
 * arrives. Map requests from the view are handled only while the screen is resumed.
 */
package com.torrifen.app.activities;

import de.greenrobot.event.EventBus;

import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.foo.bar.ItemSelectedEvent;
import com.torrifen.app.foo.bar.MapLoadMode;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.mainviews.ShareHoldersView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareholdersActivity extends BaseActivity {

	private AssetItem assetItem;
	/**
	 * Both stay 0 unless both price extras are present. Fetched prices go straight to the view and
	 * never into these fields.
	 */
	private long fullPrice;
	private long coinsPrice;

	@InjectView(R.id.shareHoldersView)
	ShareHoldersView shareHoldersView;

	@Override protected int layout() {
		return R.layout.activity_shareholders;
	}

	@Override protected String toolbarTitle() {
		return getString(R.string.shareholders_title);
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			Gson gson = new Gson();
			// Parsed from a JSON string, unlike the Serializable extras the other detail screens
			// read.
			assetItem = gson.fromJson(bundle.getString(Intents.EXTRA_ASSET_ITEM), AssetItem.class);
			// Both keys are required: if only one is present, neither is read and the prices are
			// fetched instead.
			if ((bundle.containsKey(Intents.EXTRA_FULL_PRICE) && bundle.containsKey(Intents.EXTRA_COIN_PRICE))) {
				fullPrice = bundle.getLong(Intents.EXTRA_FULL_PRICE);
				coinsPrice = bundle.getLong(Intents.EXTRA_COIN_PRICE);
			} else {
				// Prices were not passed in, so they are loaded from the server
				assetService.getAssetValuation(assetItem.getVenue().getId(), new Callback<BaseResponse<AssetsValuationModel>>() {
					@Override
					public void success(BaseResponse<AssetsValuationModel> result, Response response) {
						onValuationLoaded(result, response);
					}

					@Override
					public void failure(RetrofitError error) {
						// The callback can arrive after the screen began closing, and isFinishing
						// skips the work in that case.
						if (!isFinishing()) {
							errorsManager.handleError(ShareholdersActivity.this, error);
						}
					}

					public void onValuationLoaded(BaseResponse<AssetsValuationModel> result, Response response) {
						if (!isFinishing()) {
							shareHoldersView.showAsset(assetItem, result.getResponse().getMoneyPriceForWhole(), result.getResponse().getCoinsPriceForWhole());
						}
					}
				});
			}
			// Runs in both branches straight away. While prices are being fetched, the view first
			// shows 0 and 0, and onValuationLoaded later calls showAsset again with the server
			// values.
			shareHoldersView.showAsset(assetItem, fullPrice, coinsPrice);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	@SuppressWarnings("unused")
	public void onEvent(ItemSelectedEvent event) {
		startActivity(Intents.mapIntentWithProperty(this, "", MapLoadMode.PROPERTY, event.getItem()));
	}

	@Override
	protected String getFeedbackName() {
		return "ShareHolders";
	}
}
