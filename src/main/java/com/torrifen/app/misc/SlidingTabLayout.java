/*
 * Builds a scrollable row of equal-width text tabs, one per page of a ViewPager, titled from the
 * pager adapter's page titles. setViewPager rebuilds the tabs. It also registers a page listener
 * that moves the TabStrip indicator while pages scroll and scrolls the row to the selected tab.
 * Tapping a tab selects its page.
 */
package com.torrifen.app.misc;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torrifen.app.foo.bar.TabStrip;

/**
 * A row of tabs, one per page of a ViewPager, titled from the pager's adapter. A tap on a tab
 * turns to its page, and the TabStrip's indicator follows the pager as it scrolls.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Picks the indicator and divider colours of each tab.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    /**
     * Applied to all four sides of each tab and turned into pixels in setViewPager.
     */
    private static final int TAB_PADDING_DP = 16;

    private final TabStrip tabStrip;

    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Fills the viewport, so the strip is at least as wide as this view and the weighted tabs
        // share that width.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs go first, so a second call rebuilds the row instead of adding to it.
        tabStrip.removeAllViews();
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Skips positions that have no tab, such as pages past the last tab.
                if (position < tabStrip.getChildCount()) {
                    tabStrip.setScrollPosition(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                tabStrip.setScrollPosition(position, 0f);
                View tab = tabStrip.getChildAt(position);
                // When there is no tab for the page, the row scrolls back to its start.
                smoothScrollTo(tab == null ? 0 : tab.getLeft(), 0);
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        // Converts dp to pixels: density 2.0 gives 32 px, and density 1.33 gives 21.28, which the
        // cast truncates to 21.
        int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy, so each listener keeps its own page index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip's width.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Places the indicator on the pager's current page with no offset.
        tabStrip.setScrollPosition(pager.getCurrentItem(), 0f);
    }
}
