/*
 * Drives the main screen under Robolectric with sensor events sent through Device.sense, and
 * checks what the activity shows: the compass azimuths, the magnetic panel's text, background and
 * text size, and the interference toasts from SensorPollTask. Before each panel check, a tests
 * sends a field reading and then an orientation reading.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SensorTest
{
    private Compass_Slightly_with_Maps activity;

    @Before
    public void start()
    {
        activity = StartExample.startMainScreen().get();
    }

    /**
     * Gives the drawable resource id the panel button's background was created from, so the colour
     * bands can be compared by id.
     */
    private int panelBackground()
    {
        return shadowOf(activity.magneticPanelButton.getBackground()).getCreatedFromResId();
    }

    @Test
    public void headingTurnsMainCompassAndMap()
    {
        Device.sense(Sensor.TYPE_ORIENTATION, 90, 0, 0);
        // A heading of 90 is expected to show as azimuth -90 on both the main and map compass.
        assertEquals(-90f, activity.mainCompassView.azimuth, 0f);
        assertTrue(activity.mapCompassView.rotationEnabled);
        assertEquals(-90f, activity.mapCompassView.azimuth, 0f);
    }

    @Test
    public void magneticPanelShowsFieldStrengthInBands()
    {
        // The field (30, 40, 0) has strength sqrt(30² + 40²) = 50 uT, which is expected in the
        // cyan band; 10 uT is expected in blue and 120 uT in pink, with smaller text.
        Device.sense(Sensor.TYPE_MAGNETIC_FIELD, 30, 40, 0);
        Device.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
        assertEquals("50 uT", activity.magneticValueText.getText().toString());
        assertEquals(R.drawable.mfs_cyan, panelBackground());
        float smallText = activity.magneticValueText.getTextSize();

        Device.sense(Sensor.TYPE_MAGNETIC_FIELD, 10, 0, 0);
        Device.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
        assertEquals(R.drawable.mfs_blue, panelBackground());

        Device.sense(Sensor.TYPE_MAGNETIC_FIELD, 120, 0, 0);
        Device.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
        assertEquals("120 uT", activity.magneticValueText.getText().toString());
        assertEquals(R.drawable.mfs_pink, panelBackground());
        assertTrue(activity.magneticValueText.getTextSize() < smallText);
    }

    // Magnitudes given one a poll, as the timer would run SensorPollTask once a second
    private void poll(SensorPollTask task, float... magnitudes)
    {
        for(float magnitude : magnitudes)
        {
            Device.sense(Sensor.TYPE_MAGNETIC_FIELD, magnitude, 0, 0);
            task.run();
        }
    }

    @Test
    public void interferenceWarnsAfterThreeJumpsInARow()
    {
        // Stops the activity's own timer so that only the task.run() calls below take readings and
        // the count of jumps is exact.
        activity.pollTimer.cancel();
        SensorPollTask task = new SensorPollTask(activity);
        poll(task, 50, 100);
        Device.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
        // Readings 50 then 100 make only one jump.
        assertEquals(0, ShadowToast.shownToastCount());

        // 50, 100, 50, 100 gives three jumps in a row (50→100, 100→50, 50→100), which is expected
        // to raise both toasts.
        poll(task, 50, 100);
        Device.sense(Sensor.TYPE_ORIENTATION, 0, 0, 0);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.magnetic_power_interfere)));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.calibrate_device)));
    }

    @Test
    public void noPollWithInterferenceSettingOff()
    {
        activity.getSharedPreferences("Compass_Slightly_with_Maps", 0).edit().putBoolean("PREF_INTERFERENCE_NOTIFICATION", false).commit();
        // With the notification setting committed as false, a new activity is expected to start no
        // poll timer and take no baseline.
        Compass_Slightly_with_Maps quiet = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup().get();
        assertNull(quiet.pollTimer);
        assertFalse(quiet.baselineTaken);
    }
}
