/*
 * Binds a friend's Details into a list row: a circular profile photo loaded through the app's
 * Picasso instance, the first and last name, and an add-friend button. The row position is stored
 * as a tag on that button. The click listener set on the row is also set on the button, so one
 * listener can tell a button click by its view and read the position from the tag.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.CircleTransform;

public class FriendItemView extends BaseItemView {
    @InjectView(R.id.property_item_icon)
    ImageView profileImageView;

    @InjectView(R.id.name)
    TextView nameTextView;

    @InjectView(R.id.add_friend)
    ImageView addFriend;

    @Override
    public void setData(int position, Object data) {
        bindDetails(position, (Details) data);
    }

    public FriendItemView(Context context) {
        super(context);
    }

    @Override
    protected int contentView() {
        return R.layout.view_item_friend;
    }

    @Override
    protected void afterInflate() {
        super.afterInflate();
        // Injection runs after the layout is inflated in afterInflate, so the fields refer to the
        // newly created child views.
        ButterKnife.inject(this, this);
    }

    public void bindDetails(int position, Details details) {
        addFriend.setTag(R.string.position_tag, position);
        AppController.getInstance().picasso()
                .load(details.getPhoto())
                .transform(new CircleTransform())
                .fit()
                .placeholder(R.drawable.ic_placeholder_gray)
                .into(profileImageView);

        nameTextView.setText(String.format("%s %s", details.getFirstName(), details.getLastName()));
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
        addFriend.setOnClickListener(onClickListener);
    }
}
