/*
 * Draws a horizontal, centred row of circular page dots. Four dots are created at construction,
 * with the first one selected. setCurrent colours the dot at the given index green and every other
 * dot white. addDot appends another dot to both the list and the layout.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.torrifen.app.R;
import com.torrifen.app.foo.bar.MoneyFormatter;

import java.util.ArrayList;
import java.util.List;

public class IndicatorView extends LinearLayout {

    List<Dot> dots;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dots = new ArrayList<>();

        for (int i = 0; i < 4; i++) {
            addDot();
        }

        setCurrent(0);
    }

    /**
     * An index outside 0 to size-1 matches no dot, so all dots turn white. With four dots,
     * setCurrent(2) makes the third dot green and the other three white.
     */
    public void setCurrent(int index) {
        for (int i = 0; i < dots.size(); i++) {
            if (i == index)
                dots.get(i).setDotColor(getResources().getColor(R.color.background_green));
            else
                dots.get(i).setDotColor(getResources().getColor(R.color.background_white));
        }
    }

    /**
     * A dot added after construction keeps its initial gray paint until setCurrent runs again.
     */
    public void addDot() {
        Dot dot = new Dot(getContext());
        dots.add(dot);
        this.addView(dot);
    }

    class Dot extends View {

        Paint paint = new Paint();

        public Dot(Context context) {
            this(context, null);
        }

        public Dot(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public Dot(Context context, AttributeSet attrs, int defStyle) {
            super(context, attrs, defStyle);
            paint.setColor(getContext().getResources().getColor(R.color.background_gray));
            paint.setAntiAlias(true);
        }

        public void setDotColor(int color) {
            paint.setColor(color);
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Each dot reserves dpToPx(30) by dpToPx(16) whatever the parent offers. The circle
            // drawn below fills only the left dpToPx(16) of that width, which spaces the dots
            // apart.
            setMeasuredDimension(MoneyFormatter.dpToPx(30), MoneyFormatter.dpToPx(16));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The centre coordinates and the radius are all half of dpToPx(16), so the circle
            // touches the top, bottom and left edges of the dot.
            canvas.drawCircle(MoneyFormatter.dpToPx(16) / 2, MoneyFormatter.dpToPx(16) / 2, MoneyFormatter.dpToPx(16) / 2, paint);
        }
    }
}
