/*
 * Shows activity entries in a RecyclerView with pull-to-refresh and a spinner, and hands loading
 * to an ActivityPresenter. initViews registers with the default EventBus and starts a load stamped
 * with the current time. A swipe refresh or an incoming ActivityEvent starts another load, and
 * results come back through setItems or mergeItems. Detaching undoes the bus registration and
 * detaches the presenter.
 */
package com.torrifen.app.mainviews;

import de.greenrobot.event.EventBus;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.ActivityModel;
import com.torrifen.app.foo.bar.ActivityAdapter;
import com.torrifen.app.foo.bar.ActivityEvent;
import com.torrifen.app.foo.bar.ActivityPresenter;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.Date;
import java.util.List;

public class ActivityView extends BaseView implements SwipeRefreshLayout.OnRefreshListener {

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;

    private LinearLayoutManager layoutManager;
    private ActivityAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createActivityPresenter();
    }

    public ActivityView(Context context) {
        this(context, null);
    }

    public ActivityView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // This registration is undone in onDetachedFromWindow; without that, the bus would keep
        // this view registered after it leaves the window.
        EventBus.getDefault().register(this);
        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        initProgressBar();
        // Must run before the load below, because setItems and mergeItems write into the adapter
        // created here.
        setupRecycler();
        setupRefresh();
        // The spinner is shown before the first request. Nothing in this class hides it, so hiding
        // is left to callers of setProgressVisible.
        setProgressVisible(true);
        ((ActivityPresenter) presenter).loadActivities(new Date().getTime());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_activity;
    }

    protected ActivityPresenter createActivityPresenter() {
        return new ActivityPresenter(this);
    }

    private void setupRefresh() {
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(
                R.color.text_white,
                R.color.text_white,
                R.color.text_white,
                R.color.text_white
        );
        swipeRefreshLayout.setProgressBackgroundColor(R.color.primary_blue);
    }

    private void setupRecycler() {
        layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        adapter = new ActivityAdapter(getContext());
        recycler.setAdapter(adapter);
    }

    public void setItems(List<ActivityModel> requestItems) {
        adapter.setItems(requestItems);
    }

    @Override
    public void onRefresh() {
        ((ActivityPresenter) presenter).loadActivities(new Date().getTime());
    }

    public void setRefreshing(boolean refreshing) {
        swipeRefreshLayout.setRefreshing(refreshing);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden spinner takes no layout space.
     */
    public void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        ((ActivityPresenter) presenter).detach();
    }

    /**
     * Inserts the items at startIndex through the adapter and returns whatever list
     * ActivityAdapter.addItems reports.
     */
    public List<ActivityModel> mergeItems(int startIndex, List<ActivityModel> items) {
        return adapter.addItems(startIndex, items);
    }

    /**
     * EventBus delivers ActivityEvent to this method by its onEvent name. It reloads from the
     * event's timestamp instead of the current time.
     */
    public void onEvent(ActivityEvent event) {
        ((ActivityPresenter) presenter).loadActivities(event.getTimestamp());
    }
}
