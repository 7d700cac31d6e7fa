/*
 * Shows the valuation card for one asset and lets the player pick, with a seek bar, what share of
 * it to buy. setAssetItem fills the banner and asks the presenter for the valuation. setValuation
 * derives the full price, rent, charge, profit and coin figures through computation, then
 * updateAffordability sizes the bar to the largest share the player can afford. Each bar move runs
 * updateEstimates, which scales every figure by the chosen percent, and the buy button sends the
 * share to the presenter. The fractionalSeekBar flag sets whether one bar unit is a whole percent
 * or a tenth, and updateEstimates, updateAffordability and onClick must all read it the same way.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.customviews.CategoryBanner;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.foo.bar.AssetsValuationPresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;

public class AssetsValuationView extends BaseView<AssetsValuationPresenter>
		implements SeekBar.OnSeekBarChangeListener {

	@InjectView(R.id.purchase_percent)
	TextView purchasePercentTextView;
	@InjectView(R.id.daily_rent)
	TextView dailyRentTextView;
	@InjectView(R.id.price_properties)
	TextView priceProperties;
	@InjectView(R.id.coins_properties)
	TextView coinsProperties;
	@InjectView(R.id.coins_label)
	TextView coinsLabel;
	@InjectView(R.id.price_inc_tax)
	TextView priceIncTaxTextView;
	@InjectView(R.id.daily_charge)
	TextView dailyChargeTextView;
	@InjectView(R.id.estimation_daily_profit)
	TextView expectedDailyProfitTextView;
	@InjectView(R.id.seek_bar)
	SeekBar seekBar;
	@InjectView(R.id.container_bottom)
	ViewGroup containerBottom;
	@InjectView(R.id.asset_banner)
	CategoryBanner bannerView;
	@InjectView(R.id.turorial)
	TutorialView tutorialView;
	@InjectView(R.id.button_buy)
	CardView buyButton;
	@InjectView(R.id.cash_balance)
	TextView cashBalance;
	@InjectView(R.id.textView)
	TextView label;
	@InjectView(R.id.tooExpensive)
	TextView tooExpensive;

	/**
	 * Set by setAssetItem and read by updateAffordability and launchTimerActivity, so setAssetItem
	 * has to run before a valuation is set; otherwise item.getCategory() is called on null.
	 */
	private AssetItem assetItem;
	/**
	 * The four long figures here and the two below are full-asset amounts set in setValuation;
	 * updateEstimates and updateAffordability only scale them, and they stay zero until a non-null
	 * model arrives.
	 */
	private long dailyRent;
	private long dailyCharge;
	private long expectedDailyProfit;
	private long propertyPrice;
	private long coinsValue;
	private AssetsValuationModel valuationModel;
	/**
	 * True when the affordable maximum is under 10 percent, making one bar unit a tenth of a
	 * percent instead of a whole percent.
	 */
	private boolean fractionalSeekBar;

	public AssetsValuationView(Context context) {
		this(context, null);
	}

	public AssetsValuationView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AssetsValuationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setupTutorial();
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_assets_valuation_layout;
	}

	/**
	 * The card is made visible only while TUTORIAL_FINISHED is false; the tutorial button in
	 * onClick hides it again.
	 */
	private void setupTutorial() {
		if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
			tutorialView.setVisibility(VISIBLE);
			tutorialView.setTutorialText(getString(R.string.tutorial_card_evaluate_venue));
		}
	}

	@Override
	protected void initViews() {
		initProgressBar();
		seekBar.setOnSeekBarChangeListener(this);
		// Buying stays off and the coin fields stay hidden until setValuation gives a nonzero
		// share and a positive coin value.
		setBuyEnabled(false);
		cashBalance.setText(MoneyFormatter.formatCash(Preferences.getLong(PrefKey.CASH_BALANCE)));
		coinsProperties.setVisibility(GONE);
		coinsLabel.setVisibility(GONE);
	}

	private void updateEstimates(int barProgress) {
		// A fractional bar counts in tenths of a percent
		float progress = fractionalSeekBar ? barProgress / 10f : barProgress;
		purchasePercentTextView.setText(MoneyFormatter.formatNumber(progress));
		expectedDailyProfitTextView.setText(MoneyFormatter.formatCash(computation.percentOf(expectedDailyProfit, progress)));
		dailyChargeTextView.setText(MoneyFormatter.formatCash(computation.percentOf(dailyCharge, progress)));
		dailyRentTextView.setText(MoneyFormatter.formatCash(computation.percentOf(dailyRent, progress)));
		priceProperties.setText(MoneyFormatter.formatCash(computation.percentOf(propertyPrice, progress)));
		coinsProperties.setText(MoneyFormatter.formatNumber(computation.percentOf(coinsValue, progress)));
		// A bar at zero disables buying, so a zero share can't be submitted.
		setBuyEnabled(progress > 0f);
	}

	final void setBuyEnabled(boolean enable) {
		buyButton.setEnabled(enable);
		if (enable) {
			buyButton.setCardElevation(getResources().getDimension(R.dimen.cardview_elevation));
			buyButton.setCardBackgroundColor(getResources().getColor(R.color.button));
		} else {
			buyButton.setCardElevation(0);
			buyButton.setCardBackgroundColor(getResources().getColor(R.color.app_gray));
		}
	}

	public void setAssetItem(AssetItem assetItem) {
		this.assetItem = assetItem;
		bannerView.setupBanner(assetItem);
		presenter.loadValuation(assetItem.getVenue().getId());
	}

	public void setValuation(AssetsValuationModel model) {
		if(model != null) {
			this.valuationModel = model;
			propertyPrice = computation.propertyPrice(model);
			coinsValue = computation.coinsValue(model);
			if (coinsValue > 0) {
				coinsProperties.setVisibility(VISIBLE);
				coinsLabel.setVisibility(VISIBLE);
			} else {
				coinsProperties.setVisibility(GONE);
				coinsLabel.setVisibility(GONE);
			}
			priceIncTaxTextView.setText(getString(R.string.card_price_with_tax, MoneyFormatter.formatCash(computation.priceWithTax(model)), "%"));
			dailyRent = computation.dailyRent(model);
			dailyCharge = computation.dailyCharge(model);
			expectedDailyProfit = computation.expectedDailyProfit(model);
			// updateAffordability moves the bar to its maximum and returns whether any share is
			// affordable; the figures are refreshed from the bar only then, because the
			// unaffordable branch already filled them for the smallest step, and setProgress alone
			// may not fire a change if the value is the same.
			if(updateAffordability(assetItem, valuationModel)) {
				updateEstimates(seekBar.getProgress());
			}
		}  else {
			// Without a model the figures are redrawn from the fields as they are, which are all
			// zero if no valuation was ever set.
			updateEstimates(seekBar.getProgress());
		}
	}

	private boolean updateAffordability(AssetItem item, AssetsValuationModel model) {
		CategoryItem categoryItem = categoryManager.getCategory(item.getCategory());
		containerBottom.setBackgroundColor(Color.parseColor(categoryItem.getColour()));
		// The larger of the cash limit and the balance counts as spendable, e.g. limit 5000 and
		// balance 12000 give 12000.
		long affordablePrice = Math.max(Preferences.getLong(PrefKey.CASH_LIMIT), Preferences.getLong(PrefKey.CASH_BALANCE));
		float maxPercentagePurchase = computation.maxPurchasePercentage(item, model, affordablePrice);
		// Example: a maximum of 4.37 percent gives a fractional bar with max (int) 43.7 = 43; a
		// maximum of 25.8 gives a whole-percent bar with max 25. The cast truncates, so the bar
		// never goes past the affordable share.
		fractionalSeekBar = maxPercentagePurchase < 10;
		if (fractionalSeekBar) {
			seekBar.setMax((int) (10 * maxPercentagePurchase));
		} else {
			seekBar.setMax((int) maxPercentagePurchase);
		}
		// Starts the bar at the largest affordable share; since the listener is already set, a
		// change here also runs updateEstimates.
		seekBar.setProgress(seekBar.getMax());
		boolean canBuy = maxPercentagePurchase > 0f;
		setBuyEnabled(canBuy);
		if(canBuy) {
			tooExpensive.setVisibility(INVISIBLE);
			label.setVisibility(VISIBLE);
			seekBar.setVisibility(VISIBLE);
			purchasePercentTextView.setVisibility(VISIBLE);
		} else {
			tooExpensive.setVisibility(VISIBLE);
			label.setVisibility(INVISIBLE);
			seekBar.setVisibility(INVISIBLE);
			purchasePercentTextView.setVisibility(INVISIBLE);
			// Show the figures for the smallest purchasable step
			float barProgress = fractionalSeekBar ? 0.1f : 1f;
			expectedDailyProfitTextView.setText(MoneyFormatter.formatCash(computation.percentOf(expectedDailyProfit, barProgress)));
			dailyChargeTextView.setText(MoneyFormatter.formatCash(computation.percentOf(dailyCharge, barProgress)));
			dailyRentTextView.setText(MoneyFormatter.formatCash(computation.percentOf(dailyRent, barProgress)));
			priceProperties.setText(MoneyFormatter.formatCash(computation.percentOf(propertyPrice, barProgress)));
			coinsProperties.setText(MoneyFormatter.formatNumber(computation.percentOf(coinsValue, barProgress)));
		}
		return canBuy;
	}

	@Override
	protected AssetsValuationPresenter createPresenter() {
		return new AssetsValuationPresenter(this);
	}

	@OnClick({R.id.button_buy, R.id.tutorialButton})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.button_buy:
				if (valuationModel != null) {
					// The amount is always passed in tenths of a percent
					presenter.buy(valuationModel.getValuation().getFsVenueId(), fractionalSeekBar ? seekBar.getProgress() : seekBar.getProgress() * 10);
				}
				break;
			case R.id.tutorialButton:
				tutorialView.setVisibility(GONE);
				break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		updateEstimates(progress);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * The context is cast to Activity, so this view has to live in an Activity. The asset timer is
	 * started with REQUEST_CODE_ASSET_SCREEN.
	 */
	public void launchTimerActivity(AssetTimerModel timerModel) {
		Activity activity = (Activity) getContext();
		// Uses the item from setAssetItem, which is still null if that was never called.
		activity.startActivityForResult(Intents.assetBuyTimerIntent(assetItem, timerModel, activity), Intents.REQUEST_CODE_ASSET_SCREEN);
	}
}
