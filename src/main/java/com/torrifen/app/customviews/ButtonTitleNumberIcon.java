/*
 * A green button layout showing an icon, a title and a number, laid out as a row or a column. The
 * constructor reads ButtonTitleNumberIcon attributes, picks the orientation and matching child
 * layout, and inflates that layout into itself. It then injects and fills the children, and
 * applies a fixed background, minimum size and centring. Callers update the title, number and icon
 * through the setters afterwards.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.MoneyFormatter;

public class ButtonTitleNumberIcon extends LinearLayout {
    @InjectView(R.id.text)
    TextView textView;

    @InjectView(R.id.number)
    TextView numberTextView;

    @InjectView(R.id.icon)
    ImageView imageView;

    public ButtonTitleNumberIcon(Context context) {
        this(context, null);
    }

    public ButtonTitleNumberIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ButtonTitleNumberIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ButtonTitleNumberIcon, 0, 0);
        try {
            // An iconOrientation of 1 selects a vertical column with the vertical child layout;
            // any other value, including unset, gives a horizontal row.
            int orientation = a.getInt(R.styleable.ButtonTitleNumberIcon_iconOrientation, 0);
            int layoutId;
            if (orientation == 1) {
                setOrientation(LinearLayout.VERTICAL);
                layoutId = R.layout.button_icon_layout_vertical;
            } else {
                setOrientation(LinearLayout.HORIZONTAL);
                layoutId = R.layout.button_icon_layout;
            }

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflation must come before ButterKnife.inject, which finds the children by id inside
            // the inflated layout.
            inflater.inflate(layoutId, this, true);

            ButterKnife.inject(this);

            imageView.setImageDrawable(a.getDrawable(R.styleable.ButtonTitleNumberIcon_titleIcon));
            textView.setText(a.getString(R.styleable.ButtonTitleNumberIcon_titleText));
            if(a.hasValue(R.styleable.ButtonTitleNumberIcon_titleTextSize)) {
                // One titleTextSize, read and applied in pixels, sizes both the title and the
                // number; without it, both keep their layout sizes.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.ButtonTitleNumberIcon_titleTextSize, 16));
                numberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(R.styleable.ButtonTitleNumberIcon_titleTextSize, 16));
            }

            if(a.getBoolean(R.styleable.ButtonTitleNumberIcon_showNumber, false)){
                numberTextView.setVisibility(GONE);
            }else {
                numberTextView.setText(a.getString(R.styleable.ButtonTitleNumberIcon_numberText));
            }
        } finally {
            a.recycle();
        }
        setBackgroundResource(R.drawable.green_button_bg);
        // MoneyFormatter.dpToPx converts 32 dp and 80 dp to pixels for the minimum height and
        // width.
        setMinimumHeight(MoneyFormatter.dpToPx(32));
        setMinimumWidth(MoneyFormatter.dpToPx(80));
        setGravity(Gravity.CENTER);
        requestLayout();
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setNumberText(CharSequence text) {
        numberTextView.setText(text);
    }

    public void setNumberText(long number) {
        numberTextView.setText(MoneyFormatter.formatNumber(number));
        // Stores the raw number under the R.id.number key, because the displayed text is
        // formatted.
        setTag(R.id.number, number);
    }

    public void setIcon(int resId) {
        imageView.setImageResource(resId);
    }
}
