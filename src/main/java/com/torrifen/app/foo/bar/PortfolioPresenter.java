/*
 * Loads property lists for the portfolio screen, either for the current player or for another
 * player, and adds or removes friends from that screen. The refresh and load entry points check
 * attachment and turn on the refresh indicator before they delegate to the private fetch methods.
 * The reload variants skip both steps and fetch directly. Only the own-portfolio fetch stores its
 * result in the properties field that getProperties exposes; results for other players go straight
 * to the view. Friend changes post a FriendEvent on the default EventBus whether or not the view
 * is still attached.
 */
package com.torrifen.app.foo.bar;

import de.greenrobot.event.EventBus;

import com.torrifen.app.R;
import com.torrifen.app.backend.models.helpermodels.Details;
import com.torrifen.app.backend.models.helpermodels.Properties;
import com.torrifen.app.backend.models.helpermodels.PropertyItem;
import com.torrifen.app.mainviews.abstract_views.PortfolioAbstractView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PortfolioPresenter extends BasePresenter<PortfolioAbstractView> {

    /**
     * Holds the last own-portfolio list. It is null until the first successful fetchOwnProperties
     * response and is replaced, not merged, on each later one.
     */
    List<PropertyItem> properties;

    public PortfolioPresenter(PortfolioAbstractView portfolioView) {
        super(portfolioView);
    }

    /**
     * Returns the list from the most recent own-portfolio load, which may be null. Lists fetched
     * for other players never land here.
     */
    public List<PropertyItem> getProperties() {
        return properties;
    }

    public boolean refreshProperties() {

        if (isDetached()) {
            return false;
        }

        view.setRefreshing(true);
        fetchOwnProperties();

        return true;
    }

    /**
     * Same contract as refreshProperties but for the given player's list: false when detached,
     * true once the request is issued.
     */
    public boolean loadPropertiesFor(String playerId) {

        if (isDetached()) {
            return false;
        }

        view.setRefreshing(true);
        fetchProperties(playerId);

        return true;
    }

    private void fetchProperties(String playerId) {

        propertiesApi.getPropertiesByPlayer(playerId, new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response response) {
                onPropertiesFetched(properties, response);
            }

            // A null list leaves the empty view and the shown list untouched and only clears the
            // loading and refresh indicators. An empty list shows the empty view.
            public void onPropertiesFetched(Properties response, Response raw) {
                if (!isDetached()) {
                    final List<PropertyItem> items = response.getProperties();

                    view.setLoading(false);
                    view.setRefreshing(false);

                    if (items != null) {
                        if (items.isEmpty()) {
                            view.showEmptyView();
                        } else {
                            view.hideEmptyView();
                            view.showProperties(items);
                        }
                    }
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.setLoading(false);
                    view.setRefreshing(false);
                    showError(error);
                }
            }
        });
    }

    /**
     * Unlike refreshProperties, this does no detach check and does not set the refresh indicator
     * before fetching.
     */
    public void reloadProperties() {
        fetchOwnProperties();
    }

    private void fetchOwnProperties() {

        propertiesApi.getProperties(new Callback<Properties>() {
            @Override
            public void success(Properties properties, Response response) {
                onPropertiesLoaded(properties, response);
            }

            // setTimerEnd is called on each item's details before display, so every shown item has
            // been processed once per load. The indicators are cleared after the list is shown,
            // which is the reverse of the order in fetchProperties.
            public void onPropertiesLoaded(Properties response, Response raw) {
                if (!isDetached()) {
                    properties = response.getProperties();

                    for (PropertyItem propertyItem : properties) {
                        propertyItem.getDetails().setTimerEnd();
                    }

                    if (properties.isEmpty()) {
                        view.showEmptyView();
                    } else {
                        view.hideEmptyView();
                        view.showProperties(properties);
                    }
                    view.setLoading(false);
                    view.setRefreshing(false);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.setLoading(false);
                    view.setRefreshing(false);
                    showError(error);
                }
            }
        });
    }

    /**
     * Skips the detach check and the refresh indicator, like reloadProperties.
     */
    public void reloadPropertiesFor(String friendId) {
        fetchProperties(friendId);
    }

    /**
     * The second argument is not used. Analytics is recorded even when detached. The callback
     * captures friendId to build a FriendEvent, with false marking a removal.
     */
    public boolean removeFriend(final String friendId, String ignoredName) {

        Analytics.trackEvent("friend", "remove");

        if (isDetached()) {
            return false;
        }

        view.showProgress();
        socialApi.removeFriend(friendId, new Callback<Object>() {
            @Override
            public void success(Object object, Response response) {
                // Posted before the detach check so other subscribers learn of the removal even
                // after this view has gone.
                final FriendEvent event = new FriendEvent(friendId, false);
                EventBus.getDefault().post(event);

                if (!isDetached()) {
                    view.hideProgress();
                    view.showToast(R.string.alert_message_friend_removed, ContentView.ToastLength.LENGTH_SHORT);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        return true;
    }

    /**
     * Counterpart of removeFriend. The event carries true to mark an addition, and the returned
     * Details are not read.
     */
    public boolean addFriend(final String friendId, String ignoredName) {

        Analytics.trackEvent("friend", "add");

        if (isDetached()) {
            return false;
        }

        view.showProgress();
        socialApi.addFriend(friendId, new Callback<Details>() {
            @Override
            public void success(Details details, Response response) {
                onFriendAdded(details, response);
            }

            public void onFriendAdded(Details details, Response response) {
                final FriendEvent event = new FriendEvent(friendId, true);
                EventBus.getDefault().post(event);

                if (!isDetached()) {
                    view.hideProgress();
                    view.showToast(R.string.alert_message_friend_added, ContentView.ToastLength.LENGTH_SHORT);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

        return true;
    }
}
