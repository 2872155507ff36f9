/*
 * Exercises the search suggestion provider through the content resolver, and the main screen's
 * handling of picked and typed searches. TestGeocoder supplies addresses by name from a static map
 * and can be switched offline, so both are reset before each test. The later tests place the user
 * with a GPS fix and send a search intent. They then check that the map centres on the target and
 * draws a red route line, and that clearing the route in settings removes the route overlay.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static com.prinevia.Compass_Slightly_with_Maps.Device.address;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationManager;
import android.net.Uri;

import com.google.android.maps.GeoPoint;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = TestGeocoder.class)
public class SearchTest
{
    /**
     * Suggestion queries go to the Google_Map_Circle authority under the platform's suggest path;
     * the typed text is appended as one more path segment.
     */
    private static final Uri SUGGEST = Uri.parse("content://Google_Map_Circle/" + SearchManager.SUGGEST_URI_PATH_QUERY);
    private ContentResolver resolver;

    @Before
    public void addresses()
    {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        TestGeocoder.byName.clear();
        TestGeocoder.offline = false;
        // The keys are lower case, and the tests expect the typed text "Paris" to find the entries
        // stored under "paris".
        TestGeocoder.byName.put("paris", Arrays.asList(address(48.85, 2.35, "Rue de Rivoli", "Paris"), address(33.66, -95.55, "Paris, Texas")));
        TestGeocoder.byName.put("london", Arrays.asList(address(51.5, -0.12, "London")));
    }

    private Cursor suggest(String text)
    {
        return resolver.query(Uri.withAppendedPath(SUGGEST, text), null, null, null, null);
    }

    @Test
    public void typedTextBringsGeocodedSuggestions()
    {
        Cursor paris = suggest("Paris");
        assertEquals(2, paris.getCount());
        paris.moveToFirst();
        // For a two-line address, the second line is expected in TEXT_1 and the first in TEXT_2; a
        // one-line address fills only TEXT_1.
        assertEquals("Paris", paris.getString(paris.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertEquals("Rue de Rivoli", paris.getString(paris.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        // Intent data holds the latitude and longitude joined by a vertical bar, the same form the
        // main screen accepts as a picked suggestion.
        assertEquals("48.85|2.35", paris.getString(paris.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        paris.moveToNext();
        assertEquals("Paris, Texas", paris.getString(paris.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        paris.close();

        Cursor london = suggest("london");
        london.moveToFirst();
        assertEquals("London", london.getString(london.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        assertNull(london.getString(london.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_2)));
        assertEquals("51.5|-0.12", london.getString(london.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
        london.close();

        Cursor nowhere = suggest("nowhere");
        assertEquals(0, nowhere.getCount());
        nowhere.close();
    }

    @Test
    public void noTextOrAFailedLookupGivesNoSuggestions()
    {
        // The bare suggest path, with no text segment, is expected to give an empty cursor rather
        // than an error.
        Cursor noText = resolver.query(SUGGEST, null, null, null, null);
        assertEquals(0, noText.getCount());
        suggest("paris").close();
        TestGeocoder.offline = true;
        Cursor failed = suggest("london");
        // An offline lookup is expected to give an empty cursor rather than throw.
        assertEquals(0, failed.getCount());
        failed.close();
    }

    @Test
    public void providerAnswersTypesAndRefusesWhatItDoesNotServe()
    {
        assertEquals(SearchManager.SUGGEST_MIME_TYPE, resolver.getType(SUGGEST));
        assertEquals(SearchManager.SHORTCUT_MIME_TYPE, resolver.getType(Uri.parse("content://Google_Map_Circle/" + SearchManager.SUGGEST_URI_PATH_SHORTCUT)));
        try
        {
            // Only the suggest and shortcut paths have a type; any other path is rejected with
            // IllegalArgumentException.
            resolver.getType(Uri.parse("content://Google_Map_Circle/other"));
            fail();
        }
        catch(IllegalArgumentException expected)
        {
        }
        try
        {
            // A selection argument is rejected, while a null selection is accepted.
            resolver.query(Uri.withAppendedPath(SUGGEST, "paris"), null, "name = ?", null, null);
            fail();
        }
        catch(IllegalArgumentException expected)
        {
        }
        try
        {
            // Inserts, updates and deletes are all refused as unsupported.
            resolver.insert(SUGGEST, new ContentValues());
            fail();
        }
        catch(UnsupportedOperationException expected)
        {
        }
        try
        {
            resolver.update(SUGGEST, new ContentValues(), null, null);
            fail();
        }
        catch(UnsupportedOperationException expected)
        {
        }
        try
        {
            resolver.delete(SUGGEST, null, null);
            fail();
        }
        catch(UnsupportedOperationException expected)
        {
        }
    }

    private ActivityController<Compass_Slightly_with_Maps> startAtTheUser()
    {
        ActivityController<Compass_Slightly_with_Maps> controller = StartExample.startMainScreen();
        // A GPS fix at 48.86, 2.34 puts the user near, but not at, the places searched for later.
        Device.move(Device.fix(LocationManager.GPS_PROVIDER, 48.86, 2.34));
        return controller;
    }

    // The colour of the map a few pixels from its centre, toward the user
    private int colorTowardTheUser(Compass_Slightly_with_Maps activity)
    {
        Bitmap bitmap = Bitmap.createBitmap(activity.mapView.getWidth(), activity.mapView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.mapView.draw(new Canvas(bitmap));
        // Projects sourcePoint to screen pixels to get the direction from the map centre.
        Point user = activity.mapView.getProjection().toPixels(activity.sourcePoint, null);
        int centerX = bitmap.getWidth() / 2, centerY = bitmap.getHeight() / 2;
        double length = Math.hypot(user.x - centerX, user.y - centerY);
        // Steps 10 pixels along the unit vector toward that point: a point 30 right and 40 down
        // from the centre, at length 50, gives a sample 6 right and 8 down.
        return bitmap.getPixel(centerX + (int)(10 * (user.x - centerX) / length), centerY + (int)(10 * (user.y - centerY) / length));
    }

    /**
     * Native graphics make mapView.draw produce real pixels for the colour check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedSuggestionMovesMapThereWithARedRouteLine()
    {
        Compass_Slightly_with_Maps activity = startAtTheUser().get();
        assertFalse(activity.isRouteDisplayed());

        // The data uses the suggestion form "latitude|longitude", so the map centres at 48850000,
        // 2350000 micro-degrees.
        activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("48.85|2.35")));
        GeoPoint centre = activity.mapView.getMapCenter();
        assertEquals(48850000, centre.getLatitudeE6());
        assertEquals(2350000, centre.getLongitudeE6());
        assertTrue(activity.isRouteDisplayed());
        int color = colorTowardTheUser(activity);
        // A red line is taken to mean red exceeding green by more than 80; the colour's hex form
        // serves as the failure message.
        assertTrue(Integer.toHexString(color), Color.red(color) > Color.green(color) + 80);
    }

    @Test
    public void typedQueryGoesToTheFirstAddressAndClearRouteRemovesTheLine()
    {
        ActivityController<Compass_Slightly_with_Maps> controller = startAtTheUser();
        Compass_Slightly_with_Maps activity = controller.get();
        // A typed search for "london" is expected to go to the first geocoded address.
        controller.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "london"));
        assertEquals(51500000, activity.mapView.getMapCenter().getLatitudeE6());
        assertTrue(activity.isRouteDisplayed());

        controller.pause();
        // SetupActivity is built without the menu's intent; clearing the route there is expected
        // to drop the route overlay once the main screen resumes.
        SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
        setup.onPreferenceClick(Device.preference(setup, R.string.clear_route));
        controller.resume();
        assertFalse(activity.isRouteDisplayed());
        assertFalse(activity.mapView.getOverlays().stream().anyMatch(overlay -> overlay instanceof RouteOverlay));
    }
}
