/*
 * Wraps a BannerView, inflated from view_asset_banner, and creates no presenter. setupBanner looks
 * up the asset's CategoryItem through categoryManager and binds the banner with it and the asset.
 * That binding sets the colour, icon, text, address and map, and makes the asset the payload of
 * map clicks.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.BasePresenter;

public class CategoryBanner extends BaseView<BasePresenter> {
    @InjectView(R.id.banner)
    BannerView bannerView;

    public CategoryBanner(Context context) {
        this(context, null);
    }

    public CategoryBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CategoryBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_asset_banner;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public void setupBanner(AssetItem assetItem) {
        // The lookup result goes straight into bindAsset, which reads its colour and gray image.
        CategoryItem category = categoryManager.getCategory(assetItem.getCategory());
        bannerView.bindAsset(category, assetItem);
    }
}
