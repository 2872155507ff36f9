/*
 * Frames the map and, while rotationEnabled is set, turns its children around the frame's center
 * by the azimuth. Each setter invalidates, so the next draw uses the new value.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.FrameLayout;

// Holds the map view and turns it by the azimuth while map rotation is enabled
final class MapCompassView extends FrameLayout
{
    float azimuth;
    boolean rotationEnabled;

    MapCompassView(Context context)
    {
        super(context);
    }

    final void setAzimuth(float degrees)
    {
        azimuth = degrees;
        invalidate();
    }

    final void setRotationEnabled(boolean enabled)
    {
        rotationEnabled = enabled;
        invalidate();
    }

    @Override
    protected final void dispatchDraw(Canvas canvas)
    {
        // save and restore bracket the rotation, so only this frame's children turn and the canvas
        // returns unchanged.
        canvas.save();
        if(rotationEnabled)
        {
            canvas.rotate(azimuth, getWidth() / 2f, getHeight() / 2f);
        }
        super.dispatchDraw(canvas);
        canvas.restore();
    }
}
