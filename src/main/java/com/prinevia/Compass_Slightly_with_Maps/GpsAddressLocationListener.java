/*
 * Reacts to location updates from the platform location manager by reading and writing fields of
 * the shared map activity. Each update queues a CenterOnFixRunnable on the location overlay. When
 * the info bar is visible, it takes the last known location of the best enabled provider,
 * reverse-geocodes it, and writes the address with coordinates, speed, altitude and bearing into
 * the info text, or a fallback message. Provider status changes are reported as short toasts.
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

/**
 * Recenters the map on each fix and, while infoBarVisible is set, shows the geocoded address of the
 * best provider's last known location with speed, altitude and bearing.
 */
final class GpsAddressLocationListener implements LocationListener {

	GpsAddressLocationListener(Compass_Slightly_with_Maps compass) {
		maps=compass;
	}

	Compass_Slightly_with_Maps maps;

	@Override
	public final void onLocationChanged(Location location) {
		Address address = null;
		// Queued on every update, so the map is recentred on the overlay's own location rather
		// than on the location passed in.
		maps.myLocationOverlay.runOnFirstFix(new CenterOnFixRunnable(this));
		if (maps.infoBarVisible) {
			// Passing true limits the choice to enabled providers; with none enabled the result is
			// null and the not-available message is shown.
			String bestProvider = maps.locationManager.getBestProvider(maps.locationCriteria, true);
			Location lastKnownLocation = null;
			if (bestProvider != null)
				lastKnownLocation = maps.locationManager.getLastKnownLocation(bestProvider);
			String info = null;
			if (lastKnownLocation != null) {
				List<Address> addresses = null;
				try {
					Geocoder geocoder = new Geocoder(maps.getApplicationContext(), Locale.getDefault());
					double latitude = lastKnownLocation.getLatitude();
					double longitude = lastKnownLocation.getLongitude();
					addresses = geocoder.getFromLocation(latitude, longitude, 1);
					// No match is treated like an unanswered lookup
					if (addresses != null && !addresses.isEmpty()) {
						address = addresses.get(0);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Null here covers a geocoder IOException as well as a null or empty result list,
				// and each of these shows the server message.
				if (address != null) {
					if (address.getAddressLine(0) != null) {
						info = address.getAddressLine(0);
					}
					if (address.getAddressLine(1) != null) {
						info = info + " " + address.getAddressLine(1);
					}
					if (address.getAddressLine(2) != null) {
						info = info + " " + address.getAddressLine(2);
					}
					// Location speed is in metres per second; multiplying by 3.6 gives km/h,
					// truncated, so 10 m/s shows as 36.
					int speedKmh = (int) (3.6D * lastKnownLocation.getSpeed());
					info = info + " | " + lastKnownLocation.getLongitude() + "  º  " + lastKnownLocation.getLatitude() + "  º  "
							+ speedKmh + " KM  " + lastKnownLocation.getAltitude() + " M  " + lastKnownLocation.getBearing() + "  º";
					maps.locationInfoText.setText(info);
				} else {
					maps.locationInfoText.setText(maps.getString(R.string.google_server_not_respond));
				}
			} else {
				maps.locationInfoText.setText(maps.getString(R.string.location_not_available_gps));
			}
		}
	}

	@Override
	public final void onProviderDisabled(String provider) {
	}

	@Override
	public final void onProviderEnabled(String provider) {
	}

	@Override
	public final void onStatusChanged(String provider, int status, Bundle extras) {
		// Any other status code shows nothing.
		switch (status) {
		case LocationProvider.AVAILABLE:
			Toast.makeText(maps, maps.getString(R.string.gps_available), Toast.LENGTH_SHORT).show();
			break;
		case LocationProvider.OUT_OF_SERVICE:
			Toast.makeText(maps, maps.getString(R.string.gps_out_service), Toast.LENGTH_SHORT).show();
			break;
		case LocationProvider.TEMPORARILY_UNAVAILABLE:
			Toast.makeText(maps, maps.getString(R.string.gps_not_available), Toast.LENGTH_SHORT).show();
		}
	}

}
