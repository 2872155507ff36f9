// Stand-in for Google Maps v1's Projection: geo points to screen pixels on the Mercator map of
// 256 << zoom pixels a side, with the map view's centre in the middle of the view.
package com.google.android.maps;

import android.graphics.Point;

public class Projection {
    private final MapView mapView;

    Projection(MapView mapView) {
        this.mapView = mapView;
    }

    public Point toPixels(GeoPoint point, Point out) {
        if (out == null) out = new Point();
        GeoPoint center = mapView.getMapCenter();
        out.x = (int) Math.round(worldX(point) - worldX(center)) + mapView.getWidth() / 2;
        out.y = (int) Math.round(worldY(point) - worldY(center)) + mapView.getHeight() / 2;
        return out;
    }

    private double worldSize() {
        return 256.0 * (1 << mapView.getZoomLevel());
    }

    private double worldX(GeoPoint point) {
        return (point.getLongitudeE6() / 1E6 + 180.0) / 360.0 * worldSize();
    }

    private double worldY(GeoPoint point) {
        double latitude = Math.toRadians(point.getLatitudeE6() / 1E6);
        return (1.0 - Math.log(Math.tan(latitude) + 1.0 / Math.cos(latitude)) / Math.PI) / 2.0 * worldSize();
    }
}
