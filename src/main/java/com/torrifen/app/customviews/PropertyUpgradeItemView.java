/*
 * Row that shows only an upgrade icon. setData casts the item to UpgradeItem, and bindUpgrade
 * loads that item's icon through the app's shared Picasso instance. The position is ignored, and
 * no text or tag is set.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.foo.bar.BaseItemView;

public class PropertyUpgradeItemView extends BaseItemView {

	@InjectView(R.id.upgrade_icon)
	ImageView upgradeIcon;

	@Override
	public void setData(final int position, final Object data) {
		// Any data that is not an UpgradeItem throws ClassCastException.
		bindUpgrade(position, (UpgradeItem) data);
	}

	public PropertyUpgradeItemView(final Context context) {
		this(context, null);
	}

	public PropertyUpgradeItemView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PropertyUpgradeItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int contentView() {
		return R.layout.view_property_upgrade_item;
	}

	public void bindUpgrade(final int position, final UpgradeItem upgrade) {
		loadIcon(upgrade);
	}

	private void loadIcon(final UpgradeItem upgrade) {
		// The icon name is appended to a fixed base address. fit() sizes the image to upgradeIcon,
		// and the gray placeholder shows while it loads.
		AppController.getInstance().picasso()
				.load("http://images.example/" + upgrade.getIcon())
				.fit().placeholder(R.drawable.ic_placeholder_gray).into(upgradeIcon);
	}

}
