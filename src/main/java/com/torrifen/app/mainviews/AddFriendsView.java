/*
 * Lets the user search for people and add them as friends, with an AddFriendsPresenter doing the
 * work. Submitting the search field calls the presenter's search, and a swipe refresh calls its
 * refresh. A click on a row's add button resolves that row's Details and asks the presenter to add
 * the friend. The presenter reports back through setDetails, hideRefresh, showSearchTermsTooShort
 * and finishWithOk, the last of which sets RESULT_OK on the hosting Activity.
 */
package com.torrifen.app.mainviews;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import butterknife.InjectView;

import com.torrifen.app.AppController;
import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.customviews.FriendItemView;
import com.torrifen.app.customviews.SearchView;
import com.torrifen.app.foo.bar.AddFriendsPresenter;
import com.torrifen.app.foo.bar.BaseItemView;
import com.torrifen.app.foo.bar.BasePresenter;
import com.torrifen.app.foo.bar.BaseView;
import com.torrifen.app.foo.bar.ItemAdapter;
import com.torrifen.app.foo.bar.MoneyFormatter;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.List;

public class AddFriendsView extends BaseView implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, SearchView.SubmitListener {

    @InjectView(R.id.recycler)
    RecyclerView recycler;
    @InjectView(R.id.progress_bar)
    CircularProgressBar progressBar;
    @InjectView(R.id.search_view)
    SearchView searchView;

    private ItemAdapter<Details> detailsAdapter;

    @Override
    protected BasePresenter createPresenter() {
        return createAddFriendsPresenter();
    }

    protected AddFriendsPresenter createAddFriendsPresenter() {
        return new AddFriendsPresenter(this);
    }

    public AddFriendsView(Context context) {
        this(context, null);
    }

    public AddFriendsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddFriendsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        // In the layout editor's preview all setup is skipped, so no listeners or adapter are
        // created there.
        if (isInEditMode()) return;

        initSwipeRefreshLayout(R.id.swipe_refresh_layout);
        initProgressBar();
        setupRecycler();
        setupRefresh();
        setupSearch();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.view_add_friend;
    }

    @Override
    public void onRefresh() {
        ((AddFriendsPresenter) presenter).refresh();
    }

    @Override
    public void onSubmit(String text) {
        ((AddFriendsPresenter) presenter).search(text);
    }

    private void setupSearch() {
        searchView.setSubmitListener(this);
        // The hint is the formatted name label with "..." appended.
        searchView.setFieldHint(MoneyFormatter.formatLabel(getString(R.string.global_hint_name)) + "...");
    }

    private void setupRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AppController.getInstance());
        recycler.setLayoutManager(layoutManager);
        recycler.setHasFixedSize(true);
        // Every row is a FriendItemView with this view as its click listener. onClick tells rows
        // apart through the position tag rather than holding a reference per row.
        detailsAdapter = new ItemAdapter<Details>() {
            @Override
            public BaseItemView createItemView(int position) {
                FriendItemView itemView = new FriendItemView(getContext());
                itemView.setOnClickListener(AddFriendsView.this);
                return itemView;
            }
        };
        recycler.setAdapter(detailsAdapter);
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

    public void setDetails(List<Details> requestItems) {
        detailsAdapter.setItems(requestItems);
    }

    /**
     * Only hides the swipe spinner; SwipeRefreshLayout shows it by itself when the user pulls.
     */
    public void hideRefresh() {
        swipeRefreshLayout.setRefreshing(false);
    }

    public void showSearchTermsTooShort() {
        searchView.setQueryError(getString(R.string.alert_search_terms_too_short));
    }

    @Override
    public void onClick(View view) {
        // Only clicks from the add_friend id are handled; any other id falls through the switch
        // with no effect.
        switch (view.getId()) {
            case R.id.add_friend:
                // The row position is read from the tag stored under position_tag. A missing tag,
                // or a position with no Details, ends the click without calling the presenter.
                Integer indexTag = (Integer) view.getTag(R.string.position_tag);
                if (indexTag != null) {
                    Details details = detailsAdapter.getItem(indexTag);
                    if (details != null) {
                        // The presenter receives the id together with a display name built from
                        // first and last name through player_name_format.
                        String displayName = getString(R.string.player_name_format, details.getFirstName(), details.getLastName());
                        String id = details.getId();
                        ((AddFriendsPresenter) presenter).addFriend(id, displayName);
                    }
                }
                break;
        }
    }

    /**
     * Requires the view's context to be an Activity, or the cast throws ClassCastException. It
     * sets the result but does not finish the Activity.
     */
    public void finishWithOk() {
        ((Activity) getContext()).setResult(Activity.RESULT_OK);
    }
}
