/*
 * Row for one shareholder of a venue, also inflated from XML as UserOfferView. bindUser uses the
 * computation helper to turn the holder's shares into a percent and into a value at the full
 * price. That price comes from setFullPrice, which therefore has to run before binding.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.CircleTransform;
import com.torrifen.app.foo.bar.MoneyFormatter;

/**
 * A shareholder of a venue: photo, name, the part held and what it is worth at the full price.
 */
public class UserShareHolderItem extends BaseItemView {

    @InjectView(R.id.user_photo)
    ImageView photo;

    @InjectView(R.id.user_name)
    TextView name;

    @InjectView(R.id.user_shares)
    TextView shares;

    @InjectView(R.id.user_value)
    TextView value;

    /**
     * Stays 0 until setFullPrice runs; bindUser reads it, so a row bound first has its value
     * computed from 0.
     */
    private long fullPrice;

    public UserShareHolderItem(Context context) {
        super(context);
    }

    /**
     * The AttributeSet constructor lets the row be inflated from a layout, as UserOfferView is.
     */
    public UserShareHolderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int contentView() {
        return R.layout.view_user_shareholder;
    }

    public void setFullPrice(long fullPrice) {
        this.fullPrice = fullPrice;
    }

    @Override
    public void setData(int position, Object data) {
        bindUser(position, (ShareHoldersOwners.ShareHolderUser) data);
    }

    public void bindUser(int position, ShareHoldersOwners.ShareHolderUser user) {
        name.setText(user.getName());
        // The percent is formatted first, and the "%" sign is passed as a separate argument of the
        // global_percentage template.
        shares.setText(getString(R.string.global_percentage, MoneyFormatter.format(computation.sharePercent(user)), "%"));
        value.setText(MoneyFormatter.format(computation.priceForShare(user, fullPrice)));
        // The photo loads asynchronously and is cropped to a circle, with a grey placeholder until
        // it arrives.
        AppController.getInstance().picasso().load(user.getPhoto())
                .placeholder(R.drawable.ic_placeholder_gray).transform(new CircleTransform()).into(photo);
    }
}
