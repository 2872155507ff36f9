/*
 * Compares magnetic field readings on each timer tick to flag sudden changes in field strength.
 * The first run records the magnitude of fieldX, fieldY and fieldZ and marks the baseline taken.
 * Later runs compute the current magnitude and set interferenceReady when it differs from the
 * previous tick's value by 35 or more, then store it for the next tick.
 */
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
		if (!maps.baselineTaken) {
			Compass_Slightly_with_Maps.updateAxisX(maps, maps.fieldX);
			Compass_Slightly_with_Maps.updateAxisY(maps, maps.fieldY);
			Compass_Slightly_with_Maps.updateAxisZ(maps, maps.fieldZ);
			// The nested roots reduce to the plain three-axis length sqrt(x²+y²+z²).
			maps.polledMagnitude = FloatMath.sqrt(FloatMath.sqrt(maps.fieldX * maps.fieldX + maps.fieldY
					* maps.fieldY)
					* FloatMath.sqrt(maps.fieldX * maps.fieldX + maps.fieldY * maps.fieldY)
					+ maps.fieldZ * maps.fieldZ);
			Compass_Slightly_with_Maps.setBaselineTaken(maps, true);
		} 
		else{
			float planarMagnitude = FloatMath.sqrt(maps.fieldX * maps.fieldX + maps.fieldY * maps.fieldY);
			float magnitude = FloatMath.sqrt(planarMagnitude * planarMagnitude + maps.fieldZ * maps.fieldZ);
			// Compared with the previous tick, not the first: with 50 stored and 90 now, the gap
			// of 40 flags interference.
			if (Math.abs(maps.polledMagnitude - magnitude) >= 35.0F) {
				maps.interferenceReady = true;
			}else if (Math.abs(maps.polledMagnitude - magnitude) < 35.0F) {
				maps.interferenceReady = false;
			}
			Compass_Slightly_with_Maps.updateAxisX(maps, maps.fieldX);
			Compass_Slightly_with_Maps.updateAxisY(maps, maps.fieldY);
			Compass_Slightly_with_Maps.updateAxisZ(maps, maps.fieldZ);
			maps.polledMagnitude = magnitude;
			if (maps.interferenceReady) {
				maps.interferencePolls = 1 + maps.interferencePolls;
				// While interference persists, the counter cycles 1, 2, 0.
				if (maps.interferencePolls == 3)
					maps.interferencePolls = 0;
			}
		}
	}
}
