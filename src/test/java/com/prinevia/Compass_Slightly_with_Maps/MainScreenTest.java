/*
 * Checks the main screen's starting layout: the camera surface in the root layout, the main
 * compass on the top half, and the map compass holding the map on the bottom half. It also checks
 * that the ad view is present, the hide controls are wired up and the map-only controls are
 * detached.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest
{
    @Test
    public void startShowsCompassOverCameraMapBelowAndButtons()
    {
        Compass_Slightly_with_Maps activity = StartExample.startMainScreen().get();
        // The test expects the compass and map halves to meet at half the display height; with an
        // odd height the division rounds down.
        int half = activity.display.getHeight() / 2;

        assertSame(activity.rootLayout, activity.cameraSurface.getParent());
        assertEquals(0, activity.mainCompassView.getTop());
        assertEquals(half, activity.mainCompassView.getBottom());
        assertEquals(half, activity.mapCompassView.getTop());
        assertSame(activity.mapCompassView, activity.mapView.getParent());
        assertSame(activity.rootLayout, activity.adView.getParent());
        assertEquals("Hide", activity.hideButton.getText().toString());
        assertEquals("Compasses", activity.hideCompassLabel.getText().toString());
        assertTrue(activity.hideButton.hasOnClickListeners() && activity.searchButton.hasOnClickListeners());
        // Shown only in map-only mode
        assertNull(activity.showButton.getParent());
        assertNull(activity.miniCompassView.getParent());
        // The info bar waits off screen to the left
        assertTrue(activity.infoBarButton.getRight() < activity.display.getWidth() / 4);
    }
}
