// Stand-in for Google Maps v1's MapView: keeps its overlays, centre, zoom level and satellite flag,
// and draws its overlays over a plain background (no map tiles; satellite view is a darker one).
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    GeoPoint center = new GeoPoint(0, 0);
    int zoomLevel = 1;
    private boolean satellite;
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private final MapController controller = new MapController(this);
    private final Projection projection = new Projection(this);

    public MapView(Context context, String apiKey) {
        super(context);
    }

    public MapController getController() {
        return controller;
    }

    public Projection getProjection() {
        return projection;
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    public GeoPoint getMapCenter() {
        return center;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public boolean isSatellite() {
        return satellite;
    }

    public void setSatellite(boolean on) {
        satellite = on;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(satellite ? 0xFF3E4A3A : 0xFFEDE6D6);
        long when = getDrawingTime();
        for (Overlay overlay : overlays) {
            overlay.draw(canvas, this, true, when);
            overlay.draw(canvas, this, false, when);
        }
    }
}
