/*
 * Copies the three axes of each magnetic field event into the activity's fieldX, fieldY and fieldZ
 * for other code to read. The listener is registered in onResume and unregistered in onPause, and
 * accuracy changes are ignored.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

// Handles the magnetic field sensor reading events
final class MagneticFieldListener implements SensorEventListener
{
    private Compass_Slightly_with_Maps owner;

    MagneticFieldListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy)
    {
    }

    @Override
    public final void onSensorChanged(SensorEvent event)
    {// Store the latest sensor values
        // Indexes 0, 1 and 2 are the x, y and z field strengths in microtesla.
        owner.fieldX = event.values[0];
        owner.fieldY = event.values[1];
        owner.fieldZ = event.values[2];
    }
}
