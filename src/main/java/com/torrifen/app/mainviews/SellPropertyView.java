/*
 * Screen for selling part or all of one owned property. setData stores the property, binds the
 * banner and resets a seek bar to the full owned share. Moving the bar recomputes the chosen
 * amount, its percentage label, the pre-tax sale value, and whether the two action buttons are
 * enabled. The current amount lives in selectedAmount and is sent with the venue id to the
 * presenter, either as a direct sale or as a marketplace listing.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.customviews.CustomSeekBar;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.SellPropertyPresenter;

public class SellPropertyView extends BaseView implements SeekBar.OnSeekBarChangeListener {

    @InjectView(R.id.banner)
    BannerView banner;
    @InjectView(R.id.seekb)
    CustomSeekBar seekBar;
    @InjectView(R.id.percentage_to_sell_value)
    TextView percentageToSell;
    @InjectView(R.id.sales_pre_tax_value)
    TextView salesPreTax;
    @InjectView(R.id.sell_venue_to_bank)
    TextView sellVenueToBank;
    @InjectView(R.id.button_sell_asset)
    View sellAsset;
    @InjectView(R.id.button_marketplace_ask)
    View listToMarketplace;

    /**
     * Null until setData runs. The seek bar callback and both buttons read it, so setData must
     * come before any interaction.
     */
    private PropertyItem property;

    /**
     * Amount chosen for sale, in the units computation.getOwnedAmount returns; a value of zero
     * disables both sale buttons.
     */
    private long selectedAmount;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public SellPropertyView(Context context) {
        this(context, null);
    }

    public SellPropertyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SellPropertyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        // Passes "%" as a format argument, so the resource shows a percent sign through its
        // placeholder.
        sellVenueToBank.setText(getString(R.string.sell_venue_to_bank, "%"));
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_sell_property;
    }

    protected SellPropertyPresenter newPresenter() {
        return new SellPropertyPresenter(this);
    }

    public void setData(PropertyItem property) {
        this.property = property;
        bindBanner();
        updateSalesLabels();
    }

    private void updateSalesLabels() {
        // Starts from selling everything: the amount is the whole owned amount, and the bar's
        // maximum and position are both the owned percentage. For example, with 40 percent owned,
        // the bar runs from 0 to 40 and sits at 40, and the labels show 40 % and the full sale
        // value.
        selectedAmount = computation.getOwnedAmount(property);
        seekBar.setMax(computation.getOwnedPercentage(property));
        seekBar.setProgress(seekBar.getMax());
        percentageToSell.setText(getString(R.string.global_percentage, MoneyFormatter.format(computation.getOwnedPercentage(property)), "%"));
        salesPreTax.setText(MoneyFormatter.format(computation.getFullSaleValue(property)));
        // The listener is attached last, so the initial setProgress above runs before this view is
        // registered as listener.
        seekBar.setSeekBarListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Runs for user drags and programmatic changes alike, since fromUser is ignored. The bar
        // converts its progress back into an amount against the owned percentage, and both labels
        // and the button states follow from that amount.
        float percentage = computation.getOwnedPercentage(property);
        selectedAmount = this.seekBar.progressToValue(percentage, progress);
        updatePercentageText(selectedAmount);
        updateSaleState(selectedAmount);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    private void updateSaleState(long selectAmount) {
        salesPreTax.setText(MoneyFormatter.format(computation.getSaleValue(property, selectAmount)));
        // At zero, for example with the bar dragged fully left, neither selling nor listing is
        // allowed.
        boolean canSell = selectAmount > 0;
        sellAsset.setEnabled(canSell);
        listToMarketplace.setEnabled(canSell);
    }

    private void updatePercentageText(long selectAmount) {
        percentageToSell.setText(getString(R.string.global_percentage, MoneyFormatter.format(computation.amountToPercentage(selectAmount)), "%"));
    }

    private void bindBanner() {
        // The venue's category is resolved through categoryManager before the banner is bound to
        // it and the property.
        CategoryItem category = categoryManager.getCategory(property.getVenue().getCategory());
        banner.bindProperty(category, property);
    }

    /**
     * Sends the id from getFsVenueId with the current selectedAmount: the amount the bar last set,
     * or the full owned amount if the bar was never moved.
     */
    @OnClick(R.id.button_sell_asset) void onSellAssetClicked() {
        ((SellPropertyPresenter) presenter).sellProperty(property.getVenue().getFsVenueId(), selectedAmount);
    }

    @OnClick(R.id.button_marketplace_ask) void onAskMarketplaceClicked() {
        ((SellPropertyPresenter) presenter).listOnMarketplace(property.getVenue().getFsVenueId(), selectedAmount);
    }
}
