/*
 * Shows one marketplace auction item with its bid percentage, the highest bid, the player's cash
 * balance and an offer field that keeps its text in money format. setData stores the item and its
 * bid percentage, and updateBanner, updateBidViews and onBidClicked all read those fields
 * afterwards. Pressing the bid button parses the offer field and passes the amount to
 * MarketplaceDetailsPresenter. If the text cannot be parsed, showInvalidBid puts an error on the
 * field.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.MarketplaceItem;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.MarketplaceDetailsPresenter;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

import java.math.BigInteger;

public class MarketplaceDetailsView extends BaseView {
    /**
     * Derived from the item by computation in setData, then shown in both percentage labels.
     */
    private long bidPercentage;
    /**
     * Assigned by setData and dereferenced by the banner, the bid labels and the bid click, so
     * setData has to run before the bid button is used.
     */
    private MarketplaceItem item;

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.percentage_to_bid_value)
    TextView percentageToBid;
    @InjectView(R.id.bid_amount_for_percent)
    TextView bidAmountForPercent;
    @InjectView(R.id.highest_bid_value)
    TextView highestBidValue;
    @InjectView(R.id.cash_balance)
    TextView cashBalance;
    @InjectView(R.id.offer_edit_text)
    EditText offerEditText;
    @InjectView(R.id.scroll_view)
    ScrollView scrollView;

    @Override
    protected BasePresenter createPresenter() {
        return createMarketplacePresenter();
    }

    public MarketplaceDetailsView(Context context) {
        this(context, null);
    }

    public MarketplaceDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarketplaceDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Binds the annotated view fields and the bid button's click handler. Until this runs,
        // those fields are null.
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_marketplace_details;
    }

    @Override
    protected void initViews() {
        // Read from preferences once, at init, so a balance change while this view is open is not
        // shown here.
        cashBalance.setText(MoneyFormatter.format(Preferences.getLong(PrefKey.CASH_BALANCE)));
        // Each time the callback's onShow fires, the scroll view jumps to the bottom so the offer
        // field stays in view.
        MoneyFormatter.attachScrollCallback(this, new MoneyFormatter.ScrollCallback() {
            @Override
            public void onShow() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void onHide() {
            }
        });

        offerEditText.addTextChangedListener(new TextWatcher() {
            // Text from just before the edit, put back when the new text cannot be parsed as an
            // amount.
            String previousText;
            boolean isUpdating = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                // setText below fires this again; the flag stops the nested call
                if (!isUpdating) {
                    isUpdating = true;
                    try {
                        // parseAmount throws NumberFormatException for text it cannot read, and
                        // the catch then restores previousText.
                        final long converted = MoneyFormatter.parseAmount(s);
                        offerEditText.setText(MoneyFormatter.formatAmount(converted));
                    } catch (NumberFormatException e) {
                        offerEditText.setText(previousText);
                    }
                    // setText moves the cursor to the start, so it is moved to the end to let the
                    // user keep typing after the reformatted amount.
                    offerEditText.setSelection(offerEditText.length());
                    isUpdating = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    protected MarketplaceDetailsPresenter createMarketplacePresenter() {
        return new MarketplaceDetailsPresenter(this);
    }

    public void setData(MarketplaceItem marketplaceItem) {
        this.item = marketplaceItem;
        // Computed once per setData call and kept, so the labels reflect the item passed most
        // recently.
        this.bidPercentage = computation.getBidPercentage(marketplaceItem);

        updateBanner();
        updateBidViews();
    }

    private void updateBidViews() {
        percentageToBid.setText(getString(R.string.global_percentage, bidPercentage, "%"));
        bidAmountForPercent.setText(getString(R.string.marketplace_offer_bid_amount_for_x, bidPercentage, "%"));

        String highestBid = MoneyFormatter.format(item.getHighestBid());
        highestBidValue.setText(highestBid);

        // The hint shows the current highest bid in the empty field, formatted like the label
        // above it.
        offerEditText.setHint(highestBid);
    }

    private void updateBanner() {
        CategoryItem categoryItem = categoryManager.getCategory(item.getCategoryId());
        banner.bindMarketplace(categoryItem, item);
    }

    @OnClick(R.id.bid_button)
    void onBidClicked() {

        try {
            // Uses the same parser as the text watcher. A NumberFormatException skips tracking and
            // placeBid and goes to showInvalidBid instead.
            long amount = MoneyFormatter.parseAmount(offerEditText.getText());
            // The amount is tracked before the bid is sent to the presenter.
            feedback.trackEvent("bid", String.valueOf(amount));
            ((MarketplaceDetailsPresenter) presenter).placeBid(item.getFsVenue().getId(), item.getAuction().getId(), BigInteger.valueOf(amount));
        } catch(NumberFormatException ex) {
            showInvalidBid();
        }
    }

    /**
     * Sets the error message on the offer field and records a "bid" event with the value "error".
     */
    public void showInvalidBid() {
        offerEditText.setError(getString(R.string.alert_message_enter_bid));
        feedback.trackEvent("bid", "error");
    }

}
