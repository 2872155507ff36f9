/*
 * Stores the overlay's current location as the map's shared source point, then animates the map
 * controller to that same point.
 */
package com.prinevia.Compass_Slightly_with_Maps;

final class CenterOnFixRunnable implements Runnable {
	private GpsAddressLocationListener listener;
	CenterOnFixRunnable(GpsAddressLocationListener locationListener) {
		listener=locationListener;
	}

	@Override
	public final void run() {
		listener.maps.sourcePoint = listener.maps.myLocationOverlay.getMyLocation();
		listener.maps.mapController.animateTo(listener.maps.sourcePoint);
	}
}
