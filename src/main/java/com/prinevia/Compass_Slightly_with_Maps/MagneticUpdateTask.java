package com.prinevia.Compass_Slightly_with_Maps;

import android.util.FloatMath;

import java.util.TimerTask;

/**
 * Timer task that compares the magnitude of three field components across ticks and keeps it in
 * pitchAngle.
 */
final class MagneticUpdateTask extends TimerTask {
	private Compass_Slightly_with_Maps myOuterInstance;
	
	MagneticUpdateTask(Compass_Slightly_with_Maps mainActivity){
		myOuterInstance = mainActivity;
	}

	@Override
	public final void run() {

		// The first branch records a baseline magnitude without comparing anything.
		if (myOuterInstance.magneticInterferenceDetected == false){
			Compass_Slightly_with_Maps.updateAxisX(myOuterInstance, myOuterInstance.previousBearing);
			Compass_Slightly_with_Maps.updateAxisY(myOuterInstance, myOuterInstance.targetBearing);
			Compass_Slightly_with_Maps.updateAxisZ(myOuterInstance, myOuterInstance.fieldStrength);
			float sreq = FloatMath.sqrt((myOuterInstance.previousBearing * myOuterInstance.previousBearing) + (myOuterInstance.targetBearing * myOuterInstance.targetBearing));
			myOuterInstance.pitchAngle = FloatMath.sqrt((sreq * sreq) + (myOuterInstance.fieldStrength * myOuterInstance.fieldStrength));
			
			Compass_Slightly_with_Maps.updateCompass(myOuterInstance, true);
		} else {
			float sreq = FloatMath.sqrt((myOuterInstance.previousBearing * myOuterInstance.previousBearing) + (myOuterInstance.targetBearing * myOuterInstance.targetBearing));
			// For example, a previous value of 45 and a new value of 85 differ by 40, which sets
			// interferenceReady.
			float newPitch = FloatMath.sqrt((sreq * sreq) + (myOuterInstance.fieldStrength * myOuterInstance.fieldStrength));
			
			// A jump of 35 uT or more between samples counts as interference
			if (Math.abs(myOuterInstance.pitchAngle - newPitch) >= 35)
				myOuterInstance.interferenceReady = true;
			else if (Math.abs(myOuterInstance.pitchAngle - newPitch) < 35)
				myOuterInstance.interferenceReady = false;
			
			
			Compass_Slightly_with_Maps.updateAxisX(myOuterInstance, myOuterInstance.previousBearing);
			Compass_Slightly_with_Maps.updateAxisY(myOuterInstance, myOuterInstance.targetBearing);
			Compass_Slightly_with_Maps.updateAxisZ(myOuterInstance, myOuterInstance.fieldStrength);
			myOuterInstance.pitchAngle = newPitch;
			
			if (myOuterInstance.interferenceReady) {
				// While interference persists the counter cycles 1, 2, 0. Only at 0 does
				// CompassSensorListener show its warning again.
				myOuterInstance.mapTiltOffset = myOuterInstance.mapTiltOffset + 1;
				if (myOuterInstance.mapTiltOffset == 3) {
					myOuterInstance.mapTiltOffset = 0;
				}
			}
		}
	}
}
