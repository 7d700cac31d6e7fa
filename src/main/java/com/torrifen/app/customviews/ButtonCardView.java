/*
 * A card that shows its enabled state: raised with the enabled colour when enabled, and flat with
 * the disabled colour when not. Each constructor applies the state once, and setEnabled reapplies
 * it after every change.
 */
package com.torrifen.app.customviews;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;

import com.torrifen.app.R;

public class ButtonCardView extends CardView {

    public ButtonCardView(Context context) {
        super(context);
        initEnabledState(context);
    }

    public ButtonCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initEnabledState(context);
    }

    public ButtonCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initEnabledState(context);
    }

    private void initEnabledState(Context context)
    {
        // Needed at construction because setEnabled may never be called; a card declared disabled
        // in XML starts flat.
        applyEnabledStyle(isEnabled());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyEnabledStyle(enabled);
    }

    /**
     * apply style based on enabled state
     */
    private void applyEnabledStyle(boolean enabled)
    {
        if (enabled) {
            setCardElevation(getResources().getDimension(R.dimen.cardview_elevation));
            setCardBackgroundColor(getResources().getColor(R.color.button_enabled));
        } else {
            // Zero elevation removes the card's shadow.
            setCardElevation(0);
            setCardBackgroundColor(getResources().getColor(R.color.button_disabled));
        }
    }
}
