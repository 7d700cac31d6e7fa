/*
 * Builds an offer for part of a shareholder's stake in an asset, shown beside the stored cash
 * balance. setOfferData sets the largest offer to the holder's share percent and starts the seek
 * bar at that maximum. Moving the bar stores the matching percent in offerAmount and refreshes the
 * percent label and price hint. Typed amounts are reformatted as they are entered. Tapping the
 * offer card sends the typed cash with offerAmount to the AssetOfferPresenter.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.customviews.CategoryBanner;
import com.torrifen.app.customviews.CustomSeekBar;
import com.torrifen.app.customviews.UserOfferView;
import com.torrifen.app.foo.bar.AssetOfferPresenter;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.PrefKey;

public final class AssetOfferView extends BaseView {

    /**
     * maxOffer is the holder's share percent and the bar's maximum. offerAmount is the percent
     * picked on the bar, and it is sent as the offer's share instead of a value derived from the
     * typed cash.
     */
    private float maxOffer;
    private float offerAmount;

    @InjectView(R.id.scroll_view) ScrollView scrollView;
    @InjectView(R.id.asset_banner) CategoryBanner assetBanner;
    @InjectView(R.id.view_user_offer) UserOfferView userView;
    @InjectView(R.id.seek_b) CustomSeekBar customSeekBar;
    @InjectView(R.id.offer_edit_text) EditText offerEditText;
    @InjectView(R.id.offer_percent) TextView offerPercentTextView;
    @InjectView(R.id.make_offer_edit_text_card) View makeOffer;
    @InjectView(R.id.cash_balance) TextView cashBalance;

    public AssetOfferView(Context context) {
        this(context, null);
    }

    public AssetOfferView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssetOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public BasePresenter createPresenter() {
        return createAssetOfferPresenter();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_asset_offer;
    }

    @Override
    public void initViews() {
        cashBalance.setText(MoneyFormatter.formatAmount(Preferences.getLong(PrefKey.CASH_BALANCE)));
        initProgressBar();
        // When onShow fires, the scroll view jumps to its bottom; onHide does nothing.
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

            // setText inside onTextChanged fires this watcher again. The flag makes that nested
            // call return at once instead of recursing.
            boolean updating = false;
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The text before each change is kept so a bad edit can be undone. For example, if
                // parseAmount throws NumberFormatException on the new text, the field goes back to
                // what it held before the keystroke.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!updating) {
                    updating = true;
                    try {
                        long newOffer = MoneyFormatter.parseAmount(s);
                        offerEditText.setText(MoneyFormatter.formatAmount(newOffer));
                    } catch (NumberFormatException e) {
                        offerEditText.setText(previousText);
                    }
                    // setText replaces the whole text, so the cursor is put back at the end after
                    // each rewrite.
                    offerEditText.setSelection(offerEditText.length());
                    updating = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        customSeekBar.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The bar's integer progress is mapped against maxOffer to an amount, and that
                // amount becomes the percent kept in offerAmount. The label and hint update on
                // every change, whether it comes from the user or from setProgress.
                long currentValue = customSeekBar.progressToValue(maxOffer, progress);
                offerAmount = computation.toPercent(currentValue);
                updateOfferText(offerAmount, currentValue);
                updateHint(offerAmount);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void updateOfferText(float percent, long currentAmount) {
        offerPercentTextView.setText(getString(R.string.marketplace_offer_amount_for_x, MoneyFormatter.formatPercent(percent), "%"));
        // The offer card is enabled only while the amount is above zero, so an amount of 0
        // disables it.
        makeOffer.setEnabled(currentAmount > 0);
    }

    private void updateHint(float offerPercent) {
        long fullPrice = ((AssetOfferPresenter) presenter).getFullPrice();
        String hint = MoneyFormatter.formatAmount(computation.priceForPercent(fullPrice, offerPercent));
        offerEditText.setHint(hint);
    }

    public AssetOfferPresenter createAssetOfferPresenter() {
        return new AssetOfferPresenter(this);
    }

    public void setOfferData(long fullPrice, ShareHoldersOwners.ShareHolderUser shareHolderUser, AssetItem appAsset) {
        // maxOffer must be set before setupSeekBar uses it. The presenter also gets its data
        // before setProgress can trigger updateHint, which reads the presenter's full price.
        maxOffer = computation.sharePercent(shareHolderUser);
        ((AssetOfferPresenter) presenter).setOfferData(fullPrice, shareHolderUser, appAsset);
        assetBanner.setupBanner(appAsset);
        userView.bindUser(0, shareHolderUser);
        userView.setFullPrice(fullPrice);
        userView.bindUser(0, shareHolderUser);
        offerEditText.setHint(MoneyFormatter.formatAmount(computation.priceForShare(shareHolderUser, fullPrice)));
        setupSeekBar(maxOffer);
    }

    private void setupSeekBar(float maxOffer) {
        customSeekBar.setMax(maxOffer);
        // Starting at the maximum makes the initial offer the holder's whole share.
        customSeekBar.setProgress(customSeekBar.getMax());
        customSeekBar.setRightLabelText(maxOffer);
    }

    @OnClick(R.id.make_offer_edit_text_card)
    public void makeOffer() {
        // The cash sent is whatever the field holds at tap time, which need not match the bar's
        // hint.
        long cashOffer = MoneyFormatter.parseAmount(offerEditText.getText());
        ((AssetOfferPresenter) presenter).makeOffer(offerAmount, cashOffer);
    }

    public void showError(CharSequence charSequence) {
        offerEditText.setError(charSequence);
    }
}
