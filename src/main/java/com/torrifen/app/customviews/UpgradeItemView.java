/*
 * Row for an UpgradeItem that shows its name and icon. setData casts the data and forwards it to
 * bindUpgrade. bindUpgrade sets the name, tags the whole row with the item and loads the icon
 * through the shared Picasso instance.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.foo.bar.BaseItemView;

public class UpgradeItemView extends BaseItemView {

	@InjectView(R.id.upgrade_icon)
	ImageView upgradeIcon;

	@InjectView(R.id.upgrade_item_name)
	TextView upgradeName;

	@Override
	public void setData(final int position, final Object data) {
		// Any data that is not an UpgradeItem throws ClassCastException.
		bindUpgrade(position, (UpgradeItem) data);
	}

	public UpgradeItemView(final Context context) {
		this(context, null);
	}

	public UpgradeItemView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UpgradeItemView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int contentView() {
		return R.layout.view_upgrade_item;
	}

	public void bindUpgrade(final int position, final UpgradeItem upgrade) {
		upgradeName.setText(upgrade.getName());
		// The row itself carries the UpgradeItem, so a click handler on the row gets the item
		// directly; the position is ignored.
		setTag(R.string.position_tag, upgrade);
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
