/*
 * Lists announcements in a RecyclerView backed by a generic ItemAdapter, with loading handed to an
 * AnnouncementPresenter. initViews sets up the progress bar, an empty view with its text and the
 * list, then asks the presenter to load. The presenter passes results to setAnnouncements, which
 * fills the adapter and makes the list visible. showRecycler and hideRecycler switch the list
 * between VISIBLE and GONE.
 */
package com.torrifen.app.mainviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.foo.bar.AnnouncementPresenter;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ItemAdapter;

import java.util.List;

public class AnnouncementView extends BaseView {

    @InjectView(R.id.recycler)
    RecyclerView recycler;

    private ItemAdapter<Announcement> adapter;

    @Override
    protected BasePresenter createPresenter() {
        return createAnnouncementPresenter();
    }

    protected AnnouncementPresenter createAnnouncementPresenter() {
        return new AnnouncementPresenter(this);
    }

    public AnnouncementView(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_annoucement;
    }

    @Override
    protected void initViews() {
        super.initViews();
        initProgressBar();
        initEmptyView();
        setEmptyText(R.string.message_announcements_empty);
        // The adapter must exist before loadAnnouncements below, since setAnnouncements writes
        // into it.
        setupRecycler();
        ((AnnouncementPresenter) presenter).loadAnnouncements();
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        adapter = new ItemAdapter<Announcement>() {
            @Override
            public BaseItemView createItemView(int position) {
                AnnouncementItemView itemView = new AnnouncementItemView(getContext());
                // Each row gets an empty click listener, so tapping a row does nothing. Setting a
                // listener still makes the row clickable.
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                return itemView;
            }
        };
        recycler.setAdapter(adapter);
    }

    public void setAnnouncements(List<Announcement> requestItems) {
        adapter.setItems(requestItems);
        // The list is made visible on every update, including one with no items.
        showRecycler();
    }

    public void showRecycler() {
        recycler.setVisibility(VISIBLE);
    }

    public void hideRecycler() {
        recycler.setVisibility(GONE);
    }
}
