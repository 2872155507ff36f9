package com.prinevia.Compass_Slightly_with_Maps;

import android.util.FloatMath;

import java.util.TimerTask;

final class SensorPollTask2 extends TimerTask {
	private Compass_Slightly_with_Maps maps;

	SensorPollTask2(Compass_Slightly_with_Maps compass) {
		maps=compass;
	}

	@Override
	public final void run() {
		if (!maps.magneticInterferenceDetected) {
			Compass_Slightly_with_Maps.updateAxisX(maps, maps.previousBearing);
			Compass_Slightly_with_Maps.updateAxisY(maps, maps.targetBearing);
			Compass_Slightly_with_Maps.updateAxisZ(maps, maps.fieldStrength);
			// This equals sqrt(x² + y² + z²) of the three readings. For example, 3, 4 and 12 give
			// 13.
			maps.pitchAngle = FloatMath.sqrt(FloatMath.sqrt(maps.previousBearing * maps.previousBearing + maps.targetBearing
					* maps.targetBearing)
					* FloatMath.sqrt(maps.previousBearing * maps.previousBearing + maps.targetBearing * maps.targetBearing)
					+ maps.fieldStrength * maps.fieldStrength);
			Compass_Slightly_with_Maps.updateCompass(maps, true);
			return;
		} 
		else{
			float planarMagnitude = FloatMath.sqrt(maps.previousBearing * maps.previousBearing + maps.targetBearing * maps.targetBearing);
			float magnitude = FloatMath.sqrt(planarMagnitude * planarMagnitude + maps.fieldStrength * maps.fieldStrength);
			// A jump of 35 or more between polls flags interference. A NaN magnitude matches
			// neither branch, so the previous flag stays.
			if (Math.abs(maps.pitchAngle - magnitude) >= 35.0F) {
				maps.interferenceReady = true;
			}else if (Math.abs(maps.pitchAngle - magnitude) < 35.0F) {
				maps.interferenceReady = false;
			}
			Compass_Slightly_with_Maps.updateAxisX(maps, maps.previousBearing);
			Compass_Slightly_with_Maps.updateAxisY(maps, maps.targetBearing);
			Compass_Slightly_with_Maps.updateAxisZ(maps, maps.fieldStrength);
			// Kept as the baseline for the next poll's comparison.
			maps.pitchAngle = magnitude;
			if (maps.interferenceReady) {
				// Cycles 0, 1, 2 while interference persists.
				maps.mapTiltOffset = 1 + maps.mapTiltOffset;
				if (maps.mapTiltOffset == 3)
					maps.mapTiltOffset = 0;
			}
		}
		return;
	}
}
