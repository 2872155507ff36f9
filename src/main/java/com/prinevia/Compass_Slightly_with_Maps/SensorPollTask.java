package com.prinevia.Compass_Slightly_with_Maps;

import android.util.FloatMath;

import java.util.TimerTask;

/**
 * As a TimerTask this runs on the timer's thread, reading values that MagneticFieldListener
 * writes.
 */
final class SensorPollTask extends TimerTask
{
    private Compass_Slightly_with_Maps owner;

    SensorPollTask(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void run()
    {
        // The first run only takes the axes and the magnitude as a baseline. Later runs
        // measure how far the magnitude jumped since the previous run.
        if(owner.baselineTaken == false)
        {// Update the axis values from the latest sensor data
            Compass_Slightly_with_Maps.updateAxisX(owner, owner.fieldX);
            Compass_Slightly_with_Maps.updateAxisY(owner, owner.fieldY);
            Compass_Slightly_with_Maps.updateAxisZ(owner, owner.fieldZ);
            // Calculate the total magnitude of the three axes
            float planarMagnitude = FloatMath.sqrt(owner.fieldX * owner.fieldX + owner.fieldY * owner.fieldY);
            // Magnitude is sqrt(x² + y² + z²). For example, values 3, 4 and 12 give 5 in the
            // plane, then 13.
            owner.polledMagnitude = FloatMath.sqrt(planarMagnitude * planarMagnitude + owner.fieldZ * owner.fieldZ);
            // Later polls compare against this baseline
            Compass_Slightly_with_Maps.setBaselineTaken(owner, true);
        }
        else
        {// Calculate the total magnitude of the three axes
            float magnitude = FloatMath.sqrt(owner.fieldX * owner.fieldX + owner.fieldY * owner.fieldY);
            magnitude = FloatMath.sqrt(magnitude * magnitude + owner.fieldZ * owner.fieldZ);
            // Flag a change of the magnitude by at least 35 since the last run
            if(Math.abs(owner.polledMagnitude - magnitude) >= 35.0f) owner.interferenceReady = true;
            else if(Math.abs(owner.polledMagnitude - magnitude) < 35.0f) owner.interferenceReady = false;
            // Update the axis values from the latest sensor data
            Compass_Slightly_with_Maps.updateAxisX(owner, owner.fieldX);
            Compass_Slightly_with_Maps.updateAxisY(owner, owner.fieldY);
            Compass_Slightly_with_Maps.updateAxisZ(owner, owner.fieldZ);
            // Stored after the comparison so the next run measures its jump from this value.
            owner.polledMagnitude = magnitude;
            // Cycle the count through 0, 1 and 2
            if(owner.interferenceReady == true)
            {
                owner.interferencePolls++;
                // Wraps at 3, so the count stays within 0 to 2 as long as it starts in that
                // range.
                if(owner.interferencePolls == 3) owner.interferencePolls = 0;
            }
        }
    }
}
