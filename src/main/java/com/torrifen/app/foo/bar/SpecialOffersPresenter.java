/*
 * Builds a fixed one-item list of special bank offers locally and passes it to the view, with no
 * network request. The progress indicator is shown and hidden within the same call, and refreshing
 * is stopped afterwards.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.mainviews.SpecialOffersView;

import java.util.ArrayList;
import java.util.List;

public class SpecialOffersPresenter extends BasePresenter<SpecialOffersView> {

    public SpecialOffersPresenter(SpecialOffersView specialOffersView) {
        super(specialOffersView);
    }

    /**
     * Returns false when detached, otherwise true after the view has received the list.
     */
    public boolean loadSpecialOffers() {
        if (isDetached()) {
            return false;
        }

        view.showProgress();

        List<BankPrice> offers = new ArrayList<>();

        // All values are set in code; only the title comes from a string resource.
        BankPrice firstSpecialOffer = new BankPrice();
        firstSpecialOffer.setRewardTitle(MoneyFormatter.getString(R.string.banker_pile_of_coins));
        firstSpecialOffer.setPrice(455f);
        firstSpecialOffer.setReward(5000L);
        firstSpecialOffer.setPromotionReward(25000);
        firstSpecialOffer.setSpecialOffer(true);
        offers.add(firstSpecialOffer);

        view.setOffers(offers);

        view.hideProgress();
        view.stopRefreshing();

        return true;
    }
}
