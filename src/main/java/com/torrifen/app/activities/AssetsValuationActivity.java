package com.torrifen.app.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.mainviews.AssetsValuationView;

/**
 * The valuation of a venue near by, and buying shares of it; the venue comes in the intent.
 */
public class AssetsValuationActivity extends BaseActivity {

    @InjectView(R.id.content_view)
    AssetsValuationView view;

    @Override
    protected int layout() {
        return R.layout.activity_assets_valuation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.property_valuation_title);
        AssetItem assetItem = new Gson().fromJson(getIntent().getStringExtra(Intents.EXTRA_VALUATION_ASSET), AssetItem.class);
        view.setAssetItem(assetItem);
    }

    /**
     * The paperwork timer, started with REQUEST_CODE_ASSET_SCREEN, reports RESULT_OK once the
     * paperwork is done; the valuation of the bought venue closes with it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Intents.REQUEST_CODE_ASSET_SCREEN && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected String getFeedbackName() {
        return "AssetsValuation";
    }
}
