// Stand-in for Google Maps' GoogleMapOptions (Google Play services can't run here).
package com.google.android.gms.maps;

public final class GoogleMapOptions {
    /**
     * Only the map type can be read back here, and MapView ignores these options.
     */
    private boolean liteMode;
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private boolean mapToolbarEnabled = true;
    private boolean useViewLifecycleInFragment;

    public GoogleMapOptions liteMode(boolean enabled) {
        liteMode = enabled;
        return this;
    }

    public GoogleMapOptions mapType(int type) {
        mapType = type;
        return this;
    }

    public GoogleMapOptions mapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
        return this;
    }

    public GoogleMapOptions useViewLifecycleInFragment(boolean use) {
        useViewLifecycleInFragment = use;
        return this;
    }

    public int getMapType() {
        return mapType;
    }
}
