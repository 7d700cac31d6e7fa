/*
 * Shows the countdown for an asset whose purchase is still being processed, and lets the player
 * finish it early or boost rent. bindAsset fills the banner, the price line and the finish-now
 * label, and passes the remaining time to the presenter; setTimerTime then loads a time into the
 * timer view and starts it. When the countdown ends, the hosting Activity finishes with RESULT_OK.
 * The TUTORIAL_FINISHED preference decides whether the tutorial overlay appears and whether the
 * button offers the finish for free or for a coin count. Clicks go to the AssetBuyPresenter, and
 * data changes are announced as DataChangedEvent on the default EventBus.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.customviews.CategoryBanner;
import com.torrifen.app.customviews.TimerTextView;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.foo.bar.AssetBuyPresenter;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ContentView;
import com.torrifen.app.foo.bar.DataChangedEvent;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.TutorialStepEvent;

public class AssetsBuyTimerView extends BaseView {
	@InjectView(R.id.asset_banner)
	CategoryBanner assetBanner;
	@InjectView(R.id.purchase_info)
	TextView purchaseInfoTextView;
	@InjectView(R.id.timer_text_view)
	TimerTextView timerTextView;

	@InjectView(R.id.finishNow)
	TextView finishNowButton;

	@InjectView(R.id.turorial)
	TutorialView tutorialView;

	/**
	 * Both stay null until bindAsset runs, and finishNow and openNextActivity read them, so they
	 * need bindAsset first.
	 */
	private AssetTimerModel timerModel;
	private AssetItem assetItem;

	/**
	 * Delegates to the protected factory so a subclass can supply its own presenter.
	 */
	@Override
	protected BasePresenter createPresenter() {
		return createBuyPresenter();
	}

	public AssetsBuyTimerView(Context context) {
		this(context, null);
	}

	public AssetsBuyTimerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AssetsBuyTimerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int getLayoutRes() {
		return R.layout.view_assets_timer;
	}

	@Override
	protected void initViews() {
		showTutorial();
	}

	/**
	 * Only the "finish now ! " prefix is shrunk to 80%, because the span runs from 0 to the prefix
	 * length; freeText keeps full size. SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge
	 * outside the span.
	 */
	private void setFreeFinishNowButtonText(String freeText) {
		String finishNow = getString(R.string.global_finish_now) + " ! ";
		int textLength = finishNow.length();
		SpannableStringBuilder text = new SpannableStringBuilder(finishNow + freeText);
		text.setSpan(new RelativeSizeSpan(0.8f), 0, textLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		finishNowButton.setText(text);
	}

	private void showTutorial() {
		// The overlay appears only while the tutorial is unfinished; otherwise it keeps its layout
		// visibility.
		if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
			tutorialView.setVisibility(VISIBLE);
			tutorialView.showFreeIcon();
			tutorialView.setTexts(getString(R.string.tutorial_good_investment_message),
					String.format("%s!", getString(R.string.global_finish_now)));
			tutorialView.setUpTutorialText(getString(R.string.tutorial_good_investment_title));
		}
	}

	public void bindAsset(AssetItem assetItem, AssetTimerModel timerModel) {
		this.assetItem = assetItem;
		this.timerModel = timerModel;

		assetBanner.setupBanner(assetItem);

		// During the tutorial the label reads "free"; afterwards it shows the coin cost of instant
		// construction from the timer model.
		if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
			setFreeFinishNowButtonText(getString(R.string.global_free));
		} else {
			setFreeFinishNowButtonText(String.valueOf(timerModel.getInstantConstructionCoins()));
		}

		setPurchaseInfoText(timerModel.getPrice());

		((AssetBuyPresenter) presenter).setRemainingTime(timerModel.getUnderConstructionRemainingTime());

		// The view's context is cast to Activity, so this view must be inflated with an Activity
		// context or the cast fails when the countdown ends.
		timerTextView.setCounterDownListener(new TimerTextView.CountDownListener() {
			@Override
			public void onCountDownFinished(TimerTextView timer) {
				Activity activity = (Activity) getContext();
				activity.setResult(Activity.RESULT_OK, new Intent());
				activity.finish();
			}
		});
	}

	private void setPurchaseInfoText(long price) {
		purchaseInfoTextView.setText(
				getString(R.string.post_purchase_pay_costs_until_paperwork_finished, MoneyFormatter.format(price)));
	}

	/**
	 * The timer view's method name suggests milliseconds; the time is set before start, so the
	 * countdown begins from the new value.
	 */
	public void setTimerTime(long time) {
		timerTextView.setTimeInMilisecond(time);
		timerTextView.start();
	}

	protected AssetBuyPresenter createBuyPresenter() {
		return new AssetBuyPresenter(this);
	}

	/**
	 * Sends the venue id of the bound asset, so bindAsset must have run first.
	 */
	@OnClick(R.id.finishNow)
	public void finishNow() {
		((AssetBuyPresenter) presenter).finishNow(assetItem.getVenue().getId());
	}

	@OnClick(R.id.boostRent)
	public void boostRent() {
		((AssetBuyPresenter) presenter).boostRent();
	}

	/**
	 * The overlay is hidden first, then the same finish action runs, then listeners get the data
	 * change before the tutorial's first step.
	 */
	@OnClick(R.id.tutorialButton)
	public void tutorial() {
		tutorialView.setVisibility(GONE);
		finishNow();
		EventBus.getDefault().post(new DataChangedEvent());
		EventBus.getDefault().post(new TutorialStepEvent(TutorialStepEvent.STEP_ONE));
	}

	/**
	 * Opens the upgrade screen with the same asset and timer model that were bound here.
	 */
	public void openNextActivity() {
		getContext().startActivity(Intents.assetUpgradeIntent(assetItem, timerModel, getContext()));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stopping the timer when the view leaves the window keeps the countdown from reaching its
		// finish listener and closing the Activity afterwards.
		timerTextView.stop();
	}

	/**
	 * Shows a long toast and then posts DataChangedEvent so subscribers can reload.
	 */
	public void onLawyersFinished() {
		showToast(R.string.alert_message_lawyers_finished, ContentView.ToastLength.LENGTH_LONG);
		EventBus.getDefault().post(new DataChangedEvent());
	}
}
