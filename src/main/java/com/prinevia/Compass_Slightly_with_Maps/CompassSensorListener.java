/*
 * Reacts to each sensor reading by negating its first value and pushing it as the azimuth to the
 * visible compass view, the map bearing and, when rotation is on, the map compass. It also shows
 * the interference toasts when flags set by MagneticUpdateTask allow it. While the magnetic panel
 * is visible, it recomputes the field magnitude from the activity's fieldX, fieldY and fieldZ and
 * restyles the panel. All state lives on the activity, and pairs of flags there make each style
 * change happen only on the reading that crosses a threshold.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.FloatMath;
import android.util.Log;
import android.util.TypedValue;
import android.widget.Toast;

final class CompassSensorListener implements SensorEventListener {
	/**
	 * The activity that holds every field and view read or written here.
	 */
	private Compass_Slightly_with_Maps myOuterInstance;
	
	CompassSensorListener(Compass_Slightly_with_Maps mainActivity){
		myOuterInstance = mainActivity;
	}
	
	@Override
	public final void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public final void onSensorChanged(SensorEvent event) {
		// compassesHidden chooses which one compass view receives the azimuth.
		if (myOuterInstance.compassesHidden == false)
				myOuterInstance.mainCompassView.setAzimuth(-event.values[0]);
			else if (myOuterInstance.compassesHidden == true)
				myOuterInstance.miniCompassView.setAzimuth(-event.values[0]);
			
			// The bearing is stored on every reading even while map rotation is off, so it is
			// current whenever rotation is switched on.
			myOuterInstance.mapBearing = -event.values[0];
			// Rotation is re-applied on every event, so a change to rotateMap takes effect on the
			// next reading.
			myOuterInstance.mapCompassView.setRotationEnabled(myOuterInstance.rotateMap);
			
			if (myOuterInstance.rotateMap == true) {
				myOuterInstance.mapCompassView.setAzimuth(-event.values[0]);
				myOuterInstance.mapCompassView.invalidate();
				// Both the map compass and the map are invalidated so that each redraws with the
				// new azimuth.
				myOuterInstance.mapView.invalidate();
			}

			// The two toasts appear only while interferencePolls is 0. MagneticUpdateTask counts it 1,
			// 2 and back to 0 on interference ticks, so the warning can repeat after two more such
			// ticks.
			if (myOuterInstance.interferenceReady == true && myOuterInstance.interferencePolls == 0) {
				Toast.makeText(myOuterInstance, myOuterInstance.getString(R.string.magnetic_power_interfere), Toast.LENGTH_LONG).show();
				Toast.makeText(myOuterInstance, myOuterInstance.getString(R.string.calibrate_device), Toast.LENGTH_LONG).show();
				// Moving the counter off 0 right after the toasts stops them from being shown
				// again on every following reading.
				myOuterInstance.interferencePolls = 1;
			}

			if (myOuterInstance.magneticPanelVisible) {
				// Magnitude of the magnetic field vector
				float planarMagnitude = FloatMath.sqrt((myOuterInstance.fieldX * myOuterInstance.fieldX) + (myOuterInstance.fieldY * myOuterInstance.fieldY));
				// For example, components 30, 40 and 0 give planarMagnitude = 50 and a displayed value of 50
				// uT.
				myOuterInstance.fieldMagnitude = FloatMath.sqrt((planarMagnitude * planarMagnitude) + (myOuterInstance.fieldZ * myOuterInstance.fieldZ));
				
				// The cast to int truncates, so 49.9 is shown as 49 uT.
				myOuterInstance.magneticValueText.setText((int) myOuterInstance.fieldMagnitude + " uT");
				
				// The panel background follows three bands: blue below 19, cyan from 19 to 79 and
				// pink above 79. Each branch also checks its own flag, so the background is set
				// only when the band changes. For example, a reading of 50 after one of 15
				// switches blue to cyan once, and later readings inside 19..79 change nothing.
				if (myOuterInstance.fieldMagnitude >= 19 && myOuterInstance.fieldMagnitude <= 79 && myOuterInstance.cyanShown == false) {
					myOuterInstance.magneticPanelButton.setBackgroundResource(R.drawable.mfs_cyan);
					myOuterInstance.cyanShown = true;
					myOuterInstance.pinkShown = false;
					myOuterInstance.blueShown = false;
					Log.d("Comapss with Maps", "=============== Swicth to MFS Cyan ===============");
				} else if (myOuterInstance.fieldMagnitude < 19 && myOuterInstance.blueShown == false) {
					myOuterInstance.magneticPanelButton.setBackgroundResource(R.drawable.mfs_blue);
					myOuterInstance.cyanShown = false;
					myOuterInstance.pinkShown = false;
					myOuterInstance.blueShown = true;
					Log.d("Comapss with Maps", "=============== Swicth to MFS Blue ===============");
				} else if (myOuterInstance.fieldMagnitude > 79 && myOuterInstance.pinkShown == false) {
					myOuterInstance.magneticPanelButton.setBackgroundResource(R.drawable.mfs_pink);
					myOuterInstance.cyanShown = false;
					myOuterInstance.pinkShown = true;
					myOuterInstance.blueShown = false;
					Log.d("Comapss with Maps", "=============== Swicth to MFS Pink ===============");
				}
				
				// At 100 uT or more the shown value has three digits, so the text drops to 13 px
				// per density unit and sits 60 density units below mid-screen instead of 16 and
				// 58. The paired flags limit each switch to one per crossing.
				if (myOuterInstance.fieldMagnitude >= 100 && myOuterInstance.smallTextSet == false) {
					myOuterInstance.magneticValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (13.0 * myOuterInstance.densityScale));
					myOuterInstance.magneticValueParams.y = (myOuterInstance.display.getHeight()/2) + (int) (60.0 * myOuterInstance.densityScale);
					myOuterInstance.smallTextSet = true;
					myOuterInstance.normalTextSet = false;
					Log.d("Comapss with Maps", "=============== Swicth to High Text Size ===============");
				} else if (myOuterInstance.fieldMagnitude < 100 && myOuterInstance.normalTextSet == false) {
					myOuterInstance.magneticValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (16.0 * myOuterInstance.densityScale));
					myOuterInstance.magneticValueParams.y = (myOuterInstance.display.getHeight()/2) + (int) (58.0 * myOuterInstance.densityScale);
					myOuterInstance.smallTextSet = false;
					myOuterInstance.normalTextSet = true;
					Log.d("Comapss with Maps", "=============== Swicth to Low Text Size ===============");
				}
			}
	}
}
