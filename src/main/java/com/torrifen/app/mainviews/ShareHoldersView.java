/*
 * Lists the holders of shares in one asset and lets the player open an offer to any holder other
 * than themselves. showAsset binds the banner and the price label, builds a fresh adapter, shows
 * progress, and asks the presenter to load holders for the venue; setOwners fills the list. Each
 * row's click handler captures the full and coin prices current when its adapter was built, so
 * updatePrices rebuilds the adapter to carry new prices into later offers. ownersAdapter and asset
 * stay null until showAsset runs, so setOwners and updatePrices must come after it.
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
import com.torrifen.app.backend.models.helpermodels.AssetItem;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.customviews.CategoryBanner;
import com.torrifen.app.customviews.UserShareHolderItem;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.MoneyFormatter;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.foo.bar.ShareHoldersPresenter;

import java.util.List;

public class ShareHoldersView extends BaseView {
    @InjectView(R.id.recycler)
    RecyclerView recycler;
    @InjectView(R.id.full_price)
    TextView fullPriceTextView;
    @InjectView(R.id.asset_banner)
    CategoryBanner bannerView;
    @InjectView(R.id.shareholders_100_value)
    TextView shareholdersValue;

    private ItemAdapter<ShareHoldersOwners.ShareHolderUser> ownersAdapter;
    private LinearLayoutManager layoutManager;

    /**
     * Kept from showAsset so that updatePrices can rebuild the adapter without being handed the
     * asset again.
     */
    private AssetItem asset;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public ShareHoldersView(Context context) {
        this(context, null);
    }

    public ShareHoldersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareHoldersView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initViews() {
        shareholdersValue.setText(getString(R.string.shareholders_100_value, "%"));
        initEmptyView();
        setEmptyText(R.string.shareholders_empty_be_first);
        setupRecycler();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_shareholders;
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        // setHasFixedSize tells RecyclerView that changes to the items do not change the
        // recycler's own size, so it can skip relaying out itself.
        recycler.setHasFixedSize(true);
    }

    public void showAsset(AssetItem asset, long fullPrice, long coinPrice) {
       this.asset = asset;
       bannerView.setupBanner(asset);
       setupOwnersAdapter(fullPrice, coinPrice, asset);
       // The adapter exists before loading starts, so holders passed to setOwners have somewhere
       // to go.
       showProgress();
       ((ShareHoldersPresenter) presenter).loadShareHolders(asset.getVenue().getId());
    }

    private void setupOwnersAdapter(final long fullPrice, final long coinPrice, final AssetItem asset) {
        fullPriceTextView.setText(MoneyFormatter.format(fullPrice));
        // Each call makes a new adapter whose row click handlers close over the full price, coin
        // price and asset given here.
        ownersAdapter = new ItemAdapter<ShareHoldersOwners.ShareHolderUser>() {
            @Override
            public BaseItemView createItemView(int position) {
                UserShareHolderItem userShareHolderItem = new UserShareHolderItem(getContext());
                userShareHolderItem.setFullPrice(fullPrice);
                userShareHolderItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // getChildAdapterPosition returns NO_POSITION (-1) for a row not currently
                        // bound to an item, such as one being removed, so clicks on such rows are
                        // ignored.
                        int pos = recycler.getChildAdapterPosition(view);
                        if (pos >= 0) {
                            ShareHoldersOwners.ShareHolderUser shareHolder = ownersAdapter.getItem(pos);
                            // No offer to yourself
                            if (shareHolder != null && !shareHolder.getPlayerId().equals(Preferences.getString(PrefKey.PLAYER_ID))) {
                                // The offer screen receives the prices captured when this adapter
                                // was built, along with the asset and the clicked holder.
                                getContext().startActivity(Intents.assetOfferIntent(fullPrice, coinPrice, asset, shareHolder, getContext()));
                            }
                        }
                    }
                });
                return userShareHolderItem;
            }
        };
        recycler.setAdapter(ownersAdapter);
    }

    protected ShareHoldersPresenter newPresenter() {
        return new ShareHoldersPresenter(this);
    }

    public void updatePrices(long fullPrice, long coinPrice) {
        // Reuses the asset stored by showAsset. The new adapter replaces the old one on the
        // recycler and brings the new prices into every later offer click.
        setupOwnersAdapter(fullPrice, coinPrice, asset);
    }

    public void setOwners(List<ShareHoldersOwners.ShareHolderUser> shareHolders) {
        // Hands the holders to the current adapter, which is null until showAsset has run.
        ownersAdapter.setItems(shareHolders);
    }
}
