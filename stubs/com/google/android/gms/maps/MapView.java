// Stand-in for Google Maps' MapView (Google Play services can't run here): a plain view that
// hands its GoogleMap stand-in to getMapAsync callbacks once onCreate has run.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map;
    private boolean created;

    public MapView(Context context, GoogleMapOptions options) {
        super(context);
        map = new GoogleMap(context);
        setBackgroundColor(Color.rgb(170, 211, 223));
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        if (!created) {
            throw new IllegalStateException("onCreate must be called first");
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
