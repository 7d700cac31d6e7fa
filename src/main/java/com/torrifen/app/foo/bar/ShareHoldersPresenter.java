/*
 * Loads the owners of an asset's shares through two chained requests: the asset valuation first
 * and then, only if the view is still attached, the shareholder list. The owner list is passed to
 * the view, or the empty view is shown when no owners are returned. A failure at either step hides
 * progress and shows the error.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.AssetsValuationModel;
import com.torrifen.app.backend.models.helpermodels.ShareHoldersOwners;
import com.torrifen.app.mainviews.ShareHoldersView;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ShareHoldersPresenter extends BasePresenter<ShareHoldersView> {

    public ShareHoldersPresenter(ShareHoldersView shareHoldersView) {
        super(shareHoldersView);
    }

    /**
     * Records analytics and sends the first request without a detach check. Both callbacks capture
     * assetId.
     */
    public void loadShareHolders(final String assetId) {

        Analytics.trackEvent("shareholders", "view");

        assetsApi.getAssetValuation(assetId, new Callback<BaseResponse<AssetsValuationModel>>() {
            @Override
            public void success(BaseResponse<AssetsValuationModel> assetsValuationModelBaseResponse, Response response) {
                onValuationLoaded(assetsValuationModelBaseResponse, response);
            }

            public void onValuationLoaded(BaseResponse<AssetsValuationModel> valuation, Response raw) {
                // Checking here stops the second request from being sent when the screen has gone
                // away between the two responses.
                if (!isDetached()) {
                    assetsApi.getShareholders(
                            assetId,
                            new Callback<BaseResponse<ShareHoldersOwners>>() {
                                @Override
                                public void success(BaseResponse<ShareHoldersOwners> shareHoldersOwnersBaseResponse, Response response) {
                                    onOwnersLoaded(shareHoldersOwnersBaseResponse, response);
                                }

                                public void onOwnersLoaded(BaseResponse<ShareHoldersOwners> response, Response raw) {
                                    if (!isDetached()) {
                                        view.hideProgress();
                                        final List<ShareHoldersOwners.ShareHolderUser> owners = response.getResponse().getOwners();
                                        if (owners.isEmpty()) {
                                            view.showEmptyView();
                                        } else {
                                            view.setOwners(owners);
                                        }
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
                }

            }

            @Override
            public void failure(RetrofitError error) {
                // A failed valuation call ends the chain, and the shareholder request is never
                // sent.
                if (!isDetached()) {
                    view.hideProgress();
                    showError(error);
                }
            }
        });

    }
}
