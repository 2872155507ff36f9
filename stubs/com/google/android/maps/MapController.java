// Stand-in for Google Maps v1's MapController: moves and zooms its MapView.
package com.google.android.maps;

public class MapController {
    private final MapView mapView;

    MapController(MapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Jumps straight to the point, unlike Google Maps v1, which animates there.
     */
    public void animateTo(GeoPoint point) {
        mapView.center = point;
        mapView.invalidate();
    }

    public int setZoom(int zoomLevel) {
        mapView.zoomLevel = Math.max(1, Math.min(21, zoomLevel));
        mapView.invalidate();
        return mapView.zoomLevel;
    }

    public boolean zoomIn() {
        int before = mapView.zoomLevel;
        return setZoom(before + 1) != before;
    }

    public boolean zoomOut() {
        int before = mapView.zoomLevel;
        return setZoom(before - 1) != before;
    }
}
