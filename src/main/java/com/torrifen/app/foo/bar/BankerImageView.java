/*
 * A list item view that shows the banker_image_view layout and ignores the position and data
 * passed to setData.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;

import com.torrifen.app.R;

public class BankerImageView extends BaseItemView {
    public BankerImageView(Context context) {
        super(context);
    }

    @Override
    public void setData(int position, Object data) {

    }

    @Override
    protected int contentView() {
        return R.layout.banker_image_view;
    }
}
