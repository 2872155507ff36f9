/*
 * A map overlay that draws one straight, semi-transparent line between two geographic points given
 * at construction. On each non-shadow pass it projects both points to screen pixels through the
 * map view's projection, so the line follows panning and zoom. It draws only when the draw mode is
 * 0.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.Projection;

public final class RouteOverlay extends Overlay {
	private GeoPoint lineStartPoint;
	private GeoPoint lineEndPoint;
	/**
	 * Draw mode: only 0 draws the line, and any other value leaves the overlay empty.
	 */
	private int lineState = 0;
	private int lineColor = 0;

	// Direction-line constructor function
    public RouteOverlay(GeoPoint lineStartLocation, GeoPoint lineEndLocation, int lineDrawMode, int routeColor) {
    	lineStartPoint = lineStartLocation;
    	lineEndPoint = lineEndLocation;
    	lineState = lineDrawMode;
    	lineColor = routeColor;
    }
    
    @Override
    public final boolean draw(Canvas canvas, MapView mapView, boolean shadow, long when){
    	Point startPoint;
    	Projection projection = mapView.getProjection();
    	
    	// The shadow pass is skipped, so the line is drawn once per frame instead of twice.
    	if (shadow == false) {
    		Paint paint = new Paint();
            paint.setAntiAlias(true);
            startPoint = new Point();
            projection.toPixels(lineStartPoint, startPoint);
            
            if (lineState == 0) {
            	// 1000 selects the default red line
            	if (lineColor == 1000)
            		paint.setColor(Color.RED);
            	else 
	            	paint.setColor(lineColor);
            	
	            Point endPoint = new Point();
	            projection.toPixels(lineEndPoint, endPoint);
	            paint.setStrokeWidth(10);
	            // Alpha 120 of 255 keeps the map visible under the 10-pixel line. It is set after
	            // setColor because setColor would replace it with the color's own alpha.
	            paint.setAlpha(120);
	            canvas.drawLine(startPoint.x, startPoint.y, endPoint.x, endPoint.y, paint);
            }
    	}
    	
    	return super.draw(canvas, mapView, shadow, when);
    }
}
