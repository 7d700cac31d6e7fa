/*
 * Shows the player's empire summary (name, photo, cash, assets, net value, coins, revenue, level
 * progress) plus the two rent boost cards and a one-row list of cash refill offers. bindPlayerInfo
 * fills every view from one PlayerInfoModel and feeds both boost prices through the same
 * onEvent(BoostPrice) handler that EventBus uses, so direct binding and posted events follow one
 * path. The EventBus registration is held only between onAttach and onDetach. Clicks on the boost
 * cards and on refill items all reach onClick, which tells them apart by whether the view carries
 * a BankPrice tag.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.activities.AlertDialogActivity;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.BoostPrice;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.models.helpermodels.Level;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.Statement;
import com.torrifen.app.customviews.ButtonTitleNumberIcon;
import com.torrifen.app.customviews.CashRefillItemView;
import com.torrifen.app.foo.bar.CashRefillAdapter;
import com.torrifen.app.foo.bar.CircleTransform;
import com.torrifen.app.foo.bar.DataRefreshEvent;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.PropertyCalculator;
import com.torrifen.app.foo.bar.RefillListEvent;

import java.util.List;

public class DashboardEmpireFragment extends AbstractDashboardFragment implements View.OnClickListener {

    /**
     * Every item view the adapter creates gets this fragment as its click listener, so a refill
     * tap ends up in onClick below rather than inside the adapter.
     */
    private final CashRefillAdapter refillAdapter = new CashRefillAdapter() {
        @Override
        public CashRefillItemView createItemView(ViewGroup parent, int position) {
            final CashRefillItemView result = super.createItemView(parent, position);
            result.setOnClickListener(DashboardEmpireFragment.this);
            return result;
        }
    };

    @InjectView(R.id.dashboard_profile_name)
    TextView playerName;
    @InjectView(R.id.dashboard_profile_image)
    ImageView playerImage;
    @InjectView(R.id.dashboard_total_empire_value)
    TextView totalEmpireValue;
    @InjectView(R.id.dashboard_cash_balance)
    TextView cashBalance;
    @InjectView(R.id.dashboard_property_value)
    TextView propertyValue;
    @InjectView(R.id.revenue_7_days)
    TextView revenue7DaysTextView;
    @InjectView(R.id.revenue_24_h)
    TextView revenue24hTextView;
    @InjectView(R.id.dashboard_level_value)
    TextView levelValue;
    @InjectView(R.id.dashboard_to_reach_level_label)
    TextView levelToReachLabel;
    @InjectView(R.id.dashboard_to_reach_level)
    TextView levelToReach;
    @InjectView(R.id.dashboard_to_reach_level_still_needed)
    TextView cashLimit;
    @InjectView(R.id.boost_50_24h)
    CardView boost24hButton;
    @InjectView(R.id.boost_50_7_days)
    CardView boost7DaysButton;
    @InjectView(R.id.boost_50_24h_button)
    ButtonTitleNumberIcon boost24hLabel;
    @InjectView(R.id.boost_50_7d_button)
    ButtonTitleNumberIcon boost7DaysLabel;
    @InjectView(R.id.refills)
    RecyclerView refills;
    @InjectView(R.id.coin_balance)
    TextView coinBalance;
    @InjectView(R.id.fill_cash_storage_label)
    View refillLabel;
    @InjectView(R.id.barHorizontalFillCash)
    View refillBar;

    @Nullable
    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        // setupViews runs only after the superclass has built the view, because it uses the
        // injected fields.
        final View result = super.onCreateView(inflater, container, savedInstanceState);
        return setupViews(result);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dashboard_empire;
    }

    private View setupViews(final View result) {
        setupListeners();
        // A span count of 1 is a placeholder until a RefillListEvent sets the span count to the
        // number of offers.
        final GridLayoutManager refillsLayoutManager = new GridLayoutManager(AppController.getInstance(), 1);
        refills.setLayoutManager(refillsLayoutManager);
        refills.setHasFixedSize(true);
        refills.setAdapter(refillAdapter);
        // The percent sign is passed in as a format argument, not written into the string
        // resource.
        boost24hLabel.setText(getString(
                R.string.dashboard_boost_50,
                "%"
        ));
        boost7DaysLabel.setText(getString(
                R.string.dashboard_boost_50,
                "%"
        ));
        return result;
    }

    private void setupListeners() {
        boost7DaysButton.setOnClickListener(this);
        boost24hButton.setOnClickListener(this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    /**
     * Forces both boost cards on or off; the next BoostPrice for a type sets that card again from
     * its price.
     */
    public void setButtonsEnabled(boolean enabled) {
        boost24hButton.setEnabled(enabled);
        boost7DaysButton.setEnabled(enabled);
    }

    @Override
    protected void bindPlayerInfo(final PlayerInfoModel playerInfoModel) {
        // Loads the photo first so the request is in progress while the text views are filled.
        loadPlayerPhoto(playerInfoModel.getDetails());

        final Details playerDetails = playerInfoModel.getDetails();
        final Statement statement = playerInfoModel.getStatement();

        final Level level = playerInfoModel.getLevel();

        // The stored level must be read before the putLong below overwrites it, or the level-up
        // check at the end could never see a change.
        long oldLevel = Preferences.getLong(PrefKey.CURRENT_LEVEL);
        long currentLevel = level.getCurrentLevel();
        Preferences.putLong(PrefKey.CURRENT_LEVEL,
                currentLevel
        );

        playerName.setText(playerName.getResources().getString(R.string.player_name_format,
                playerDetails.getFirstName(),
                playerDetails.getLastName()
        ));

        totalEmpireValue.setText(MoneyFormatter.format(statement.getNet()));

        cashBalance.setText(MoneyFormatter.format(statement.getCash()));

        propertyValue.setText(MoneyFormatter.format(statement.getAssets()));

        coinBalance.setText(MoneyFormatter.formatCoins(statement.getCoins()));

        // Goes through the event handler so a price given directly here enables and tags the cards
        // exactly as a posted BoostPrice would.
        onEvent(new BoostPrice(
                BoostPrice.TYPE.WEEK,
                playerInfoModel.getRentBoostPrice7d()
        ));

        onEvent(new BoostPrice(
                BoostPrice.TYPE.DAY,
                playerInfoModel.getRentBoostPrice24h()
        ));

        // --- REVENUE ---
        revenue7DaysTextView.setText(MoneyFormatter.format(
                Math.abs(statement.getRecentRent7d())
                        - Math.abs(statement.getRecentCost7d())
                )
        );
        // When the cash tank is full, the 24-hour revenue figure is replaced by a notice, and both
        // it and the cash limit turn the warning colour.
        if (PropertyCalculator.isCashTankFull()) {
            revenue24hTextView.setText(R.string.banker_cash_tank_full);
            revenue24hTextView.setTextColor(getResources().getColor(R.color.cash_tank_full));
            cashLimit.setTextColor(getResources().getColor(R.color.cash_tank_full));
        } else {
            // Resets the colours on every bind, because the same views may still hold the warning
            // colour from an earlier full-tank bind.
            cashLimit.setTextColor(getResources().getColor(R.color.text_black));
            revenue24hTextView.setTextColor(getResources().getColor(R.color.text_black));
            // The absolute values make cost reduce revenue whatever its sign; rent 500 and cost
            // -200 show 300.
            revenue24hTextView.setText(MoneyFormatter.format(
                    Math.abs(statement.getRecentRent())
                            - Math.abs(statement.getRecentCost())
                    )
            );
        }

        levelValue.setText(String.valueOf(currentLevel));
        levelToReach.setText(MoneyFormatter.format(level.getNextThreshold()));
        cashLimit.setText(MoneyFormatter.format(level.getMoneyLimit()));
        // The label names the level after the current one; at level 4 it reads 5.
        levelToReachLabel.setText(getString(
                R.string.dashboard_next_level,
                currentLevel + 1));

        // The dialog appears only on a real change after an earlier level was stored, and it shows
        // the level bonus and the formatted money limit.
        if (hasLevelChanged(
                currentLevel,
                oldLevel
        )) {
            long levelBonus = level.getLevelBonus();
            String moneyLimit = MoneyFormatter.format(level.getMoneyLimit());
            AlertDialogActivity.showInformDialog(
                    getActivity(),
                    getString(R.string.alert_next_level_title, currentLevel, levelBonus, moneyLimit),
                    getString(R.string.alert_next_level_message, currentLevel, levelBonus, moneyLimit),
                    true
            );
        }
    }

    /**
     * A saved level of 0 counts as no earlier level: saved 0 and current 4 gives false, saved 3
     * and current 4 gives true, and saved 4 and current 4 gives false.
     */
    final boolean hasLevelChanged(
            final long level,
            final long savedLevel
    ) {
        return savedLevel != level && savedLevel != 0;
    }

    private void loadPlayerPhoto(final Details details) {
        // Uses the app-wide Picasso instance to crop the photo into a circle, scale it to fit the
        // image view, and show a gray placeholder until it loads.
        AppController.getInstance()
                .picasso()
                .load(details.getPhoto())
                .transform(new CircleTransform())
                .fit()
                .placeholder(R.drawable.ic_placeholder_gray)
                .into(playerImage);
    }

    @Override
    public void onAttach(
            final Activity activity
    ) {
        super.onAttach(activity);
        // Paired with the unregister call in onDetach; the onEvent methods belong to this
        // registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        // Unregisters before the superclass detaches, so no event handler runs on a fragment
        // without an activity.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * A price above 0 enables both the card and its label, and a price of 0 or less disables them.
     * The price is always written as the card's cost_tag and shown as the label number, even when
     * it is 0. Types other than WEEK and DAY are ignored.
     */
    public void onEvent(
            final BoostPrice boostPrice
    ) {

        final BoostPrice.TYPE type = boostPrice.getType();
        final long rentBoostPrice = boostPrice.getRentBoostPrice();
        final boolean isValid = rentBoostPrice > 0;

        if (BoostPrice.TYPE.WEEK.equals(type)) {
            boost7DaysButton.setEnabled(isValid);
            boost7DaysButton.setTag(
                    R.string.cost_tag,
                    rentBoostPrice
            );
            boost7DaysLabel.setEnabled(isValid);
            boost7DaysLabel.setNumberText(rentBoostPrice);
        } else if (BoostPrice.TYPE.DAY.equals(type)) {
            boost24hButton.setEnabled(isValid);
            boost24hLabel.setEnabled(isValid);
            boost24hButton.setTag(
                    R.string.cost_tag,
                    rentBoostPrice
            );
            boost24hLabel.setNumberText(rentBoostPrice);
        }
    }

    /**
     * Runs when a boost purchase of this type is confirmed: it shows the type's confirmation text,
     * reloads the data, and then signals that the purchase is complete.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(
            final BoostPrice.TYPE boostPriceType
    ) {
        final FragmentActivity activity = getActivity();
        Toast.makeText(activity,
                boostPriceType.getConfirmedMessage(activity),
                Toast.LENGTH_LONG
        ).show();
        onRefresh();
        onPurchaseCompleted();
    }

    public void onEvent(
            final RefillListEvent refillListEvent
    ) {
        // An empty list hides the label and the bar. The adapter still gets the empty list, so no
        // old offers stay on screen.
        final List<BankPrice> refillList = refillListEvent.getPrices();
        final int viewStatus;
        if (refillList.isEmpty()) {
            viewStatus = View.GONE;
        } else {
            viewStatus = View.VISIBLE;
            // The span count equals the number of offers, so they all fit in one row; three prices
            // give three columns. This happens only when the list is not empty, so the span count
            // is always at least 1.
            final GridLayoutManager refillsLayoutManager = new GridLayoutManager(
                    AppController.getInstance(),
                    refillList.size()
            );
            refills.setLayoutManager(refillsLayoutManager);
        }
        refillLabel.setVisibility(viewStatus);
        refillBar.setVisibility(viewStatus);
        refillAdapter.setItems(refillList);
    }


    public void onEvent(
            final DataRefreshEvent dataRefreshEvent
    ) {
        onRefresh();
    }

    /**
     * Package-private accessor for the anonymous adapter.
     */
    final CashRefillAdapter getRefillAdapter() {
        return refillAdapter;
    }

    @Override
    public void onClick(final View view) {
        // Refill item views carry their BankPrice under item_tag. The boost cards carry only a
        // cost_tag, so they get null here and go to the superclass handler.
        final BankPrice bankPrice = (BankPrice) view.getTag(R.string.item_tag);
        if (null == bankPrice) {
            super.onClick(view);
        } else {
            buyRefill(bankPrice);
        }
    }

}
