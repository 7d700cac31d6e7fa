/*
 * Gathers the player's portfolio limits and counts into Preferences and then tells the stats
 * header to display them. loadStats requests player info and stores the assets limit and the
 * pending and maximum under-construction counts. Only after that does it request the portfolio
 * count, so the two calls always run in sequence. The owned-properties count is written last,
 * followed by showStats on an attached view, so all four values have been written by the time
 * showStats runs. Failures in either call are ignored, which leaves previously stored values and
 * the header as they were.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.PlayerInfoModel;
import com.torrifen.app.backend.models.helpermodels.PortfolioCountHelper;
import com.torrifen.app.customviews.PropertiesStatsHeaderView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PropertiesStatsPresenter extends BasePresenter<PropertiesStatsHeaderView> {

    public PropertiesStatsPresenter(PropertiesStatsHeaderView headerView) {
        super(headerView);
    }

    /**
     * No detach check happens before the request; the view is only consulted after the second
     * response.
     */
    public void loadStats() {
        playerApi.getPlayerInfo(new Callback<PlayerInfoModel>() {
            @Override
            public void success(PlayerInfoModel playerInfoModel, Response response) {
                onPlayerInfoLoaded(playerInfoModel, response);
            }

            public void onPlayerInfoLoaded(PlayerInfoModel response, Response raw) {
                applyPlayerInfo(response);
            }

            @Override
            public void failure(RetrofitError error) {
                // silent
            }
        });
    }

    private void applyPlayerInfo(PlayerInfoModel response) {
        // These writes, and the owned count written later, happen even when the view has been
        // detached.
        Preferences.put(PrefKey.PSH_MAX_PROPERTIES, response.getDetails().getAssetsLimit());
        Preferences.put(PrefKey.PSH_PAPERWORKS_PENDING, response.getVenuesUnderConstruction().getUnderConstructionCount());
        Preferences.put(PrefKey.PSH_MAX_PAPERWORK, response.getVenuesUnderConstruction().getUnderConstructionLimit());

        loadOwnedProperties();
    }

    private void loadOwnedProperties() {
        propertiesApi.getPortfolioCount(new Callback<BaseResponse<PortfolioCountHelper>>() {
            @Override
            public void success(BaseResponse<PortfolioCountHelper> portfolioCountHelperBaseResponse, Response response) {
                onPortfolioCountLoaded(portfolioCountHelperBaseResponse, response);
            }

            public void onPortfolioCountLoaded(BaseResponse<PortfolioCountHelper> response, Response raw) {
                Preferences.put(PrefKey.PSH_PROPERTIES_OWNED, response.getResponse().getOwnedProperties());
                if (!isDetached()) {
                    view.showStats();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // silent
            }
        });
    }
}
