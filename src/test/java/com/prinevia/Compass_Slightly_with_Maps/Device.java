/*
 * Test helpers that act as the user and the phone on a started main screen: tapping buttons,
 * letting animations run out, sending sensor readings and location fixes, building geocoder
 * addresses and finding settings entries by title. Helpers that cause posted work idle the main
 * looper afterwards, so callers can assert the effects at once.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.Preference;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.View;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;

// What a user and the phone do to the started main screen, for the tests
final class Device
{
    // A tap: ButtonClickListener reads isPressed() of every button
    static void tap(View button)
    {
        button.setPressed(true);
        button.performClick();
        button.setPressed(false);
        // Runs the tasks the click posted to the main thread before the caller asserts anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void endAnimations()
    {
        // Advances the main looper's clock by 500 ms and runs everything due in that span, so
        // slide animations reach their end.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
    }

    static void sense(int type, float x, float y, float z)
    {
        SensorManager sensorManager = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        Sensor sensor = sensorManager.getDefaultSensor(type);
        // Delivers one reading with the three given values to every listener registered for the
        // default sensor of that type.
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, new float[] {x, y, z}).build(), sensor);
    }

    static Location fix(String provider, double latitude, double longitude)
    {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamps the fix with both wall-clock and elapsed-realtime times, so it carries a current
        // timestamp.
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static void move(Location location)
    {
        // Hands the fix to the location manager's listeners, then idles the looper so that work
        // they post also runs.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Address address(double latitude, double longitude, String... lines)
    {
        Address address = new Address(Locale.getDefault());
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        for(int i = 0; i < lines.length; i++)
        {
            address.setAddressLine(i, lines[i]);
        }
        return address;
    }

    // A preference of the settings screen, found by its title
    static Preference preference(SetupActivity setup, int title)
    {
        PreferenceScreen screen = setup.getPreferenceScreen();
        for(int i = 0; i < screen.getPreferenceCount(); i++)
        {
            // Walks two levels, and each top-level entry is cast to a group, so a plain preference
            // at the top would throw ClassCastException; null comes back when no title matches the
            // string resource.
            PreferenceGroup category = (PreferenceGroup) screen.getPreference(i);
            for(int j = 0; j < category.getPreferenceCount(); j++)
            {
                if(setup.getString(title).contentEquals(category.getPreference(j).getTitle())) return category.getPreference(j);
            }
        }
        return null;
    }
}
