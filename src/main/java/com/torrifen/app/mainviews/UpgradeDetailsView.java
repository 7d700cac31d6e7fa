/*
 * Shows the details of one upgrade and lets the player buy it for individual venues. setData
 * stores the UpgradeItem, fills the banner, rent bonus and coin balance labels, attaches the
 * adapter and asks UpgradeDetailsPresenter to load the entries for that upgrade id, which arrive
 * through showItems. Tapping an entry sends its venue id, the upgrade id and its cost to
 * buyUpgrade. After a change, onItemChanged removes that venue's entry and reads the coin balance
 * again. setData has to run before loadDetails or any click, because both read upgradeItem.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeDetailsItem;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.BannerCategoryView;
import com.torrifen.app.customviews.UpgradeDetailsItemView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.UpgradeDetailsPresenter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.text.NumberFormat;
import java.util.List;

public class UpgradeDetailsView extends BaseView {

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    @InjectView(R.id.rent_bonus_text)
    TextView rentBonusLabel;

    @InjectView(R.id.coin_balance_text)
    TextView coinBalanceLabel;

    @InjectView(R.id.banner)
    BannerCategoryView banner;

    private UpgradeItem upgradeItem;

    private LinearLayoutManager layoutManager;
    /**
     * Built when the field is initialised, so it exists before setData attaches it. Each entry
     * view must carry a String venue id under position_tag and a Long under cost_tag, because the
     * click handler casts both.
     */
    private ItemAdapter<UpgradeDetailsItem> adapter = new ItemAdapter<UpgradeDetailsItem>() {
        @Override
        public BaseItemView createItemView(final int position) {

            final UpgradeDetailsItemView itemView = new UpgradeDetailsItemView(getContext());

            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    String venueId = (String) v.getTag(R.string.position_tag);
                    // upgradeItem is read when the click happens, so it is the item from the most
                    // recent setData.
                    String upgradeId = upgradeItem.getId();
                    long cost = (Long) v.getTag(R.string.cost_tag);

                    ((UpgradeDetailsPresenter) presenter).buyUpgrade(venueId, upgradeId, cost);
                }
            });

            return itemView;
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createDetailsPresenter();
    }

    public UpgradeDetailsView(Context context) {
        this(context, null);
    }

    public UpgradeDetailsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradeDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // Only the empty view is prepared here; the recycler is set up later, in setData, once an
        // upgrade is known.
        initEmptyView();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_upgrade_details;
    }

    public void setData(UpgradeItem item) {

        this.upgradeItem = item;

        createDetailsPresenter();

        bindBanner();
        bindRentBonus();
        bindCoinBalance();

        setupRecycler();

        // The progress bar is shown before the load starts, and hideEmptyView clears any empty
        // message left over from an earlier item.
        setProgressVisible(true);
        loadDetails();
        hideEmptyView();
    }

    public void loadDetails() {
        ((UpgradeDetailsPresenter) presenter).loadUpgrades(upgradeItem.getId());
    }

    private void bindBanner() {
        banner.bindUpgrade(this.upgradeItem);
    }

    private void bindRentBonus() {

        // The rent bonus is an int from computation and is formatted as money by MoneyFormatter.
        int rentBonus = this.computation.computeRentBonus(this.upgradeItem);

        rentBonusLabel.setText(MoneyFormatter.formatAmount(rentBonus));
    }

    private void bindCoinBalance() {

        // The balance is read from preferences on every bind, so after a purchase it only changes
        // once bindCoinBalance runs again. The number format groups digits in MoneyFormatter's
        // locale; for example, 1234567 becomes "1,234,567" in an English locale.
        long coins = Preferences.getLong(PrefKey.PLAYER_COIN_BALANCE);

        coinBalanceLabel.setText(NumberFormat.getNumberInstance(MoneyFormatter.getLocale()).format(coins));
    }

    public void setProgressVisible(boolean show) {
        progressBar.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Runs on every setData, replacing the layout manager and attaching the same adapter again.
     */
    private void setupRecycler() {

        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);

        recycler.setAdapter(adapter);
    }

    public void showItems(List<UpgradeDetailsItem> items) {
        adapter.setItems(items);
    }

    protected void onNoContent() {
    }

    protected UpgradeDetailsPresenter createDetailsPresenter() {
        return new UpgradeDetailsPresenter(this);
    }

    public void showNoProperties() {
        showEmptyText(getString(R.string.upgrade_item_no_properties));
    }

    public void onItemChanged(String venueId) {

        // Only the first entry with a matching venue id is removed. The loop breaks right after
        // removeItem, so it does not keep iterating the list it has just changed. If nothing
        // matches, the list stays as it is, but the balance is still refreshed.
        for (UpgradeDetailsItem item : adapter.getItems()) {
            if (item.getFsVenueId().equals(venueId)) {
                adapter.removeItem(item);
                adapter.notifyDataSetChanged();
                break;
            }
        }

        bindCoinBalance();
    }

}
