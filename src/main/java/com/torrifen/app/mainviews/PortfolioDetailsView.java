/*
 * Shows the figures for a property the player owns: share percentage and cost, value of the
 * shares, estimated daily rent or a full cash tank notice, total earnings, daily costs, valuation
 * gain and bought upgrades. setData stores the property and redraws all of them, and the boost
 * button is shown only when computation allows boosting. Boosting opens the asset upgrade screen
 * for a result. Viewing owners and selling need the tutorial to be finished; until then they open
 * a notice instead. Tutorial progress is read from preferences and moved forward with EventBus
 * events posted on resume.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.AssetTimerModel;
import com.torrifen.app.backend.models.helpermodels.CategoryItem;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.BannerView;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.DataChangedEvent;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PortfolioDetailsPresenter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.SellAssetEvent;
import com.torrifen.app.foo.bar.TutorialStepEvent;

import java.util.HashMap;

public class PortfolioDetailsView extends BaseView {
    @InjectView(R.id.banner)
    BannerView banner;

    @InjectView(R.id.gain_loss_on_valuation_value)
    TextView gainLossOnValuationValue;
    @InjectView(R.id.daily_costs_value)
    TextView dailyCostsValue;
    @InjectView(R.id.value_of_percent_shares)
    TextView valueOfPercentShares;
    @InjectView(R.id.value_of_percent_shares_value)
    TextView valueOfPercentSharesValue;
    @InjectView(R.id.total_earnings_value)
    TextView totalEarningsValue;
    @InjectView(R.id.estimated_daily_rent_value)
    TextView estimatedDailyRentValue;
    @InjectView(R.id.cost_of_shares_percent)
    TextView costOfSharesPercent;
    @InjectView(R.id.cost_of_shares_value)
    TextView costOfSharesValue;
    @InjectView(R.id.upgrades_view)
    FilteredUpgradesView upgradesView;
    @InjectView(R.id.upgrades_bought_label)
    TextView upgradesBoughtLabel;
    @InjectView(R.id.boost_rent_button)
    View boostRentButton;
    @InjectView(R.id.turorial)
    TutorialView tutorialView;

    /**
     * Set by setData and read by every redraw and click handler, so setData must run before the
     * buttons or onBackPressed are used.
     */
    private PropertyItem property;

    @Override
    protected BasePresenter createPresenter() {
        return createPortfolioPresenter();
    }

    public PortfolioDetailsView(Context context) {
        this(context, null);
    }

    public PortfolioDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortfolioDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ButterKnife.inject(this);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_portfolio_details;
    }

    protected PortfolioDetailsPresenter createPortfolioPresenter() {
        return new PortfolioDetailsPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume while the tutorial is unfinished but the upgrade step is done. A
        // data change is posted first, then the step-two event.
        if(!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED) && Preferences.getBoolean(PrefKey.TUTORIAL_UPGRADED)) {
            EventBus.getDefault().post(new DataChangedEvent());
            EventBus.getDefault().post(new TutorialStepEvent(TutorialStepEvent.STEP_TWO));
        }
    }

    private void setTutorialView(String textToInclude) {
            // Once the tutorial is finished this does nothing, so the tutorial view keeps whatever
            // visibility it already had.
            if(!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
                tutorialView.setVisibility(View.VISIBLE);
                tutorialView.setUpTutorialText(textToInclude);
                tutorialView.setTutorialText(getString(R.string.tutorial_portfolio_boost_rent));
            }
    }

    @OnClick(R.id.tutorialButton)
    public void tutorial() {
        ((PortfolioDetailsPresenter) presenter).checkPortfolioBoost();
    }

    public void setData(PropertyItem propertyItem) {
        this.property = propertyItem;
        setupBanner();
        updateViews();
    }

    /**
     * Puts the earned and cost strings into the tutorial sentence in that order.
     */
    private String buildEarnTutorialText(String earned, String cost) {
        return getString(R.string.tutorial_you_should_earn, earned, cost);
    }

    private void updateViews() {
        // One formatted percentage is used for both the cost and the value label.
        String costSharesPercent = MoneyFormatter.format(computation.getSharePercentage(property));
        costOfSharesPercent.setText(getString(R.string.property_cost_of_x_shares, costSharesPercent, "%"));
        valueOfPercentShares.setText(getString(R.string.property_value_of_x_shares, costSharesPercent, "%"));

        costOfSharesValue.setText(MoneyFormatter.format(computation.getCostOfShares(property)));

        // Whether the tank is full does not depend on this property, so every property shows the
        // notice while it is full.
        if(computation.isCashTankFull()) {
            estimatedDailyRentValue.setText(R.string.banker_cash_tank_full);
            estimatedDailyRentValue.setTextColor(getResources().getColor(R.color.cash_tank_full));
            // The notice uses the tiny text size, which the other branch replaces.
            estimatedDailyRentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_tiny));
        } else {
            estimatedDailyRentValue.setText(MoneyFormatter.format(computation.getEstimatedDailyRent(property)));
            // This branch sets the colour and size back, since an earlier call may have left the
            // full-tank ones; the size is that of the other figures.
            estimatedDailyRentValue.setTextColor(getResources().getColor(R.color.text_black));
            estimatedDailyRentValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, totalEarningsValue.getTextSize());
        }

        totalEarningsValue.setText(MoneyFormatter.format(computation.getTotalEarnings(property)));

        valueOfPercentSharesValue.setText(MoneyFormatter.format(computation.getValueOfShares(property)));

        // Daily costs are read straight from the valuation, not through computation. The raw
        // number is reused in the tutorial text.
        long dailyCosts = property.getDetails().getValuation().getCosts();
        dailyCostsValue.setText(MoneyFormatter.format(dailyCosts));

        gainLossOnValuationValue.setText(MoneyFormatter.format(computation.getValuationGain(property)));

        updateBoostButton(property);
        setupUpgrades();
        // Both figures use String.valueOf, not MoneyFormatter, so costs of 1500 appear in the
        // tutorial as "1500" while the label shows the formatted amount.
        setTutorialView(buildEarnTutorialText(
                String.valueOf(computation.getExpectedEarnings(property)),
                String.valueOf(dailyCosts)
        ));
    }

    /**
     * Returns what showUpgrades reports, but only when the venue has upgrade ids. With an empty
     * list it returns false and leaves both views' visibility unchanged.
     */
    private boolean setupUpgrades() {
        boolean show = false;
        if (!property.getVenue().getUpgradeIds().isEmpty()) {
            show = upgradesView.showUpgrades(property.getVenue().getUpgradeIds());
            upgradesView.setVisibility(View.VISIBLE);
            upgradesBoughtLabel.setVisibility(View.VISIBLE);
        }
        return show;
    }

    private void updateBoostButton(PropertyItem propertyItem) {
        boolean canBoost = computation.canBoostRent(propertyItem);
        // Disables and hides the button while boosting is not allowed, and shows it again once it is.
        if(!canBoost) {
            boostRentButton.setEnabled(false);
            // GONE also frees the button's space in the layout.
            boostRentButton.setVisibility(GONE);
        } else {
            boostRentButton.setEnabled(true);
            boostRentButton.setVisibility(VISIBLE);
        }
    }

    private void setupBanner() {
        CategoryItem categoryItem = categoryManager.getCategory(property.getVenue().getCategory());
        banner.bindProperty(categoryItem, property);
    }

    public void showUpgradeRequirement() {
        // The "%" argument is inserted into the upgrade requirement text, and the second text is
        // the next step label.
        tutorialView.setTexts(getString(R.string.tutorial_must_own_51_to_upgrade, "%"), getString(R.string.tutorial_next_step));
        tutorialView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.boost_rent_button)
    void onBoostRentClick() {
        feedback.trackAction("boostRent");
        // The upgrade screen gets the asset, the coin balance from preferences, the venue id and
        // the venue's upgrade ids.
        AssetItem assetItem = AssetItem.from(property);
        AssetTimerModel assetModel = new AssetTimerModel();
        assetModel.setCoins(Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE));
        assetModel.setFsVenueId(property.getVenue().getFsVenueId());
        // Started for a result with REQUEST_CODE_ASSET_SCREEN. The context is cast to Activity, so
        // this view must live in an Activity.
        Intent intent = Intents.assetUpgradeWithIdsIntent(assetItem, assetModel, property.getVenue().getUpgradeIds(), getContext());
        ((Activity) getContext()).startActivityForResult(intent, Intents.REQUEST_CODE_ASSET_SCREEN);
    }

    @OnClick(R.id.view_owners_button)
    void onViewOwnersClick() {
        // Before the tutorial is finished, this shows the tutorial notice instead of opening the
        // shareholders screen.
        if(Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            feedback.trackAction("viewOwners");
            Intent intent = Intents.assetShareholdersIntent(AssetItem.from(property), getContext());
            ((Activity) getContext()).startActivity(intent);
        } else {
            showTutorialRequired();
        }
    }

    @OnClick(R.id.sell_property_button)
    void onSellPropertyClick() {
        if(Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            feedback.trackAction("sellProperty");
            // The sale is posted on EventBus with the property, so whichever subscriber is
            // registered handles it.
            EventBus.getDefault().post(new SellAssetEvent(property));
        } else {
            showTutorialRequired();
        }
    }

    private void showTutorialRequired() {
        feedback.trackAction("showTutorial");
        // Records the action and opens a dialog saying the tutorial must be finished first.
        AlertDialogActivity.showTutorialNotFinished(getContext(), R.string.tutorial_portfolio_boost_rent_message);
    }

    @Override
    public boolean onBackPressed() {
        super.onBackPressed();
        // After the base handling, the upgrade views are redrawn and their result becomes the
        // return value.
        return setupUpgrades();
    }

    /**
     * Each entry is added to the venue under its key. The views are not redrawn here, so
     * setupUpgrades or setData must run for the new upgrades to show.
     */
    public void addUpgrades(HashMap<String, UpgradeItem> upgrades) {
        for(String key : upgrades.keySet()) {
            property.getVenue().addUpgrade(key, upgrades.get(key));
        }
    }

    public void hideTutorial() {
        // INVISIBLE keeps the tutorial view's space in the layout, unlike GONE.
        tutorialView.setVisibility(View.INVISIBLE);
    }

    public boolean isBoostEnabled() {
        // Returns false while updateBoostButton finds that boosting is not allowed.
        return boostRentButton.isEnabled();
    }
}
