/*
 * Wraps a SeekBar and its left and right labels, inflated from a layout, with the bar's range
 * fixed at 1000 steps. A showPercents style attribute can hide both labels at construction.
 * Callers turn a step position into a value through progressToValue, which divides the position by
 * 1000 before handing it to ValueScaler. setMax only changes the right label text, formatted by
 * MoneyFormatter.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.ValueScaler;

public class CustomSeekBar extends LinearLayout {
    @InjectView(R.id.seek_bar)
    SeekBar seekBar;

    @InjectView(R.id.percent_left)
    TextView leftLabel;

    @InjectView(R.id.percent_right)
    TextView rightLabel;

    public CustomSeekBar(Context context) {
        this(context, null);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflate(context, R.layout.view_custom_seek_bar, this);
        // Injection has to follow inflate so that the label fields exist before applyAttributes
        // may hide them.
        ButterKnife.inject(this);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // The show-percents flag defaults to true. Recycling in finally
        // returns the array even if reading throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CustomSeekBar, 0, 0);
        try {
            boolean showPercents = ta.getBoolean(R.styleable.CustomSeekBar_showPercents, true);
            if (!showPercents) {
                leftLabel.setVisibility(View.GONE);
                rightLabel.setVisibility(View.GONE);
            }
        } finally {
            ta.recycle();
        }
    }

    /**
     * For example, progress 250 becomes the fraction 0.25F, which is passed to ValueScaler.scale
     * with val and 10. The float divisor keeps the fraction from truncating to zero.
     */
    public long progressToValue(float val, int progress) {
        return ValueScaler.scale(val, 10, progress / 1000.0F);
    }

    public void setMax(float max) {
        // The bar's range stays 1000 whatever max is; the argument only feeds the right label.
        seekBar.setMax(1000);
        setRightLabelText(max);
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    public void setSeekBarListener(SeekBar.OnSeekBarChangeListener listener) {
        seekBar.setOnSeekBarChangeListener(listener);
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public void setRightLabelText(float maxValue) {
        rightLabel.setText(MoneyFormatter.formatLabel(maxValue));
    }
}
