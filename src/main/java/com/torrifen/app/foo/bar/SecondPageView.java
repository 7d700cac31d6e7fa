/*
 * A relative layout that fills itself from the second_page_view layout and sets its text and image
 * children from resource ids.
 */
package com.torrifen.app.foo.bar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torrifen.app.AppController;
import com.torrifen.app.R;

public class SecondPageView extends RelativeLayout {

    public SecondPageView(Activity context) {
        super(context);
    }

    public SecondPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecondPageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public View setImageAndText(int image, int text){
        // Each call inflates another copy into this view. Because findViewById returns the first
        // match, later calls still update the first copy's views.
        inflate(getContext(), R.layout.second_page_view, this);
        ButterKnife.inject(this);

        final View textView = findViewById(R.id.text);
        // If the id is absent, findViewById returns null and the instanceof check skips the step
        // without error; text is a string resource id.
        if ( textView instanceof TextView) {
            final TextView tv = (TextView) textView;
            tv.setText(text);
            AppController.Font.Lovelo.applyTo(tv, Typeface.BOLD);
        }

        final View imageView = findViewById(R.id.image);
        if ( imageView instanceof ImageView){
            final ImageView iv = (ImageView) imageView;
            iv.setImageResource( image );
        }
        return this;
    }
}
