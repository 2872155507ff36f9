// Stand-in for Google Maps v1's MyLocationOverlay: once enabled it listens to the enabled location
// providers, keeps the last fix and runs the runnables waiting for a fix.
package com.google.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class MyLocationOverlay extends Overlay implements LocationListener {
    private final LocationManager locationManager;
    private final List<Runnable> waitingForFix = new ArrayList<Runnable>();
    private Location lastFix;

    /**
     * The map view is ignored and nothing is drawn, unlike Google Maps v1, whose overlay draws the
     * current location on that map.
     */
    public MyLocationOverlay(Context context, MapView mapView) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean enableMyLocation() {
        List<String> providers = locationManager.getProviders(true);
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, 0L, 0.0F, this);
        }
        return !providers.isEmpty();
    }

    public GeoPoint getMyLocation() {
        if (lastFix == null) return null;
        return new GeoPoint((int) (lastFix.getLatitude() * 1E6), (int) (lastFix.getLongitude() * 1E6));
    }

    public boolean runOnFirstFix(Runnable runnable) {
        if (lastFix != null) {
            runnable.run();
            return true;
        }
        waitingForFix.add(runnable);
        return false;
    }

    @Override
    public void onLocationChanged(Location location) {
        lastFix = location;
        List<Runnable> runnables = new ArrayList<Runnable>(waitingForFix);
        waitingForFix.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }
}
