/*
 * Handles location updates, but acts only once the activity's calibrated flag is true. It then
 * queues an AddressCenterRunnable to center the map and, while the info bar is visible, refreshes
 * its text. The text comes from the last known location of the best enabled provider,
 * reverse-geocoded to one address and joined with the coordinates; failures show fixed string
 * resources. Status changes show network-provider toasts, and enable and disable events are
 * ignored.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.widget.Toast;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

// Updates the map and the address bar on location changes
final class NetworkAddressLocationListener implements LocationListener
{
    /**
     * Package-visible so that AddressCenterRunnable can reach the activity through it.
     */
    Compass_Slightly_with_Maps owner;

    NetworkAddressLocationListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onLocationChanged(Location location)
    {// Center the map to the current location
        // Updates that arrive before calibration are dropped entirely, with no centering and no
        // text refresh.
        if(owner.calibrated == true)
        {
            owner.myLocationOverlay.runOnFirstFix(new AddressCenterRunnable(this));

            if(owner.calibrated == false)
            {
                Compass_Slightly_with_Maps.setCalibrated(owner, true);
            }

            // The lookup runs only while the bar is shown; ButtonClickListener fills the text when
            // the bar opens, and this keeps it current.
            if(owner.infoBarVisible == true)
            {// Set the address bar and text to the current address and coordinates
                // Uses the last known location of the best enabled provider, not the location
                // passed in. A null provider leads to the network-unavailable message.
                String bestProvider = owner.locationManager.getBestProvider(owner.locationCriteria, true);
                Location location0 = null;

                if(bestProvider != null)
                {
                    location0 = owner.locationManager.getLastKnownLocation(bestProvider);
                }
                String addresslocationstring = null;

                if(location0 != null)
                {
                    // The geocoder is asked for at most one address. An IOException or an empty
                    // result leaves address0 null, and the server-not-responding text is shown.
                    Geocoder geocoder = new Geocoder(owner.getApplicationContext(), Locale.getDefault());
                    Address address0 = null;

                    try
                    {
                        List<Address> addresses = geocoder.getFromLocation(location0.getLatitude(), location0.getLongitude(), 1);

                        if(addresses != null && !addresses.isEmpty())
                        {
                            address0 = addresses.get(0);
                        }
                    }
                    catch(IOException exception)
                    {
                        exception.printStackTrace();
                    }

                    if(address0 != null)
                    {
                        if(address0.getAddressLine(0) != null)
                        {
                            addresslocationstring = address0.getAddressLine(0);
                        }
                        if(address0.getAddressLine(1) != null)
                        {
                            addresslocationstring += " " + address0.getAddressLine(1);
                        }
                        if(address0.getAddressLine(2) != null)
                        {
                            addresslocationstring += " " + address0.getAddressLine(2);
                        }
                        // Show the address with the coordinates only
                        String networkproviderstring = addresslocationstring + " | " + location0.getLongitude() + "  º  " + location0.getLatitude() + "  º";
                        // Unlike the button handler, this never adds speed, altitude or bearing,
                        // whichever provider gave the fix. The text looks like "Main St | 13.4  º
                        // 52.5  º".
                        owner.locationInfoText.setText(networkproviderstring);
                    }
                    else
                    {
                        owner.locationInfoText.setText(owner.getString(R.string.google_server_not_respond));
                    }
                }
                else
                {
                    // Shown when no provider is enabled or the chosen one has no last known
                    // location, even when that provider is gps.
                    owner.locationInfoText.setText(owner.getString(R.string.location_not_available_network));
                }
            }
        }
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
        // Status codes other than the three listed show nothing.
        switch(status)
        {case LocationProvider.OUT_OF_SERVICE:
         Toast.makeText(owner, owner.getString(R.string.network_out_service), Toast.LENGTH_SHORT).show();
         break;
         case LocationProvider.TEMPORARILY_UNAVAILABLE:
         Toast.makeText(owner, owner.getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
         break;
         case LocationProvider.AVAILABLE:
         Toast.makeText(owner, owner.getString(R.string.network_available), Toast.LENGTH_SHORT).show();
         break;
         default:
         break;
        }
    }
}
