package com.torrifen.app.activities;

import android.content.Intent;
import android.os.Bundle;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.mainviews.AssetsUpgradeView;

import java.util.ArrayList;

/**
 * The upgrades a venue can take. On leaving, the upgrades bought here go back to the caller under
 * upgradesIds.
 */
public class AssetsUpgradeActivity extends BaseActivity {

    @InjectView(R.id.content_view)
    AssetsUpgradeView view;

    @Override
    protected int layout() {
        return R.layout.activity_assets_upgrade;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.property_upgrades_title);
        Intent intent = getIntent();
        Gson gson = new Gson();
        AssetItem assetItem = gson.fromJson(intent.getStringExtra(Intents.EXTRA_ASSET_ITEM), AssetItem.class);
        AssetTimerModel timerModel = gson.fromJson(intent.getStringExtra(Intents.EXTRA_ASSET_TIMER_MODEL), AssetTimerModel.class);
        ArrayList<String> selectedIds = (ArrayList<String>) intent.getSerializableExtra(Intents.EXTRA_UPGRADE_IDS);
        view.bindData(assetItem, timerModel, selectedIds);
    }

    @Override
    public void finish() {
        setResult(RESULT_OK, new Intent().putExtra(Intents.EXTRA_UPGRADE_IDS, view.getBoughtItemsId()));
        super.finish();
    }

    @Override
    protected String getFeedbackName() {
        return "AssetsUpgrade";
    }
}
