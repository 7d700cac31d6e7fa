/*
 * The dashboard view with two tabbed fragment pages, driven by a DashboardPresenter. initViews
 * builds the pages and tabs, wires pull-to-refresh and the tutorial button, and starts the first
 * load. The presenter reports back through setPlayerInfo, setRefreshing and setDataLoaded.
 * setPlayerInfo fills every page whose views already exist, and pages made later read
 * getPlayerInfo themselves. The view listens on the EventBus only while attached to a window.
 * onDestroyView takes the pages out of the activity's fragment manager.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.BankPrice;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.customviews.TutorialView;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.DashboardPresenter;
import com.torrifen.app.foo.bar.DashboardTutorialEvent;
import com.torrifen.app.foo.bar.PrefKey;
import com.torrifen.app.foo.bar.Preferences;
import com.torrifen.app.misc.SlidingTabLayout;

import de.greenrobot.event.EventBus;
import retrofit.RetrofitError;

/**
 * The dashboard: the empire page and the skills page under tabs, filled from the player's data.
 * Pull to refresh reloads it; DashboardTutorialEvent shows the dashboard tutorial.
 */
public class DashboardViewPager extends BaseView<DashboardPresenter> implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.tabs)
    SlidingTabLayout tabs;

    @InjectView(R.id.dashboard_pager)
    ViewPager pager;

    @InjectView(R.id.turorial)
    TutorialView tutorialView;

    /**
     * Made in initViews, which runs before field initialisers would.
     */
    private AbstractDashboardFragment[] pages;

    /**
     * Latest player data from the presenter. Pages whose views come later read it through
     * getPlayerInfo.
     */
    private PlayerInfoModel playerInfo;

    private boolean dataLoaded;

    public DashboardViewPager(Context context) {
        this(context, null);
    }

    public DashboardViewPager(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_dashboard;
    }

    @Override
    protected DashboardPresenter createPresenter() {
        return new DashboardPresenter(this);
    }

    @Override
    protected void initViews() {
        // In a layout editor no pages, adapter, listeners or load are set up.
        if (isInEditMode()) {
            return;
        }
        initProgressBar();
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Made once per view. The adapter hands out these same instances, and the tab titles
        // follow the same order.
        pages = new AbstractDashboardFragment[]{new DashboardEmpireFragment(), new DashboardSkillsFragment()};
        // Indexed by page position, so the array needs at least one entry per page.
        final String[] titles = getResources().getStringArray(R.array.dashboard_pages);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        pager.setAdapter(new FragmentPagerAdapter(((FragmentActivity) getContext()).getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabs.setViewPager(pager);
        // The tutorial button shares the pages' path to the presenter, so both are handled in one
        // place.
        tutorialView.findViewById(R.id.tutorialButton).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonClick(view);
            }
        });
        showLoading();
        presenter.loadDashboard();
        // Called directly, not posted, so the tutorial check runs at build time whether or not the
        // view is on the bus yet.
        onEvent(new DashboardTutorialEvent());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only between attach and detach. Events posted while detached are not
        // received.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Drops the pages from the activity's fragment manager, so a dashboard opened again makes its
     * own instead of being handed these, whose views stay in this removed pager.
     */
    @Override
    public void onDestroyView() {
        FragmentTransaction transaction = ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        // Every page is removed in one transaction. commitNowAllowingStateLoss runs it at once and
        // does not throw if the activity's state was already saved.
        for (AbstractDashboardFragment page : pages) {
            transaction.remove(page);
        }
        transaction.commitNowAllowingStateLoss();
    }

    PlayerInfoModel getPlayerInfo() {
        return playerInfo;
    }

    public void setPlayerInfo(PlayerInfoModel playerInfo) {
        this.playerInfo = playerInfo;
        // The preference is read on each update, so the tutorial closes on the first data after it
        // is marked finished.
        if (Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            closeTutorial();
        }
        for (AbstractDashboardFragment page : pages) {
            // A page without a view is skipped here and binds from getPlayerInfo in its
            // onActivityCreated.
            if (page.getView() != null) {
                page.bindPlayerInfo(playerInfo);
            }
        }
    }

    public void setDataLoaded(boolean dataLoaded) {
        this.dataLoaded = dataLoaded;
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public boolean isRefreshing() {
        return swipeRefreshLayout.isRefreshing();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public boolean refresh() {
        presenter.loadDashboard();
        return true;
    }

    /**
     * Package-private entry point for the pages and the tutorial button.
     */
    void onButtonClick(View view) {
        presenter.onButtonClick(view);
    }

    void confirmRefill(BankPrice price) {
        presenter.confirmRefill(price);
    }

    public void closeTutorial() {
        tutorialView.setVisibility(GONE);
    }

    /**
     * A refill or the bank prices failed; the failure comes on the bus.
     */
    public void onEvent(RetrofitError error) {
        presenter.onRefillError(error);
    }

    /**
     * The dashboard tutorial leads from here to buying a first venue, and after the upgrade step
     * to its end. It shows whenever the dashboard is shown while the tutorial is unfinished.
     */
    public void onEvent(DashboardTutorialEvent event) {
        // Re-checked on every event, so once the tutorial is finished these events no longer show
        // it.
        if (!Preferences.getBoolean(PrefKey.TUTORIAL_FINISHED)) {
            tutorialView.setUpTutorialText(getString(R.string.tutorial_dashboard_title));
            tutorialView.setTutorialText(getString(R.string.tutorial_dashboard_message));
            tutorialView.setVisibility(VISIBLE);
        }
    }
}
