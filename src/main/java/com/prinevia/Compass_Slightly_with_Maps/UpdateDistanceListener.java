/*
 * Applies a choice from a distance list dialog. The picked index selects a minimum distance for
 * position updates, which is stored on the activity and then used to re-register each location
 * listener that exists, network first and then GPS, each with a toast naming the chosen label. If
 * neither listener exists, a single toast reports that no provider is available. The dialog closes
 * after any choice.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;
import android.location.LocationManager;
import android.widget.Toast;

final class UpdateDistanceListener implements DialogInterface.OnClickListener {
	private Compass_Slightly_with_Maps myOuterInstance;
	/**
	 * Labels shown in the dialog, in the same order as the switch cases, so mDistanceLabels[which]
	 * names the distance just set.
	 */
	private final CharSequence[] mDistanceLabels;
	
	UpdateDistanceListener(Compass_Slightly_with_Maps mainActivity, CharSequence[] myPositionDistanceLabels){
		myOuterInstance = mainActivity;
		mDistanceLabels = myPositionDistanceLabels;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch (which){
    		// Index 0 is the largest distance, 100 meters, and the values fall to 1 meter at index
    		// 10.
    		case 0: myOuterInstance.positionUpdateDistance = 100; 
    				break;
    		case 1: myOuterInstance.positionUpdateDistance = 50; 
    				break;
    		case 2: myOuterInstance.positionUpdateDistance = 40; 
    				break;
    		case 3: myOuterInstance.positionUpdateDistance = 30; 
    				break;
    		case 4: myOuterInstance.positionUpdateDistance = 20; 
    				break;
    		case 5: myOuterInstance.positionUpdateDistance = 10; 
    				break;
    		case 6: myOuterInstance.positionUpdateDistance = 5; 
					break;
    		case 7: myOuterInstance.positionUpdateDistance = 4; 
					break;
    		case 8: myOuterInstance.positionUpdateDistance = 3; 
					break;
    		case 9: myOuterInstance.positionUpdateDistance = 2; 
					break;
    		case 10: myOuterInstance.positionUpdateDistance = 1; 
					break;
    		// An index outside 0..10 falls back to 10 meters.
    		default: myOuterInstance.positionUpdateDistance = 10; 
					break;
    	}
    	
    	if (myOuterInstance.networkListener != null) {
    		// Registering the same listener again replaces its earlier request, so the new
    		// distance takes effect without removing the old request first; positionUpdateTime
    		// stays unchanged.
    		myOuterInstance.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, myOuterInstance.positionUpdateTime, myOuterInstance.positionUpdateDistance, myOuterInstance.networkListener);
 	   		Toast.makeText(myOuterInstance.getApplicationContext(), myOuterInstance.getString(R.string.my_network_update_distance) + mDistanceLabels[which]+" ]", Toast.LENGTH_SHORT).show();
    	}
    	
    	if (myOuterInstance.gpsListener != null) {
    		myOuterInstance.locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, myOuterInstance.positionUpdateTime, myOuterInstance.positionUpdateDistance, myOuterInstance.gpsListener);
 	   		Toast.makeText(myOuterInstance.getApplicationContext(), myOuterInstance.getString(R.string.my_gps_update_distance) + mDistanceLabels[which]+" ]", Toast.LENGTH_SHORT).show();
    	}

 	   	// This toast appears only when both registrations above were skipped.
 	   	if (myOuterInstance.networkListener == null && myOuterInstance.gpsListener == null)
 	   		Toast.makeText(myOuterInstance.getApplicationContext(), myOuterInstance.getString(R.string.no_service_provider), Toast.LENGTH_SHORT).show();
    	
    	dialog.dismiss();
	}
}
