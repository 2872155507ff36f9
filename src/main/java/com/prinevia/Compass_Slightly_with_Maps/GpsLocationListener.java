/*
 * Reacts to GPS provider callbacks. Each location update queues a GpsCenterRunnable on the
 * overlay's first fix to center the map, and status changes are shown as short toasts. Enable and
 * disable events are ignored.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.widget.Toast;

// Handles the GPS location provider
final class GpsLocationListener implements LocationListener
{
    /**
     * Package-visible so that GpsCenterRunnable can reach the activity's overlay and map
     * controller.
     */
    Compass_Slightly_with_Maps owner;

    GpsLocationListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onLocationChanged(Location location)
    {// Center the map to the current location
        owner.myLocationOverlay.runOnFirstFix(new GpsCenterRunnable(this));
    }

    @Override
    public final void onProviderDisabled(String provider)
    {
    }

    @Override
    public final void onProviderEnabled(String provider)
    {
    }

    @Override
    public final void onStatusChanged(String provider, int status, Bundle extras)
    {// Provider status warnings
        // Status codes other than the three listed fall to default and show nothing.
        switch(status)
        {case LocationProvider.OUT_OF_SERVICE:
         Toast.makeText(owner, owner.getString(R.string.gps_out_service),Toast.LENGTH_SHORT).show();
         break;
         case LocationProvider.TEMPORARILY_UNAVAILABLE:
         Toast.makeText(owner, owner.getString(R.string.gps_not_available),Toast.LENGTH_SHORT).show();
         break;
         case LocationProvider.AVAILABLE:    
         Toast.makeText(owner, owner.getString(R.string.gps_available),Toast.LENGTH_SHORT).show();
         break;
         default:
         break;
        }
    }
}
