/*
 * A host screen whose layout holds a SpecialOffersView, injected into the field; the class itself
 * adds only the layout id and the feedback name.
 */
package com.torrifen.app.activities;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.mainviews.SpecialOffersView;

public class SpecialOffersActivity extends BaseActivity {

    @InjectView(R.id.special_offers_view)
    SpecialOffersView specialOffersView;

    @Override
    public int layout() {
        return R.layout.activity_special_offers;
    }

	@Override
	protected String getFeedbackName() {
		return "SpecialOffersActivity";
	}
}
