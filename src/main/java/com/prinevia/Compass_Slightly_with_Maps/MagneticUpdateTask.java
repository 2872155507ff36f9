/*
 * Runs on a timer to sample the field components kept on the activity and to flag sudden changes
 * in their magnitude. The first run only records a baseline. Each later run compares the new
 * magnitude with the previous one, sets interferenceReady and advances interferencePolls, which
 * CompassSensorListener reads to decide when to warn.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.util.FloatMath;

import java.util.TimerTask;

/**
 * Timer task that compares the magnitude of three field components across ticks and keeps it in
 * polledMagnitude.
 */
final class MagneticUpdateTask extends TimerTask {
	private Compass_Slightly_with_Maps myOuterInstance;
	
	MagneticUpdateTask(Compass_Slightly_with_Maps mainActivity){
		myOuterInstance = mainActivity;
	}

	@Override
	public final void run() {

		// Until baselineTaken is set there is nothing to compare against, so this branch only
		// stores the current components and their magnitude.
		if (myOuterInstance.baselineTaken == false){
			Compass_Slightly_with_Maps.updateAxisX(myOuterInstance, myOuterInstance.fieldX);
			Compass_Slightly_with_Maps.updateAxisY(myOuterInstance, myOuterInstance.fieldY);
			Compass_Slightly_with_Maps.updateAxisZ(myOuterInstance, myOuterInstance.fieldZ);
			float planarMagnitude = FloatMath.sqrt((myOuterInstance.fieldX * myOuterInstance.fieldX) + (myOuterInstance.fieldY * myOuterInstance.fieldY));
			myOuterInstance.polledMagnitude = FloatMath.sqrt((planarMagnitude * planarMagnitude) + (myOuterInstance.fieldZ * myOuterInstance.fieldZ));
			
			Compass_Slightly_with_Maps.setBaselineTaken(myOuterInstance, true);
		} else {
			float planarMagnitude = FloatMath.sqrt((myOuterInstance.fieldX * myOuterInstance.fieldX) + (myOuterInstance.fieldY * myOuterInstance.fieldY));
			float magnitude = FloatMath.sqrt((planarMagnitude * planarMagnitude) + (myOuterInstance.fieldZ * myOuterInstance.fieldZ));
			
			// A jump of 35 uT or more between samples counts as interference
			if (Math.abs(myOuterInstance.polledMagnitude - magnitude) >= 35)
				myOuterInstance.interferenceReady = true;
			else if (Math.abs(myOuterInstance.polledMagnitude - magnitude) < 35)
				myOuterInstance.interferenceReady = false;
			
			
			Compass_Slightly_with_Maps.updateAxisX(myOuterInstance, myOuterInstance.fieldX);
			Compass_Slightly_with_Maps.updateAxisY(myOuterInstance, myOuterInstance.fieldY);
			Compass_Slightly_with_Maps.updateAxisZ(myOuterInstance, myOuterInstance.fieldZ);
			// The new magnitude becomes the reference, so each comparison is between consecutive
			// ticks and not against the first baseline.
			myOuterInstance.polledMagnitude = magnitude;
			
			if (myOuterInstance.interferenceReady) {
				myOuterInstance.interferencePolls = myOuterInstance.interferencePolls + 1;
				// Reaching 3 wraps the counter to 0, the value CompassSensorListener waits for
				// before it warns again.
				if (myOuterInstance.interferencePolls == 3) {
					myOuterInstance.interferencePolls = 0;
				}
			}
		}
	}
}
