// Stand-in for Google Maps v1's Overlay: something a MapView draws over the map.
package com.google.android.maps;

import android.graphics.Canvas;

public abstract class Overlay {
    public boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when) {
        return false;
    }
}
