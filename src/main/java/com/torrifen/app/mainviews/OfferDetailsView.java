/*
 * Shows one offer from a buyer for a property: the buyer's name and round photo, the offer
 * percentage, the amount and a category banner. setModel stores the offer and fills every field.
 * The portfolio, accept and reject buttons then read that stored offer. Accept and reject each
 * wrap the offer in an AcceptRejectOffer and pass it to OfferActionsPresenter.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.PropertyOfferItem;
import com.torrifen.app.backend.models.requests.AcceptRejectOffer;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.CircleTransform;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.OfferActionsPresenter;

public class OfferDetailsView extends BaseView {
    @InjectView(R.id.banner)
    BannerView bannerView;

    @InjectView(R.id.user_icon)
    ImageView userIcon;

    @InjectView(R.id.user_name)
    TextView userName;

    @InjectView(R.id.property_offer_for_amount)
    TextView offerForAmount;

    @InjectView(R.id.property_item_offer_for_amount_value)
    TextView offerForAmountValue;

    /**
     * Set by setModel. The three click handlers read it, so setModel must be called before any
     * button is used.
     */
    private PropertyOfferItem offer;

    @Override
    protected BasePresenter createPresenter() {
        return createOfferPresenter();
    }

    public OfferDetailsView(Context context) {
        this(context, null);
    }

    public OfferDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfferDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binds the annotated views and the three click handlers. The fields stay null until this
        // runs.
        ButterKnife.inject(this);
    }

    /**
     * Nothing is set up here, because all content depends on the offer passed to setModel.
     */
    @Override
    protected void initViews() {

    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_property_offer_details;
    }

    protected OfferActionsPresenter createOfferPresenter() {
        return new OfferActionsPresenter(this);
    }

    public void setModel(PropertyOfferItem item) {
        this.offer = item;
        setupBanner(item);
        setData(item);
    }

    private void setData(PropertyOfferItem item) {
        // The percentage comes from computation as a float and is shown through MoneyFormatter,
        // followed by a "%" argument.
        float offerPercent = computation.getOfferPercentage(item);

        userName.setText(item.getBuyerName());
        loadUserIcon(item.getBuyerPhoto());

        offerForAmount.setText(item.getPropertyItem().getVenueName());
        // The label ends up showing the offer percentage text built from the string resource.
        offerForAmount.setText(getString(R.string.global_offer_for_x, MoneyFormatter.format(offerPercent), "%"));

        // The offer amount is formatted the same way as the other money figures in the app's
        // views.
        offerForAmountValue.setText(MoneyFormatter.format(item.getAmount()));

    }

    private void loadUserIcon(String photo) {
        // Picasso loads the photo in the background, shows the white placeholder until it arrives
        // and crops the image to a circle with CircleTransform.
        AppController.getInstance().picasso().load(photo)
                .placeholder(R.drawable.ic_placeholder_white)
                .transform(new CircleTransform())
                .into(userIcon);
    }

    private void setupBanner(PropertyOfferItem item) {
        // The category comes from the offered property, and the banner shows that property's venue
        // name.
        CategoryItem categoryItem = categoryManager.getCategory(item.getPropertyItem().getCategory());
        bannerView.bindText(categoryItem, item.getPropertyItem().getVenueName());
    }

    @OnClick(R.id.users_portfolio_button)
    void onViewUserPortfolio() {
        // Opens the buyer's portfolio by the buyer's id and name, passing null for the last
        // argument.
        Intent intent = Intents.playersPortfolioIntent(getContext(), offer.getBuyerId(), offer.getBuyerName(), null);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.accept_offer_button)
    void onAcceptOfferClick() {
        // A new request object is built from the stored offer on each click, and reject does the
        // same.
        AcceptRejectOffer acceptRejectOffer = new AcceptRejectOffer(offer);
        ((OfferActionsPresenter) presenter).acceptOffer(acceptRejectOffer);
    }

    @OnClick(R.id.reject_offer_button)
    void onRejectOfferClick() {
        AcceptRejectOffer acceptRejectOffer = new AcceptRejectOffer(offer);
        ((OfferActionsPresenter) presenter).rejectOffer(acceptRejectOffer);
    }
}
