package com.torrifen.app.customviews;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torrifen.app.R;

/**
 * Binds the timer, the cost label and the finish-now click. findRequiredView fails if an id is
 * missing from the layout.
 */
public class ConstructionOverlay$$ViewInjector<T extends ConstructionOverlay> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        target.timerView = finder.castView((View) finder.findRequiredView(source, R.id.timer_text_view, "field 'timerView'"), R.id.timer_text_view, "field 'timerView'");
        target.finishCost = finder.castView((View) finder.findRequiredView(source, R.id.finish_cost, "field 'finishCost'"), R.id.finish_cost, "field 'finishCost'");
        ((View) finder.findRequiredView(source, R.id.finish_now_button, "method 'finishNow'")).setOnClickListener(new DebouncingOnClickListener() {
            // The debouncing listener drops rapid repeat taps, so one tap sends one
            // completeConstruction request.
            @Override
            public void doClick(View view) {
                target.finishNow();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the fields are cleared; the button keeps its click listener.
        target.timerView = null;
        target.finishCost = null;
    }
}
