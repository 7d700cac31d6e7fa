/*
 * A button that applies textAllCaps itself by upper-casing its text. It reads the flag first from
 * the textAppearance style and then from the button's own textAllCaps attribute, which wins when
 * both are set. Every later setText is upper-cased the same way.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.appcompat.R;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseButton extends AppCompatButton {
    private boolean allCaps;

    public BaseButton(Context context) {
        super(context);
    }

    public BaseButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BaseButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This first pass only looks up the textAppearance resource id, which is -1 when none is
        // set.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
        try {
            int appearanceId = a.getResourceId(R.styleable.AppCompatTextView_android_textAppearance, -1);
            a.recycle();
            if (appearanceId != -1) {
                TypedArray appearance = context.obtainStyledAttributes(appearanceId, R.styleable.TextAppearance);
                try {
                    if (appearance.hasValue(R.styleable.TextAppearance_textAllCaps)) {
                        this.allCaps = appearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
                    }
                } finally {
                    appearance.recycle();
                }
            }
            // Read again so a value set directly on the button overrides the appearance; for
            // example, appearance true and attribute false gives false.
            a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTextView, defStyleAttr, 0);
            if (a.hasValue(R.styleable.AppCompatTextView_textAllCaps)) {
                this.allCaps = a.getBoolean(R.styleable.AppCompatTextView_textAllCaps, false);
            }
        } finally {
            a.recycle();
        }
        // The super constructor already set the XML text while allCaps was still false, so that
        // text is upper-cased here.
        if (this.allCaps) {
            setText(getText().toString().toUpperCase());
        }
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (this.allCaps && text != null) {
            text = text.toString().toUpperCase();
        }
        super.setText(text, type);
    }

}
