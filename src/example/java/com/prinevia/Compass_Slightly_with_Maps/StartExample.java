/*
 * Runs the app under Robolectric with native graphics and captures its main screen. start first
 * prepares a fake device, then builds the main activity and takes it through its setup lifecycle.
 * It then draws the window's decor view into a bitmap, saves it as a PNG and prints every direct
 * child of the root layout with its class, text and bounds. prepareDevice must run before the
 * activity is built, because onCreate checks which location providers are enabled and onResume
 * asks for the two default sensors.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

/**
 * The start: runs the app in its host, Robolectric. It does only the device's part (the manifest's
 * permissions, the orientation and magnetic field sensors, the GPS and network providers), starts
 * the main screen, writes it to target/screen.png and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample
{
    @Test
    public void start() throws Exception
    {
        // setup drives the activity through create, start, resume and a layout pass, so the views
        // have real sizes afterwards.
        Compass_Slightly_with_Maps activity = startMainScreen().get();
        View screen = activity.getWindow().getDecorView();
        // The width and height come from that layout pass; if either were zero, createBitmap would
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        // The relative path resolves against the working directory, and the target directory must
        // already exist or the stream cannot be opened.
        try(FileOutputStream out = new FileOutputStream(file))
        {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getWidth() + " x " + screen.getHeight() + " written to " + file.getAbsolutePath());
        for(int i = 0; i < activity.rootLayout.getChildCount(); i++)
        {
            View view = activity.rootLayout.getChildAt(i);
            // Buttons are TextViews too, so their captions are printed; views such as the camera
            // surface print no text.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getClass().getSimpleName() + text + " at " + view.getLeft() + "," + view.getTop() + " size " + view.getWidth() + " x " + view.getHeight());
        }
    }

    // The device's part: the manifest's permissions, the two sensors and the two location providers
    static void prepareDevice()
    {
        Application application = RuntimeEnvironment.getApplication();
        // Granting these permissions lets the activity's permission checks succeed without a
        // prompt.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.INTERNET);
        SensorManager sensorManager = application.getSystemService(SensorManager.class);
        // Without these shadow sensors, the getDefaultSensor calls in onResume would find no
        // orientation or magnetic field sensor.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        LocationManager locationManager = application.getSystemService(LocationManager.class);
        // With both providers enabled, onCreate creates the network and GPS listeners and
        // registers them.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * The device is prepared inside this method so that no caller can build the activity before
     * the sensors and providers exist.
     */
    static ActivityController<Compass_Slightly_with_Maps> startMainScreen()
    {
        prepareDevice();
        return Robolectric.buildActivity(Compass_Slightly_with_Maps.class).setup();
    }
}
