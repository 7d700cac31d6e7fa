/*
 * A text view that upper-cases its own text when textAllCaps is on, with the view's own attribute
 * taking precedence over the one in its textAppearance. Null text is stored as an empty string.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseTextView extends AppCompatTextView {

    /**
     * False unless one of the two attributes sets it; the one-argument constructor leaves it
     * false.
     */
    private boolean allCaps;

    public BaseTextView(Context context) {
        super(context);
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyle, 0);
        try {
            // -1 means no textAppearance is set, so only the view's own attribute is consulted.
            int resId = array.getResourceId(R.styleable.AppCompatTextView_android_textAppearance, -1);
            array.recycle();
            if (resId != -1) {
                TypedArray textAttrs = context.obtainStyledAttributes(resId, R.styleable.TextAppearance);
                try {
                    if (textAttrs.hasValue(R.styleable.TextAppearance_textAllCaps)) {
                        allCaps = textAttrs.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
                    }
                } finally {
                    textAttrs.recycle();
                }
            }

            array = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyle, 0);
            if (array.hasValue(R.styleable.AppCompatTextView_textAllCaps)) {
                allCaps = array.getBoolean(R.styleable.AppCompatTextView_textAllCaps, false);
            }
        } finally {
            array.recycle();
        }

        // Text set by the super constructor was applied before this field was read, so it is
        // upper-cased again here.
        if (allCaps) {
            setText(getText().toString().toUpperCase());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null becomes empty so toString never runs on null, whether or not the text is
        // upper-cased.
        if (text == null) {
            text = "";
        }
        super.setText(allCaps ? text.toString().toUpperCase() : text, type);
    }
}
