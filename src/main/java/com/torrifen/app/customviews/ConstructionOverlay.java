/*
 * Shows a countdown over a property that is still being built, along with the coin cost to finish
 * it at once. setData reads the remaining time and the cost from a PropertyItem. It starts the
 * timer only when none is running, so repeated binds refresh the cost without restarting the
 * countdown. hideOverlay and detaching clear timerStarted, so the next setData starts a fresh
 * countdown. When the countdown ends, the overlay hides itself and clears underConstruction. The
 * finish button passes the stored venue id to the presenter.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ConstructionOverlayPresenter;

public class ConstructionOverlay extends BaseView {

    @InjectView(R.id.timer_text_view)
    TimerTextView timerView;
    private String venueId;

    @InjectView(R.id.finish_cost)
    TextView finishCost;

    private boolean timerStarted;
    private boolean underConstruction;

    public ConstructionOverlay(Context context) {
        this(context, null);
    }

    public ConstructionOverlay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstructionOverlay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.construction_overlay_view;
    }

    @Override
    protected void initViews() {

    }

    /**
     * Supplies the presenter that finishNow uses; finishNow casts the inherited presenter field to
     * this type before calling completeConstruction.
     */
    protected ConstructionOverlayPresenter createPresenter() {
        return new ConstructionOverlayPresenter(this);
    }

    public void setData(PropertyItem item) {
        // The venue id is kept for finishNow, so the button acts on whichever item was bound last.
        venueId = item.getVenue().getFsVenueId();
        long timeInMillis = item.getDetails().getUnderConstructionRemainingTime();
        // the timer only takes the magnitude of the remaining time
        timeInMillis = Math.abs(timeInMillis);
        if (!timerStarted) {
            timerView.setTimeInMilisecond(timeInMillis);
            timerView.start();
            // The listener is attached only when the timer starts. On finish it clears
            // underConstruction and hides the view, but timerStarted stays true until hideOverlay
            // or detach.
            timerView.setCounterDownListener(new TimerTextView.CountDownListener() {
                @Override
                public void onCountDownFinished(TimerTextView timer) {
                    //This means our property is finished our constructing
                    underConstruction = false;
                    setVisibility(GONE);
                }
            });
            timerStarted = true;
        }

        finishCost.setText(String.valueOf(item.getDetails().getInstantConstructionCoins()));
    }

    @OnClick(R.id.finish_now_button)
    void finishNow() {
        ((ConstructionOverlayPresenter) presenter).completeConstruction(venueId);
    }

    public void hideOverlay() {
        timerView.stop();
        timerStarted = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here and clearing the flag means a view that is re-attached and rebound starts
        // a new countdown from the item's current remaining time.
        timerView.stop();
        timerStarted = false;
    }

    public boolean isUnderConstruction() {
        return underConstruction;
    }

    public void setUnderConstruction(boolean underConstruction) {
        this.underConstruction = underConstruction;
    }
}
