/*
 * Applies the update interval picked in a list dialog. The chosen index selects a period in
 * milliseconds. Each location listener present on the shared activity, network and gps, is then
 * re-registered with that period and the stored minimum distance, and a toast names the chosen
 * label. A toast reports when neither listener exists, and the dialog is dismissed last.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.DialogInterface;
import android.widget.Toast;

final class UpdateIntervalClickListener implements DialogInterface.OnClickListener {

	UpdateIntervalClickListener(Compass_Slightly_with_Maps compass, CharSequence[] intervalChoices) {
		maps=compass;
		choices=intervalChoices;
	}

	private Compass_Slightly_with_Maps maps;
	private final CharSequence[] choices;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Indices 0 to 5 step down from 60000 to 10000 ms by 10000, so 3 gives 30000; 6 to 10 step
		// from 5000 down to 1000; any other index falls back to 5000.
		switch (which) {
		case 5:
			maps.positionUpdateTime = 10000;
			break;
		case 4:
			maps.positionUpdateTime = 20000;
			break;
		case 3:
			maps.positionUpdateTime = 30000;
			break;
		case 2:
			maps.positionUpdateTime = 40000;
			break;
		case 1:
			maps.positionUpdateTime = 50000;
			break;
		case 0:
			maps.positionUpdateTime = 60000;
			break;
		case 6:
			maps.positionUpdateTime = 5000;
			break;
		case 7:
			maps.positionUpdateTime = 4000;
			break;
		case 8:
			maps.positionUpdateTime = 3000;
			break;
		case 9:
			maps.positionUpdateTime = 2000;
			break;
		case 10:
			maps.positionUpdateTime = 1000;
			break;
		default:
			maps.positionUpdateTime = 5000;
		}
		if (maps.networkListener != null) {
			// Re-registering the same listener replaces its earlier request, keeping the chosen
			// minimum distance in metres between updates.
			maps.locationManager.requestLocationUpdates("network", maps.positionUpdateTime, maps.positionUpdateDistance, maps.networkListener);
			// The label is read from choices at the same index, so its entries must be ordered
			// like these cases.
			Toast.makeText(maps.getApplicationContext(),
					maps.getString(R.string.my_network_update_time) + choices[which] + " ]", Toast.LENGTH_SHORT).show();
		}
		if (maps.gpsListener != null) {
			maps.locationManager.requestLocationUpdates("gps", maps.positionUpdateTime, maps.positionUpdateDistance, maps.gpsListener);
			Toast.makeText(maps.getApplicationContext(),
					maps.getString(R.string.my_gps_update_time) + choices[which] + " ]", Toast.LENGTH_SHORT).show();
		}
		if ((maps.networkListener == null) && (maps.gpsListener == null))
			Toast.makeText(maps.getApplicationContext(), maps.getString(R.string.no_service_provider), Toast.LENGTH_SHORT).show();
		dialog.dismiss();
	}
	
}
