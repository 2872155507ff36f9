/*
 * Checks, through Robolectric, how the main screen drives the camera from its surface callbacks
 * and how chooseSize picks among supported sizes. The first test creates the surface, feeds in
 * size lists and changes the surface to 330 by 470. It then expects the nearest sizes, a 90 degree
 * display orientation and a running preview, and a released camera once the surface is destroyed.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraTest
{
    @Test
    public void surfaceOpensPreviewsAndReleasesTheCamera()
    {
        Compass_Slightly_with_Maps activity = StartExample.startMainScreen().get();
        SurfaceHolder holder = activity.cameraSurface.getHolder();
        // Takes the first callback registered on the fake surface holder, which the test then
        // drives by hand in created, changed, destroyed order.
        SurfaceHolder.Callback callback = shadowOf(activity.cameraSurface).getFakeSurfaceHolder().getCallbacks().iterator().next();

        callback.surfaceCreated(holder);
        Camera camera = activity.camera;
        Camera.Parameters parameters = camera.getParameters();
        // Supplies the supported preview and picture size lists before surfaceChanged, so its
        // choice is made from these entries.
        parameters.set("preview-size-values", "320x240,480x320,640x480");
        parameters.set("picture-size-values", "640x480,1024x768,2048x1536");
        callback.surfaceChanged(holder, 0, 330, 470);

        ShadowCamera shadow = shadowOf(camera);
        // The surface turned a quarter: 470 by 330 is nearest to 480 by 320
        assertEquals(480, camera.getParameters().getPreviewSize().width);
        assertEquals(320, camera.getParameters().getPreviewSize().height);
        // The screen height by three quarters of it: 470 by 352 is nearest to 640 by 480
        assertEquals(640, camera.getParameters().getPictureSize().width);
        assertEquals(90, shadow.getDisplayOrientation());
        assertTrue(shadow.isPreviewing());

        callback.surfaceDestroyed(holder);
        assertTrue(shadow.isReleased());
    }

    @Test
    public void chooseSizeTakesSmallestSumOfDifferences()
    {
        Camera camera = Camera.open();
        Camera.Size wide = camera.new Size(800, 400);
        Camera.Size tall = camera.new Size(400, 800);
        Camera.Size square = camera.new Size(600, 600);
        // Sums of width and height differences for 420 by 760: wide 380+360=740, square
        // 180+160=340, tall 20+40=60, so tall wins; for 640 by 560 square scores 80, and for 790
        // by 420 wide scores 30.
        assertEquals(tall, Compass_Slightly_with_Maps.chooseSize(null, Arrays.asList(wide, square, tall), 420, 760));
        assertEquals(square, Compass_Slightly_with_Maps.chooseSize(null, Arrays.asList(wide, square, tall), 640, 560));
        assertEquals(wide, Compass_Slightly_with_Maps.chooseSize(null, Arrays.asList(wide, square, tall), 790, 420));
    }
}
