/*
 * Drives the map part of the main screen with taps, simulated fixes and sensor events, using
 * TestGeocoder as the geocoder so the address text is predictable. The tests cover the zoom and
 * satellite buttons and centring on the latest fix from either provider. They also cover the info
 * bar text with GPS or network as the best provider, hiding and showing the compasses, and
 * provider status toasts. TestGeocoder.atLocation is static, so it is emptied before each test
 * starts the main screen.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static com.prinevia.Compass_Slightly_with_Maps.Device.fix;
import static com.prinevia.Compass_Slightly_with_Maps.Device.move;
import static com.prinevia.Compass_Slightly_with_Maps.Device.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import com.google.android.maps.GeoPoint;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class MapTest
{
    private Compass_Slightly_with_Maps activity;

    @Before
    public void start()
    {
        TestGeocoder.atLocation.clear();
        activity = StartExample.startMainScreen().get();
    }

    private void assertCentre(double latitude, double longitude)
    {
        GeoPoint centre = activity.mapView.getMapCenter();
        // Compares in micro-degrees, and the cast truncates toward zero; for example, 51.5 becomes
        // 51500000.
        assertEquals((int)(latitude * 1E6), centre.getLatitudeE6());
        assertEquals((int)(longitude * 1E6), centre.getLongitudeE6());
    }

    private String infoText()
    {
        return activity.locationInfoText.getText().toString();
    }

    @Test
    public void zoomButtonsChangeZoomLevelByOne()
    {
        int level = activity.mapView.getZoomLevel();
        tap(activity.zoomInButton);
        assertEquals(level + 1, activity.mapView.getZoomLevel());
        tap(activity.zoomOutButton);
        assertEquals(level, activity.mapView.getZoomLevel());
    }

    @Test
    public void satelliteButtonToggles()
    {
        tap(activity.satelliteButton);
        assertTrue(activity.mapView.isSatellite());
        tap(activity.satelliteButton);
        assertFalse(activity.mapView.isSatellite());
    }

    @Test
    public void fixesAndMyLocationCentreTheMapOnTheLastFix()
    {
        move(fix(LocationManager.GPS_PROVIDER, 48.85, 2.35));
        assertCentre(48.85, 2.35);
        move(fix(LocationManager.NETWORK_PROVIDER, 51.5, -0.12));
        assertCentre(51.5, -0.12);

        // Moves the map away first, so it is the following tap that brings it back to the last
        // fix.
        activity.mapController.animateTo(new GeoPoint(0, 0));
        tap(activity.myLocationButton);
        assertCentre(51.5, -0.12);
    }

    @Test
    public void infoBarShowsAddressOfLastFixAndSlidesOut()
    {
        tap(activity.infoBarButton);
        // With no fix yet and GPS enabled, the GPS not-available text is expected.
        assertEquals(activity.getString(R.string.location_not_available_gps), infoText());
        tap(activity.infoBarButton);
        Device.endAnimations();
        // Closing the bar and letting the slide finish leaves the text empty and moves the bar
        // back off screen.
        assertEquals("", infoText());
        assertTrue(activity.infoBarButton.getRight() < activity.display.getWidth() / 4);

        TestGeocoder.atLocation.add(Device.address(51.5, -0.12, "10 Downing St", "London", "UK"));
        Location gps = fix(LocationManager.GPS_PROVIDER, 51.5, -0.12);
        gps.setSpeed(10);
        gps.setAltitude(35);
        gps.setBearing(90);
        move(gps);
        tap(activity.infoBarButton);
        // GPS text layout: the address lines joined by spaces, then longitude and latitude, then a
        // speed of 10 m/s shown as 36 KM (10 × 3.6), then the altitude in metres and the bearing.
        assertEquals("10 Downing St London UK | -0.12  º  51.5  º  36 KM  35.0 M  90.0  º", infoText());
        assertTrue(activity.infoBarButton.getLeft() >= 0);

        // While shown, a network fix refreshes it from the best provider's last fix
        TestGeocoder.atLocation.set(0, Device.address(51.5, -0.12, "Whitehall"));
        move(fix(LocationManager.NETWORK_PROVIDER, 51.6, -0.13));
        // The network fix was at 51.6, -0.13, yet the text shows 51.5 and -0.12 from the earlier
        // GPS fix, and it has no speed part.
        assertEquals("Whitehall | -0.12  º  51.5  º", infoText());
        TestGeocoder.atLocation.clear();
        // The next network fix, past the 5 s update interval
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        move(fix(LocationManager.NETWORK_PROVIDER, 51.7, -0.14));
        // When the lookup gets no address back, the server-not-responding text is expected.
        assertEquals(activity.getString(R.string.google_server_not_respond), infoText());
    }

    @Test
    public void infoBarWithNetworkAsBestProviderShowsCoordinatesOnly()
    {
        // With GPS disabled, network becomes the best provider, so both the missing-location text
        // and the address text come in the shorter network form.
        shadowOf(activity.locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        tap(activity.infoBarButton);
        assertEquals(activity.getString(R.string.location_not_available_network), infoText());
        tap(activity.infoBarButton);
        Device.endAnimations();

        TestGeocoder.atLocation.add(Device.address(51.5, -0.12, "10 Downing St"));
        move(fix(LocationManager.NETWORK_PROVIDER, 51.5, -0.12));
        tap(activity.infoBarButton);
        assertEquals("10 Downing St | -0.12  º  51.5  º", infoText());
    }

    @Test
    public void hideCompassesGivesMapTheScreenAndShowSplitsItAgain()
    {
        int height = activity.display.getHeight();
        tap(activity.hideButton);
        Device.endAnimations();
        assertSame(activity.rootLayout, activity.showButton.getParent());
        assertSame(activity.rootLayout, activity.miniCompassView.getParent());
        assertNull(activity.hideButton.getParent());
        assertEquals(0, activity.mapCompassView.getTop());
        // In map-only mode the map compass starts at the top and loses only iconOffsetPx of the
        // display height.
        assertEquals(height - activity.iconOffsetPx, activity.mapCompassView.getHeight());
        assertTrue(activity.mainCompassView.getBottom() <= 0);
        Device.sense(Sensor.TYPE_ORIENTATION, 90, 0, 0);
        // An orientation reading of 90 degrees is expected to turn the tiny compass to -90.
        assertEquals(-90f, activity.miniCompassView.azimuth, 0f);

        tap(activity.showButton);
        Device.endAnimations();
        assertSame(activity.rootLayout, activity.hideButton.getParent());
        assertNull(activity.showButton.getParent());
        assertNull(activity.miniCompassView.getParent());
        assertEquals(height / 2, activity.mapCompassView.getTop());
        assertEquals(0, activity.mainCompassView.getTop());
    }

    @Test
    public void providerStatusShowsAMessage()
    {
        // Calls each listener directly; each provider maps a status to its own toast text.
        activity.gpsListener.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.TEMPORARILY_UNAVAILABLE, null);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.gps_not_available)));
        activity.networkListener.onStatusChanged(LocationManager.NETWORK_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.network_out_service)));
    }
}
