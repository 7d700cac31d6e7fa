/*
 * Forwards the start-up info and coin gamble calls to a GambleService that the application graph
 * injects during construction. Also compares the server's version with the app's.
 */
package com.torrifen.app.foo.bar;

import com.torrifen.app.AppController;
import com.torrifen.app.backend.models.BaseResponse;
import com.torrifen.app.backend.models.helpermodels.CoinsGambleItem;
import com.torrifen.app.backend.models.helpermodels.GambleItem;

import javax.inject.Inject;

import retrofit.Callback;

/**
 * Start-up information and the coin gamble, from the server.
 */
public class GambleManager {

    @Inject
    GambleService gambleService;

    public GambleManager() {
        AppController.getInstance().graph().inject(this);
    }

    public void loadStartupInfo(Callback<BaseResponse<GambleItem>> callback) {
        gambleService.getStartupInfo(callback);
    }

    public void gamble(Callback<BaseResponse<CoinsGambleItem>> callback) {
        gambleService.gambleCoins(callback);
    }

    /**
     * True when the server runs a newer version than this app.
     */
    public static boolean isNewerThanApp(float serverVersion) {
        // Only major and minor count: "2.5.1" becomes 2.5 and "3" becomes 3.0, so a server value
        // of 2.6 is newer than 2.5. A non-numeric part makes parseFloat throw.
        String[] parts = AppInfo.VERSION.split("\\.");
        float appVersion = Float.parseFloat(parts[0] + "." + (parts.length > 1 ? parts[1] : "0"));
        return serverVersion > appVersion;
    }
}
