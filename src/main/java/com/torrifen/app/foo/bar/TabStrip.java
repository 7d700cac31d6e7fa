/*
 * Draws the decoration of a horizontal tab row beneath its child tab views: a coloured selection
 * indicator along the bottom, a full-width bottom border, and vertical dividers between
 * neighbouring tabs. setScrollPosition records the selected tab and how far scrolling has moved
 * toward the next one. onDraw then slides the indicator and blends its colour between those two
 * tabs. Colours come from a caller-set TabColorizer when one is set, and otherwise from the
 * built-in SimpleTabColorizer that the colour setters fill.
 */
package com.torrifen.app.foo.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.torrifen.app.misc.SlidingTabLayout;

/**
 * Standard tab strip
 */
public class TabStrip extends LinearLayout {
    private static final int DEFAULT_BOTTOM_BORDER_DP = 2;
    private static final byte DIVIDER_ALPHA = 0x26;
    private static final int SELECTED_INDICATOR_DP = 8;
    private static final int SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
    private static final int DIVIDER_WIDTH_DP = 1;
    private static final byte DEFAULT_TAB_ALPHA = 0x20;
    private static final float DIVIDER_HEIGHT_FRACTION = 0.5f;

    private final int defaultBottomBorderColor;
    private final int bottomBorderThickness;
    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;
    private final float dividerHeight;
    private final Paint dividerPaint;
    private final Paint bottomBorderPaint;
    private final SimpleTabColorizer defaultTabColorizer;
    private int selectedPosition;
    private float selectionOffset;
    private SlidingTabLayout.TabColorizer customTabColorizer;

    public TabStrip(Context context) {
        this(context, null);
    }

    TabStrip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // A LinearLayout skips onDraw by default; without this call the indicator, border and
        // dividers would never be painted.
        setWillNotDraw(false);

        // Pixel sizes below are dp constants times density; for example, 2 dp at density 3.0 gives
        // a 6 px border.
        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;
        // The theme's foreground colour keeps its RGB but takes the constant alpha, so the border
        // and dividers follow the theme.
        defaultBottomBorderColor = withAlpha(themeForegroundColor, DIVIDER_ALPHA);
        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.setIndicatorColors(SELECTED_INDICATOR_COLOR);
        defaultTabColorizer.setDividerColors(withAlpha(themeForegroundColor, DEFAULT_TAB_ALPHA));
        bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_DP * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBottomBorderColor);
        selectedIndicatorThickness = (int) (SELECTED_INDICATOR_DP * density);
        selectedIndicatorPaint = new Paint();
        dividerHeight = DIVIDER_HEIGHT_FRACTION;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (DIVIDER_WIDTH_DP * density));
    }

    public void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    /**
     * Both colour setters drop any custom colorizer, so the new default colours are the ones
     * drawn.
     */
    public void setSelectedIndicatorColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    public void setDividerColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    public void setScrollPosition(int position, float positionOffset) {
        this.selectedPosition = position;
        this.selectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The fraction is clamped to 0..1 before scaling; a 48 px strip with 0.5 gives 24 px
        // dividers.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // Interpolation applies only while moving toward an existing next tab; on the last tab
            // the indicator stays in place.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // Example: red channels 200 (next tab) and 100 (current tab) at offset 0.25
                    // blend to 0.25*200 + 0.75*100 = 125.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                View nextTitle = getChildAt(selectedPosition + 1);
                // Edges move linearly; a current left of 0, a next left of 100 and an offset of
                // 0.25 give a left of 25.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Drawn after the indicator, so the border covers the indicator's bottom border-thickness
        // pixels.
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height,
                bottomBorderPaint);

        // Dividers are centred vertically at the right edge of every child except the last, so n
        // tabs get n - 1 lines.
        int separatorTop = (height - dividerHeightPx) / 2;
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    private static int withAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * ratio weights color1 and 1 - ratio weights color2 in each channel. The result is fully
     * opaque because alpha is not blended.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Default colorizer backed by plain colour arrays, where positions past the end wrap around.
     */
    static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        private SimpleTabColorizer() {
        }

        @Override
        public final int getIndicatorColor(int position) {
            // With three colours, position 4 maps to index 1. The array must be set and non-empty
            // before drawing.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }

    }

}
