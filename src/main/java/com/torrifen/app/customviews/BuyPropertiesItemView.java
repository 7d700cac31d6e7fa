/*
 * A list row for an asset item, showing its venue name, address, the percentage owned and the
 * first category's icon. setData from the base item view casts the object to AssetItem and hands
 * it to bindItem. bindItem keeps the item in asset and fills each child, taking the percentage
 * from computation.getPercentageOwned.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetCategory;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.List;

public class BuyPropertiesItemView extends BaseItemView {

    @InjectView(R.id.buyproperties_item_image)
    ImageView itemImage;

    @InjectView(R.id.buyproperties_item_name)
    TextView itemName;

    @InjectView(R.id.buyproperties_item_address)
    TextView itemAddress;

    @InjectView(R.id.buyproperties_item_percentage_owned)
    TextView itemPercentageOwned;

    AssetItem asset;

    @Override
    public void setData(int position, Object object) {
        // Any object that is not an AssetItem throws ClassCastException here.
        bindItem(position, (AssetItem) object);
    }

    public BuyPropertiesItemView(Context context) {
        this(context, null);
    }

    public BuyPropertiesItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuyPropertiesItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected int contentView() {
        return R.layout.view_buyproperties_item;
    }

    public void bindItem(int position, AssetItem assetItem) {
        this.asset = assetItem;
        itemName.setText(assetItem.getVenue().getName());
        itemAddress.setText(assetItem.getVenue().getLocation().getAddress());
        // Reads the asset field just set, so the assignment above must come first.
        itemPercentageOwned.setText(MoneyFormatter.formatNumber(computation.getPercentageOwned(asset)));
        loadImage(assetItem);
    }

    // Shows the first category's icon, or the placeholder if there is none
    private void loadImage(AssetItem assetItem) {
        boolean loaded = false;
        List<AssetCategory> categories = assetItem.getVenue().getCategories();
        if (categories != null && categories.size() > 0) {
            AssetCategory assetCategory = categories.get(0);
            if (assetCategory != null) {
                loaded = true;
                // Picasso shows the placeholder while loading, and fit() scales the image to the
                // view's measured size.
                AppController.getInstance().picasso()
                        .load(assetCategory.getIcon().getFullUrl())
                        .fit()
                        .placeholder(R.drawable.ic_placeholder_white)
                        .into(itemImage);
            }
        }

        // Covers a null or empty category list and a null first category. Setting the placeholder
        // explicitly replaces the image shown for an earlier item when the view is bound again.
        if (!loaded) {
            itemImage.setImageResource(R.drawable.ic_placeholder_white);
        }
    }
}
