/*
 * One page of the dashboard. It is injected when attached, inflates the subclass's layout and
 * binds its views, and hooks up the buy-coins button if the layout has one. Player data reaches it
 * either here, once its views exist, or later through DashboardViewPager.setPlayerInfo. Every tap,
 * refresh and refill goes to the nearest DashboardViewPager above the page's view. While no such
 * pager can be found, these actions are dropped without any error.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.foo.bar.DashboardManager;

/**
 * A page of the dashboard. Its taps go to the dashboard's presenter, through the
 * DashboardViewPager that holds the page.
 */
public abstract class AbstractDashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Set by the graph injection in onAttach.
     */
    public DashboardManager dashboardManager;

    protected abstract int getLayoutId();

    protected abstract void bindPlayerInfo(PlayerInfoModel playerInfoModel);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppController.getInstance().graph().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.inject(this, view);
        // Only some page layouts have this button, so the null check lets pages without it work.
        View buyCoins = view.findViewById(R.id.dashboard_button_buy_coins);
        if (buyCoins != null) {
            buyCoins.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DashboardViewPager pager = getPager();
        // This covers data that arrived before this page's views existed.
        // DashboardViewPager.setPlayerInfo skips pages without a view, so without this step such a
        // page would stay empty.
        if (pager != null && pager.getPlayerInfo() != null) {
            bindPlayerInfo(pager.getPlayerInfo());
        }
        // Sticky events, such as the refills, that came before the page's views did are taken now.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().registerSticky(this);
        }
    }

    /**
     * The dashboard holding this page, or null while the page is not shown.
     */
    protected DashboardViewPager getPager() {
        // Walks up from the page's root view to the first DashboardViewPager ancestor. The result
        // is null if there is no view yet or no such ancestor.
        ViewParent parent = getView() == null ? null : getView().getParent();
        while (parent != null && !(parent instanceof DashboardViewPager)) {
            parent = parent.getParent();
        }
        return (DashboardViewPager) parent;
    }

    @Override
    public void onClick(View view) {
        DashboardViewPager pager = getPager();
        if (pager != null) {
            pager.onButtonClick(view);
        }
    }

    public void onRefresh() {
        DashboardViewPager pager = getPager();
        if (pager != null) {
            pager.refresh();
        }
    }

    /**
     * A finished purchase reloads the whole dashboard through the pager's presenter.
     */
    protected void onPurchaseCompleted() {
        onRefresh();
    }

    protected void buyRefill(BankPrice price) {
        DashboardViewPager pager = getPager();
        if (pager != null) {
            pager.confirmRefill(price);
        }
    }
}
