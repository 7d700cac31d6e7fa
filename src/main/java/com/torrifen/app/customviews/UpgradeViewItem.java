/*
 * Row for one upgrade a venue can take. The list binds the price and position through setData,
 * while the name and icon arrive separately through setUpgradeItem. Clicks reach only the buy
 * button, which carries the row position as a tag so that one shared listener can tell the rows
 * apart.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetsUpgrade;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * An upgrade a venue can take: its name and icon from the catalogue, its price, and a buy button
 * that carries the row's position.
 */
public class UpgradeViewItem extends BaseItemView {

    @InjectView(R.id.upgrade_icon)
    ImageView icon;

    @InjectView(R.id.upgrade_name)
    TextView name;

    @InjectView(R.id.upgrade_price)
    TextView price;

    @InjectView(R.id.button_buy_upgrade)
    Button buyButton;

    public UpgradeViewItem(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.view_assets_upgrade_item;
    }

    @Override
    public void setData(int position, Object data) {
        bindUpgrade(position, (AssetsUpgrade.Upgrade) data);
    }

    public void bindUpgrade(int position, AssetsUpgrade.Upgrade upgrade) {
        price.setText(MoneyFormatter.formatCoins(upgrade.getPrice()));
        // The position tag under R.string.position_tag lets the shared click listener find which
        // upgrade was tapped.
        buyButton.setTag(R.string.position_tag, position);
    }

    /**
     * The catalogue entry of the upgrade; null leaves the name and icon empty.
     */
    public void setUpgradeItem(UpgradeItem item) {
        // A null item sets an empty name, so a recycled row does not keep the name of the upgrade
        // it showed before.
        name.setText(item == null ? "" : item.getName());
        if (item != null) {
            // fit() scales the image to the ImageView's size, and the grey placeholder shows until
            // the image loads.
            AppController.getInstance().picasso()
                    .load("http://images.example/" + item.getIcon())
                    .fit().placeholder(R.drawable.ic_placeholder_gray).into(icon);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Sends the listener to the buy button only, so taps elsewhere on the row do nothing.
        buyButton.setOnClickListener(listener);
    }
}
