/*
 * Checks the menu choices and the settings screen of the main screen. Menu items open a list
 * dialog, whose item is clicked by index. Interval and distance choices re-register both providers
 * and show a toast, and font colours persist over a pause and resume. Settings tests pause the
 * main screen, run SetupActivity, call its preference callbacks directly and then resume the main
 * screen so the changes apply.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.location.LocationManager;
import android.location.LocationRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuSettingsTest
{
    private static void pick(Compass_Slightly_with_Maps activity, int menuItem, int choice)
    {
        // Opens the menu item, then clicks the given index in the latest alert dialog, which the
        // menu item is expected to have shown.
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
    }

    private static boolean requested(Compass_Slightly_with_Maps activity, String provider, long interval, float distance)
    {
        // Looks for any recorded request on that provider with exactly this interval in
        // milliseconds and distance in metres.
        for(LocationRequest request : shadowOf(activity.locationManager).getLocationRequests(provider))
        {
            if(request.getIntervalMillis() == interval && request.getMinUpdateDistanceMeters() == distance) return true;
        }
        return false;
    }

    @Test
    public void fontColoursFromTheMenuLastThroughPauseAndResume()
    {
        ActivityController<Compass_Slightly_with_Maps> controller = StartExample.startMainScreen();
        Compass_Slightly_with_Maps activity = controller.get();
        pick(activity, Compass_Slightly_with_Maps.MENU_COMPASS_COLOR, 4);
        pick(activity, Compass_Slightly_with_Maps.MENU_TINY_COMPASS_COLOR, 2);
        pick(activity, Compass_Slightly_with_Maps.MENU_PANEL_COLOR, 6);
        controller.pause().resume();
        // The expected colours sit one above the picked index: 4 gives 5 and 2 gives 3; panel
        // choice 6 gives opaque green text.
        assertEquals(5, activity.mainCompassView.fontColor);
        assertEquals(3, activity.miniCompassView.fontColor);
        assertEquals(0xFF00FF00, activity.magneticValueText.getCurrentTextColor());
    }

    @Test
    public void updateIntervalAndDistanceReRegisterProviders()
    {
        Compass_Slightly_with_Maps activity = StartExample.startMainScreen().get();
        pick(activity, Compass_Slightly_with_Maps.MENU_UPDATE_DISTANCE, 9);
        // Distance choice 9 is expected to give 2 m, registered alongside a 5000 ms interval.
        assertTrue(requested(activity, LocationManager.GPS_PROVIDER, 5000, 2));
        assertTrue(requested(activity, LocationManager.NETWORK_PROVIDER, 5000, 2));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.my_network_update_distance) + "2 m ]"));

        // A new interval keeps the chosen distance
        pick(activity, Compass_Slightly_with_Maps.MENU_UPDATE_INTERVAL, 5);
        // Interval choice 5 is expected to give 10000 ms, still with the 2 m distance picked
        // before.
        assertTrue(requested(activity, LocationManager.GPS_PROVIDER, 10000, 2));
        assertTrue(requested(activity, LocationManager.NETWORK_PROVIDER, 10000, 2));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.my_gps_update_time) + "10 s ]"));
    }

    @Test
    public void updateWithNoProviderSaysSo()
    {
        // Both providers are disabled before the activity is built, so it starts with no provider
        // at all.
        StartExample.prepareDevice();
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Compass_Slightly_with_Maps activity = Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup().get();
        pick(activity, Compass_Slightly_with_Maps.MENU_UPDATE_INTERVAL, 5);
        // With no provider, the latest toast is the no-service text rather than the interval
        // toast.
        assertEquals(activity.getString(R.string.no_service_provider), ShadowToast.getTextOfLatestToast());
    }

    private static SetupActivity openSettings(ActivityController<Compass_Slightly_with_Maps> controller)
    {
        shadowOf(controller.get()).clickMenuItem(Compass_Slightly_with_Maps.MENU_SETTINGS);
        // Reads the intent that the menu item started, pauses the main screen as leaving it would,
        // and builds SetupActivity from that intent; callers resume the controller to return to
        // the main screen.
        Intent intent = shadowOf(controller.get()).getNextStartedActivity();
        controller.pause();
        return Robolectric.buildActivity(SetupActivity.class, intent).setup().get();
    }

    @Test
    public void settingsApplyWhenTheMainScreenReturns()
    {
        ActivityController<Compass_Slightly_with_Maps> controller = StartExample.startMainScreen();
        SetupActivity setup = openSettings(controller);
        setup.onPreferenceChange(setup.findPreference("PREF_ROTATE_MAP_STATE"), Boolean.FALSE);
        // Values are passed as strings, the form list preferences supply; compass choice 2 is
        // expected to select the grass dial, and tiny-compass choice 3 a font colour of 3.
        setup.onPreferenceChange(Device.preference(setup, R.string.compass_selection), "2");
        setup.onPreferenceChange(Device.preference(setup, R.string.on_map_tiny_compass), "3");
        controller.resume();

        Compass_Slightly_with_Maps activity = controller.get();
        assertEquals(R.drawable.compass_grass, activity.mainCompassView.dialResource);
        assertEquals(3, activity.miniCompassView.fontColor);
        // A reading is sent before checking that map rotation is disabled.
        Device.sense(Sensor.TYPE_ORIENTATION, 90, 0, 0);
        assertFalse(activity.mapCompassView.rotationEnabled);
    }

    @Test
    public void hideAdsRemovesTheAdSlot()
    {
        ActivityController<Compass_Slightly_with_Maps> controller = StartExample.startMainScreen();
        SetupActivity setup = openSettings(controller);
        setup.onPreferenceClick(Device.preference(setup, R.string.hide_ads));
        controller.resume();
        assertNull(controller.get().adView.getParent());
        // The click is expected to store false for PREF_HIDE_ADS in the shared preferences file
        // named after the app.
        assertFalse(setup.getSharedPreferences("Compass_Slightly_with_Maps", 0).getBoolean("PREF_HIDE_ADS", true));
    }

    @Test
    public void aboutShowsItsDialog()
    {
        SetupActivity setup = openSettings(StartExample.startMainScreen());
        setup.onPreferenceClick(Device.preference(setup, R.string.about));
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(setup.getString(R.string.about_info), shadowOf(about).getMessage().toString());
    }
}
