package com.torrifen.app.foo.bar;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.provider.Settings;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torrifen.app.R;

/**
 * The device's location: updates from every enabled provider to one listener at a time, the last
 * fix known, and asking the player to turn location on.
 */
public class LocationHelper {

    private static final long MIN_TIME_MS = 60000;
    private static final float MIN_DISTANCE_M = 50;

    private final LocationManager locationManager;
    private LocationListener listener;

    public LocationHelper(Context context) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean isLocationAvailable() {
        return !locationManager.getProviders(true).isEmpty();
    }

    /**
     * Sends updates of every enabled provider to the listener, in place of the one before, and
     * returns the newest fix known, or null.
     */
    @SuppressLint("MissingPermission")
    public Location requestLocationUpdates(LocationListener listener) {
        stopLocationUpdates();
        this.listener = listener;
        Location best = null;
        for (String provider : locationManager.getProviders(true)) {
            locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, listener);
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }

    public void stopLocationUpdates() {
        if (listener != null) {
            locationManager.removeUpdates(listener);
            listener = null;
        }
    }

    /**
     * Asks to open the location settings; onCancel, when given, runs if the player declines.
     */
    public Dialog requestLocationAccess(final Context context, final Runnable onCancel) {
        return new MaterialDialog.Builder(context)
                .title(R.string.location_off_title)
                .content(R.string.location_off_message)
                .positiveText(R.string.alert_action_settings)
                .negativeText(R.string.global_no)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                })
                .show();
    }
}
