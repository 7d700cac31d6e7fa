/*
 * Lists the available upgrades as tiles in a three-column grid. initViews shows the progress bar,
 * builds the grid and its adapter, and asks UpgradesPresenter to load; the results arrive through
 * showItems. Tapping a tile reads the UpgradeItem stored on it and starts the details screen using
 * the intent built by Intents.upgradeDetailsIntent. createAdapter, loadUpgrades and
 * createUpgradesPresenter are protected, so subclasses can replace the adapter, the loading or the
 * presenter.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.UpgradeItem;
import com.torrifen.app.customviews.UpgradeItemView;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.Intents;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.UpgradesPresenter;

import java.util.List;

public class UpgradesView extends BaseView {

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Protected so that an overriding createAdapter can assign it; setupRecycler attaches whatever
     * createAdapter leaves here.
     */
    protected ItemAdapter<UpgradeItem> adapter;
    private GridLayoutManager layoutManager;

    @Override
    protected BasePresenter createPresenter() {
        return createUpgradesPresenter();
    }

    public UpgradesView(Context context) {
        this(context, null);
    }

    public UpgradesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpgradesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        initProgressBar();
        // The recycler and adapter are set up before loadUpgrades, so showItems always has an
        // adapter to fill.
        setupRecycler();
        loadUpgrades();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_upgrades;
    }

    private void setupRecycler() {
        // Three columns, with each tile spanning one column, so seven upgrades make rows of 3, 3
        // and 1.
        layoutManager = new GridLayoutManager(AppController.getInstance(), 3);

        recycler.setLayoutManager(layoutManager);

        createAdapter();

        recycler.setAdapter(adapter);
    }

    protected void createAdapter() {

        adapter = new ItemAdapter<UpgradeItem>() {
            @Override
            public BaseItemView createItemView(int position) {

                final UpgradeItemView itemView = new UpgradeItemView(getContext());

                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read from the captured itemView, the same view the listener
                        // is set on. In this grid it holds the UpgradeItem itself, not a position
                        // index.
                        UpgradeItem item = (UpgradeItem) itemView.getTag(R.string.position_tag);

                        Intent intent = Intents.upgradeDetailsIntent(UpgradesView.this.getContext(), item);
                        UpgradesView.this.getContext().startActivity(intent);
                    }
                });

                return itemView;
            }
        };
    }

    protected void loadUpgrades() {
        ((UpgradesPresenter) presenter).loadUpgrades();
    }

    protected void onNoContent() {
    }

    protected UpgradesPresenter createUpgradesPresenter() {
        return new UpgradesPresenter(this);
    }

    public void showItems(List<UpgradeItem> items) {
        adapter.setItems(items);
    }
}
