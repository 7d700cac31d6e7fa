/*
 * Loads the announcements through the player API, records the newest creation time and the count
 * in Preferences, then fills the view if it is still attached.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.Announcement;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.mainviews.AnnouncementView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The game's announcements; the newest one seen is remembered.
 */
public class AnnouncementPresenter extends BasePresenter<AnnouncementView> {

    public AnnouncementPresenter(AnnouncementView view) {
        super(view);
    }

    public void loadAnnouncements() {
        view.showLoading();
        playerApi.getAnnouncements(0, new Callback<BaseResponse<List<Announcement>>>() {
            @Override
            public void success(BaseResponse<List<Announcement>> result, Response response) {
                List<Announcement> announcements = result.getResponse();
                // Starting from the stored value means the saved date never moves back: with 150
                // stored and announcements created at 90 and 120, 150 is kept, and an empty list
                // leaves it unchanged.
                long newest = Preferences.getLong(PrefKey.LAST_ANNOUNCEMENT_DATE);
                for (Announcement announcement : announcements) {
                    newest = Math.max(newest, announcement.getCreated());
                }
                // Both preferences are written before the detach check, so they update even when
                // the screen is gone.
                Preferences.put(PrefKey.LAST_ANNOUNCEMENT_DATE, newest);
                Preferences.put(PrefKey.LAST_ANNOUNCEMENT_COUNT, announcements.size());
                if (!isDetached()) {
                    view.hideLoading();
                    view.setAnnouncements(announcements);
                    // An empty list still reaches setAnnouncements before the empty view is shown.
                    if (announcements.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        view.hideEmptyView();
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideLoading();
                    showError(error);
                }
            }
        });
    }
}
