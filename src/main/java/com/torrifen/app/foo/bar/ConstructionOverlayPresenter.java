/*
 * Completes the paperwork of an asset under construction through propertiesApi, showing progress
 * on the ConstructionOverlay and, on success, clearing its construction state and hiding it.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.customviews.ConstructionOverlay;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ConstructionOverlayPresenter extends BasePresenter<ConstructionOverlay> {

    public ConstructionOverlayPresenter(ConstructionOverlay view) {
        super(view);
    }

    /**
     * The analytics event is logged before the detach check, so it is recorded even when no
     * request is sent; false means nothing was sent.
     */
    public boolean completeConstruction(String assetId) {
        Analytics.logEvent("paperwork", "complete");
        if (isDetached()) {
            return false;
        }
        view.showProgress();
        propertiesApi.completePaperwork(assetId, new Callback<Object>() {
            @Override
            public void success(Object o, Response response) {
                if (!isDetached()) {
                    view.hideProgress();
                    view.setUnderConstruction(false);
                    view.hideOverlay();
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
