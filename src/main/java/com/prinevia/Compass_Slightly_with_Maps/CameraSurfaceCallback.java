/*
 * Drives the activity's shared camera field over the life of a preview surface. surfaceCreated
 * opens the camera and binds it to the holder, surfaceChanged sets sizes and restarts the preview,
 * and surfaceDestroyed stops and releases it. A failed open leaves the field null, and the other
 * two callbacks check for that before using it.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.util.List;

// Holds the camera overlay into a SurfaceView
final class CameraSurfaceCallback implements SurfaceHolder.Callback
{
    private Compass_Slightly_with_Maps owner;

    CameraSurfaceCallback(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Without a camera there is nothing to show; a running preview stops before its size changes.
        if (owner.camera == null) return;
        owner.camera.stopPreview();
        Camera.Parameters cameraParameters = owner.camera.getParameters();
        List<Camera.Size> previewCapabilities = cameraParameters.getSupportedPreviewSizes();
        List<Camera.Size> imageCapabilities = cameraParameters.getSupportedPictureSizes();
        // Rotates the displayed preview by 90 degrees.
        owner.camera.setDisplayOrientation(90);
        // The surface height and width are passed in swapped order, matching the rotated preview.
        Camera.Size previewSize = Compass_Slightly_with_Maps.chooseSize(owner, previewCapabilities, height, width);
        // The picture size targets the display height and three quarters of it; an 800 px display
        // asks for 800 by 600.
        Camera.Size pictureSize = Compass_Slightly_with_Maps.chooseSize(owner, imageCapabilities, owner.display.getHeight(), owner.display.getHeight() * 3 / 4);
        cameraParameters.setPreviewSize(previewSize.width, previewSize.height);
        cameraParameters.setPictureSize(pictureSize.width, pictureSize.height);
        cameraParameters.set("jpeg-quality", 85);
        cameraParameters.setPictureFormat(ImageFormat.JPEG);
        // All settings are applied in one setParameters call while the preview is stopped, and the
        // preview is then restarted.
        owner.camera.setParameters(cameraParameters);
        owner.camera.startPreview();
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder)
    {
        try
        {
            owner.camera = Camera.open();
            owner.camera.setPreviewDisplay(holder);
        }
        catch(Exception exception)
        {
            // No camera, or none that shows on this surface: it is released and left unused.
            exception.printStackTrace();
            if (owner.camera != null) owner.camera.release();
            owner.camera = null;
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder)
    {
        if (owner.camera == null) return;
        owner.camera.stopPreview();
        owner.camera.release();
        owner.camera = null;
    }
}
