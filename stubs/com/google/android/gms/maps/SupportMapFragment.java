// Stand-in for Google Maps' SupportMapFragment (Google Play services can't run here): a fragment
// showing a plain view, handing one GoogleMap stand-in to getMapAsync callbacks.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    /**
     * This stub drops the options that Google Maps would apply.
     */
    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        return new SupportMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = new FrameLayout(inflater.getContext());
        view.setBackgroundColor(Color.rgb(170, 211, 223));
        return view;
    }

    public void getMapAsync(final OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // This stub never calls a callback that runs while the fragment has no activity.
                if (map == null && getActivity() != null) {
                    map = new GoogleMap(getActivity());
                }
                if (map != null) {
                    callback.onMapReady(map);
                }
            }
        });
    }
}
