/*
 * The main map activity builds its whole screen in onCreate with absolute pixel coordinates. Sizes
 * come from dp and the status bar height, and onCreate also wires the camera surface, the map, the
 * location overlay and a listener for each enabled provider. onResume reads settings from
 * SharedPreferences into fields and views, registers the two sensor listeners and may start a
 * one-second poll timer. onPause undoes those steps and writes the three font colors back. A
 * search intent, at launch or through onNewIntent, moves the map and can add a route overlay. Menu
 * items open list dialogs whose listeners write their choices into this activity's fields.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

/**
 * The main screen, built in code on an AbsoluteLayout: the compass over the camera in the upper
 * half, the map in the lower half with the buttons and their labels beside it, the magnetic panel
 * and the ad slot. The listeners beside this class read and write its fields directly.
 */
public class Compass_Slightly_with_Maps extends MapActivity
{
    /**
     * These are the menu item ids that onCreateOptionsMenu adds and onOptionsItemSelected switches
     * on, so each one must stay distinct.
     */
    static final int MENU_SETTINGS = 1, MENU_COMPASS_COLOR = 2, MENU_TINY_COMPASS_COLOR = 3, MENU_PANEL_COLOR = 4, MENU_UPDATE_INTERVAL = 5, MENU_UPDATE_DISTANCE = 6;
    // Dials of the compass styles, in the order of PREF_FONT_COMPASS_NUMBER
    static final int[] COMPASS_DIALS = {R.drawable.compass_original, R.drawable.compass_cold, R.drawable.compass_grass, R.drawable.compass_blue_black, R.drawable.compass_ribbon};

    // Screen and layout
    AbsoluteLayout rootLayout;
    Display display;
    DisplayMetrics displayMetrics;
    float densityScale;
    /**
     * This is the status bar height in pixels. It is subtracted from the screen height for the
     * bottom edge and from the map's height.
     */
    int iconOffsetPx;
    boolean cellphoneStatusBar = true;
    /**
     * These params are kept as fields, while the params that place returns for buttons and labels
     * are dropped in onCreate.
     */
    AbsoluteLayout.LayoutParams cameraParams, mainCompassParams, mapParams, adLayoutParams, infoBarParams, locationInfoParams, magneticValueParams;
    /**
     * These animations are built once in onCreate, with pixel offsets taken from the screen size
     * at that moment.
     */
    Animation panelInAnimation, panelOutAnimation, hideCompassAnimation, slideInAnimation, showCompassAnimation;

    // Views
    SurfaceView cameraSurface;
    Camera camera;
    CompassView mainCompassView, miniCompassView;
    MapCompassView mapCompassView;
    View adView;
    Button zoomInButton, zoomOutButton, infoBarButton, hideButton, showButton, myLocationButton, satelliteButton, searchButton, magneticPanelButton;
    TextView hideCompassLabel, locationLabel, satelliteLabel, searchLabel, locationInfoText, magneticValueText;

    // Screen state
    boolean infoBarVisible, compassesHidden, compassesRestored, satelliteEnabled, cameraOverlayHidden;

    // Map and location
    MapView mapView;
    MapController mapController;
    MyLocationOverlay myLocationOverlay;
    /**
     * showSearchResult uses this point as the route's start. While it is null, a search only moves
     * the map.
     */
    GeoPoint sourcePoint;
    /**
     * Each route is held both here and among the map's overlays, so that clear route can remove
     * exactly these overlays, and isRouteDisplayed answers from this list.
     */
    final List<RouteOverlay> routeOverlays = new ArrayList<RouteOverlay>();
    LocationManager locationManager;
    Criteria locationCriteria;
    NetworkAddressLocationListener networkListener;
    GpsAddressLocationListener gpsListener;
    /**
     * These are the minimum time in milliseconds and the minimum distance in metres between
     * location updates. onCreate passes them to both providers, so updates come at most every 5
     * seconds and after 10 metres.
     */
    long positionUpdateTime = 5000;
    float positionUpdateDistance = 10;
    boolean calibrated;

    // Settings
    boolean rotateMap = true, magneticPanelVisible = true;
    /**
     * The color numbers are 1-based indexes into CompassView.FONT_COLORS and must stay between 1
     * and 11. The default 1 is white and 2 is black.
     */
    int compassFontColor = 1, miniCompassFontColor = 2, magneticPanelFontColor = 1;

    // Sensors
    SensorManager sensorManager;
    /**
     * These listeners are created once in onCreate. They are registered on each onResume and
     * unregistered on each onPause.
     */
    CompassSensorListener compassListener;
    MagneticFieldListener magneticListener;
    /**
     * pollTimer is null whenever no poll is scheduled.
     */
    Timer pollTimer;
    /**
     * MagneticFieldListener writes fieldX, fieldY and fieldZ. The axis values are written through
     * the static update helpers below.
     */
    float fieldX, fieldY, fieldZ, axisX, axisY, axisZ, polledMagnitude, fieldMagnitude, mapBearing;
    boolean baselineTaken, interferenceReady;
    int interferencePolls;
    boolean cyanShown, pinkShown, blueShown, smallTextSet, normalTextSet;

    /**
     * A single listener serves every button, so it has to exist before the first button() call.
     */
    private ButtonClickListener clickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        display = getWindowManager().getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        // getMetrics fills the metrics object in place. Its density becomes the factor dp
        // multiplies by.
        display.getMetrics(displayMetrics);
        densityScale = displayMetrics.density;
        // This looks up the platform's status bar height dimension by name and converts it to
        // whole pixels.
        iconOffsetPx = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
        int width = display.getWidth();
        int height = display.getHeight();
        // Top of the lower half, and the bottom of the screen above the status bar's offset
        int half = height / 2;
        // For an 800-pixel-high display with a 24-pixel offset, half is 400 and bottom is 776.
        int bottom = height - iconOffsetPx;
        clickListener = new ButtonClickListener(this);
        // The root must exist and be the content view before place runs, since place adds every
        // view to it.
        rootLayout = new AbsoluteLayout(this);
        setContentView(rootLayout);

        cameraSurface = new SurfaceView(this);
        // The callback reacts to the surface's lifecycle. Push buffers is the surface type a
        // camera preview needs on older Android versions.
        cameraSurface.getHolder().addCallback(new CameraSurfaceCallback(this));
        cameraSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cameraParams = place(cameraSurface, 0, 0, width, half);
        mainCompassView = new CompassView(this, COMPASS_DIALS[0]);
        // The compass has the same bounds as the camera surface but is added after it, so it draws
        // on top.
        mainCompassParams = place(mainCompassView, 0, 0, width, half);

        mapView = new MapView(this, getString(R.string.maps_api_key));
        mapController = mapView.getController();
        mapController.setZoom(15);
        mapCompassView = new MapCompassView(this);
        // The map fills its rotating frame, so when the frame turns by the azimuth, the whole map
        // turns with it.
        mapCompassView.addView(mapView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The map takes the right half of the lower half. For a width of 480 it starts at x 240,
        // is 240 wide, and its height is cut by the status bar offset.
        mapParams = place(mapCompassView, width / 2, half, width / 2, half - iconOffsetPx);

        adView = new View(this);
        adView.setBackgroundColor(0xFF303030);
        // The ad slot is 47 dp high at the bottom. At density 1.5 that is 70 pixels, so with
        // bottom 776 it starts at y 706.
        adLayoutParams = place(adView, 0, bottom - dp(47), width, dp(47));

        // Passing 0 gives a button with no caption, because button() skips setText for 0.
        magneticPanelButton = button(0);
        place(magneticPanelButton, dp(2), half + dp(52), dp(100), dp(32));
        magneticValueText = new TextView(this);
        magneticValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp(16));
        // The value text is added after the panel button and is offset slightly inside it, so it
        // draws over the button.
        magneticValueParams = place(magneticValueText, dp(12), half + dp(58), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The four main buttons form a two-by-two grid of quarter-width cells in the left half,
        // each with a label below it. For a width of 480, each cell is 120 pixels.
        int cell = width / 4;
        myLocationButton = button(R.string.my_location);
        place(myLocationButton, dp(2), half + dp(90), cell - dp(4), dp(36));
        // Each label spans its whole cell and is centered, so its text sits under the middle of
        // the button above it.
        locationLabel = label(R.string.location_label, 0, half + dp(126), cell);
        satelliteButton = button(R.string.satellite);
        place(satelliteButton, cell + dp(2), half + dp(90), cell - dp(4), dp(36));
        satelliteLabel = label(R.string.satellite_label, cell, half + dp(126), cell);
        searchButton = button(R.string.search);
        place(searchButton, dp(2), half + dp(146), cell - dp(4), dp(36));
        searchLabel = label(R.string.search_label, 0, half + dp(182), cell);
        hideButton = button(R.string.hide);
        place(hideButton, cell + dp(2), half + dp(146), cell - dp(4), dp(36));
        hideCompassLabel = label(R.string.hide_compass_label, cell, half + dp(182), cell);
        // Shown in place of the hide button while the compasses are hidden
        showButton = button(R.string.show);
        // setLayoutParams is used instead of place, so the show button is not added to the root
        // here. Its bounds equal the hide button's.
        showButton.setLayoutParams(new AbsoluteLayout.LayoutParams(cell - dp(4), dp(36), cell + dp(2), half + dp(146)));

        zoomInButton = button(R.string.zoom_in);
        // The zoom buttons sit at the right edge above the ad slot. Their 44 dp spacing leaves a 4
        // dp gap between the two 40 dp buttons.
        place(zoomInButton, width - dp(44), bottom - dp(135), dp(40), dp(40));
        zoomOutButton = button(R.string.zoom_out);
        place(zoomOutButton, width - dp(44), bottom - dp(91), dp(40), dp(40));

        // The info bar waits off screen to the left, as SlideOutAnimationListener parks it
        infoBarButton = button(R.string.info);
        infoBarButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        // The bar starts 0.82 of the width to the left and is 0.9 of the width wide, so a strip of
        // about 0.08 of the width stays visible. For a width of 480, x is -393, the width is 432
        // and 39 pixels show.
        infoBarParams = place(infoBarButton, -(int)(width * 0.82), half - dp(44), (int)(width * 0.9), dp(40));
        locationInfoText = new TextView(this);
        locationInfoText.setTextColor(Color.BLACK);
        locationInfoText.setGravity(Gravity.CENTER_VERTICAL);
        // The text sits 8 dp inside the bar and is 24 dp narrower, keeping the same offset as the
        // bar.
        locationInfoParams = place(locationInfoText, dp(8) - (int)(width * 0.82), half - dp(44), (int)(width * 0.9) - dp(24), dp(40));

        miniCompassView = new CompassView(this, COMPASS_DIALS[0]);
        // The tiny compass only gets params here and is not added to any layout in this method. It
        // is an 80 dp square at 4,4.
        miniCompassView.setLayoutParams(new AbsoluteLayout.LayoutParams(dp(80), dp(80), dp(4), dp(4)));

        // The panel slides horizontally by 0.87 of the width. For a width of 480, that is 417.6
        // pixels.
        float panelSlide = width * 0.87f;
        panelInAnimation = new TranslateAnimation(-panelSlide, 0, 0, 0);
        panelOutAnimation = new TranslateAnimation(0, -panelSlide, 0, 0);
        hideCompassAnimation = new TranslateAnimation(0, 0, 0, -half);
        // For a view placed at the origin, this animation starts at the map's corner (width / 2,
        // half) and slides to its own place.
        slideInAnimation = new TranslateAnimation(width / 2, 0, half, 0);
        showCompassAnimation = new TranslateAnimation(0, 0, -half, 0);

        // Only the services and listeners are created here. Registration waits for onResume.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        compassListener = new CompassSensorListener(this);
        magneticListener = new MagneticFieldListener(this);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        locationCriteria = new Criteria();
        // The overlay listens first, so the runnables of the listeners below find the new fix
        myLocationOverlay = new MyLocationOverlay(this, mapView);
        myLocationOverlay.enableMyLocation();
        mapView.getOverlays().add(myLocationOverlay);
        // The runnable is queued on the overlay and runs once the overlay has its first fix.
        myLocationOverlay.runOnFirstFix(new MapCenterRunnable(this));
        // A listener is created only for a provider that is enabled at this moment. The other
        // listener field stays null.
        if(locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
        {
            networkListener = new NetworkAddressLocationListener(this);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, positionUpdateTime, positionUpdateDistance, networkListener);
        }
        if(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        {
            gpsListener = new GpsAddressLocationListener(this);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, positionUpdateTime, positionUpdateDistance, gpsListener);
        }
        setCalibrated(this, true);

        // Running the search handling here covers an activity that was launched directly by a
        // search intent.
        showSearchResult(getIntent());
    }

    /**
     * The result is truncated toward zero, so at density 1.5, dp(47) gives 70 rather than 70.5.
     */
    private int dp(double value)
    {
        return (int)(value * densityScale);
    }

    private AbsoluteLayout.LayoutParams place(View view, int x, int y, int width, int height)
    {
        // AbsoluteLayout.LayoutParams takes width and height before x and y, the reverse of this
        // method's parameter order.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(width, height, x, y);
        rootLayout.addView(view, params);
        return params;
    }

    private Button button(int text)
    {
        Button button = new Button(this);
        if(text != 0) button.setText(text);
        button.setOnClickListener(clickListener);
        return button;
    }

    private TextView label(int text, int x, int y, int width)
    {
        TextView label = new TextView(this);
        label.setText(text);
        label.setGravity(Gravity.CENTER_HORIZONTAL);
        place(label, x, y, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return label;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The same file and keys are written back in onPause, so choices made in the dialogs
        // survive a pause.
        SharedPreferences preferences = getSharedPreferences("Compass_Slightly_with_Maps", MODE_PRIVATE);
        rotateMap = preferences.getBoolean("PREF_ROTATE_MAP_STATE", true);
        magneticPanelVisible = preferences.getBoolean("PREF_FONT_MAGNETIC_PANEL", true);
        magneticPanelButton.setVisibility(magneticPanelVisible ? View.VISIBLE : View.GONE);
        magneticValueText.setVisibility(magneticPanelVisible ? View.VISIBLE : View.GONE);
        // The stored compass number indexes COMPASS_DIALS, so only 0 to 4 are valid.
        mainCompassView.setDial(COMPASS_DIALS[preferences.getInt("PREF_FONT_COMPASS_NUMBER", 0)]);
        compassFontColor = preferences.getInt("PREF_FONT_COLOR_COMPASS", 1);
        miniCompassFontColor = preferences.getInt("PREF_FONT_COLOR_COMPASS_3", 2);
        magneticPanelFontColor = preferences.getInt("PREF_FONT_COLOR_COMPASS_2", 1);
        mainCompassView.setFontColor(compassFontColor);
        miniCompassView.setFontColor(miniCompassFontColor);
        // The panel color number is converted to a color directly, with the same 1-based offset
        // CompassView applies.
        magneticValueText.setTextColor(CompassView.FONT_COLORS[magneticPanelFontColor - 1]);
        // The settings' hide ads and clear route act once, then their flags go back to false
        if(preferences.getBoolean("PREF_HIDE_ADS", false))
        {
            rootLayout.removeView(adView);
            preferences.edit().putBoolean("PREF_HIDE_ADS", false).commit();
        }
        if(preferences.getBoolean("PREF_CLEAR_MARKS", false))
        {
            // Removing these overlays from the map and then clearing the list makes
            // isRouteDisplayed return false.
            mapView.getOverlays().removeAll(routeOverlays);
            routeOverlays.clear();
            mapView.invalidate();
            preferences.edit().putBoolean("PREF_CLEAR_MARKS", false).commit();
        }
        // Both sensors are delivered at UI rate from here until onPause unregisters them.
        sensorManager.registerListener(compassListener, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(magneticListener, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
        if(preferences.getBoolean("PREF_INTERFERENCE_NOTIFICATION", true))
        {
            // A new Timer is made on each resume because onPause cancels the old one, and a
            // cancelled Timer cannot schedule again. The task first runs after one second, then
            // every second, on the timer's own thread.
            pollTimer = new Timer();
            pollTimer.schedule(new SensorPollTask(this), 1000L, 1000L);
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        sensorManager.unregisterListener(compassListener);
        sensorManager.unregisterListener(magneticListener);
        if(pollTimer != null)
        {
            // Clearing the field after cancel is what lets onPause skip this step when no timer
            // was started.
            pollTimer.cancel();
            pollTimer = null;
        }
        // The keys stay fixed: the tiny compass uses the key ending in 3, and the magnetic panel
        // uses the key ending in 2.
        getSharedPreferences("Compass_Slightly_with_Maps", MODE_PRIVATE).edit()
            .putInt("PREF_FONT_COLOR_COMPASS", compassFontColor)
            .putInt("PREF_FONT_COLOR_COMPASS_3", miniCompassFontColor)
            .putInt("PREF_FONT_COLOR_COMPASS_2", magneticPanelFontColor)
            .commit();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Searches that arrive while the activity already exists are routed here instead of
        // through onCreate.
        showSearchResult(intent);
    }

    // Moves the map to a picked suggestion ("latitude|longitude") or to the first address found
    // for a typed query, with a route line to it once the user's position is known
    private void showSearchResult(Intent intent)
    {
        GeoPoint destination = null;
        if(Intent.ACTION_VIEW.equals(intent.getAction()))
        {
            // The data string holds degrees as "latitude|longitude". The pipe must be escaped
            // because split takes a regular expression.
            String[] latAndLong = intent.getDataString().split("\\|");
            // The map works in microdegrees, so "48.85|2.35" becomes 48850000 and 2350000,
            // truncated by the int cast.
            destination = new GeoPoint((int)(Double.parseDouble(latAndLong[0]) * 1E6), (int)(Double.parseDouble(latAndLong[1]) * 1E6));
        }
        else if(Intent.ACTION_SEARCH.equals(intent.getAction()))
        {
            try
            {
                // The Geocoder returns at most one match and does its lookup on the calling
                // thread.
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(intent.getStringExtra(SearchManager.QUERY), 1);
                if(addresses != null && !addresses.isEmpty())
                {
                    destination = new GeoPoint((int)(addresses.get(0).getLatitude() * 1E6), (int)(addresses.get(0).getLongitude() * 1E6));
                }
            }
            catch(IOException exception)
            {
                // A failed lookup leaves destination null, so the method stops below without
                // changing the map.
                exception.printStackTrace();
            }
        }
        // Any other action, or a query with no match, leaves the map and routes untouched.
        if(destination == null) return;
        mapController.animateTo(destination);
        if(sourcePoint != null)
        {
            // The route is added to both the list and the map overlays, so clear route in onResume
            // can remove it later.
            RouteOverlay route = new RouteOverlay(sourcePoint, destination, 0, 1000);
            routeOverlays.add(route);
            mapView.getOverlays().add(route);
        }
    }

    @Override
    protected boolean isRouteDisplayed()
    {
        return !routeOverlays.isEmpty();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // All items share group 0 and order 0, so they appear in the order they are added.
        menu.add(0, MENU_SETTINGS, 0, R.string.settings);
        menu.add(0, MENU_COMPASS_COLOR, 0, R.string.main_compass);
        menu.add(0, MENU_TINY_COMPASS_COLOR, 0, R.string.on_map_tiny_compass);
        menu.add(0, MENU_PANEL_COLOR, 0, R.string.magnectic_field_sensor);
        menu.add(0, MENU_UPDATE_INTERVAL, 0, R.string.update_interval);
        menu.add(0, MENU_UPDATE_DISTANCE, 0, R.string.update_distance);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // A dialog item's position in this array is what the color listeners turn into a 1-based
        // color number.
        CharSequence[] colors = getResources().getTextArray(R.array.font_color_names);
        switch(item.getItemId())
        {case MENU_SETTINGS: startActivity(new Intent(this, SetupActivity.class));
                             return true;
         case MENU_COMPASS_COLOR: showListDialog(R.string.select_font_color, colors, new ColorSelectListener(this));
                                  return true;
         case MENU_TINY_COMPASS_COLOR: showListDialog(R.string.select_font_color, colors, new MiniCompassColorListener(this));
                                       return true;
         case MENU_PANEL_COLOR: showListDialog(R.string.select_font_color, colors, new TextColorDialogListener(this));
                                return true;
         // The listener receives the same array that the dialog shows, so a clicked position
         // indexes the right entry.
         case MENU_UPDATE_INTERVAL: CharSequence[] intervals = getResources().getTextArray(R.array.update_intervals);
                                    showListDialog(R.string.update_interval, intervals, new UpdateIntervalClickListener(this, intervals));
                                    return true;
         case MENU_UPDATE_DISTANCE: CharSequence[] distances = getResources().getTextArray(R.array.update_distances);
                                    showListDialog(R.string.update_distance, distances, new UpdateDistanceListener(this, distances));
                                    return true;
         default: return super.onOptionsItemSelected(item);
        }
    }

    private void showListDialog(int title, CharSequence[] items, DialogInterface.OnClickListener listener)
    {
        // Cancel gets its own listener. Picking an item goes to the listener passed in.
        new AlertDialog.Builder(this).setTitle(title).setItems(items, listener).setNegativeButton(R.string.cancel, new EmptyDialogListener(this)).show();
    }

    // The supported size nearest to width by height: the smallest sum of the two differences
    static Camera.Size chooseSize(Compass_Slightly_with_Maps owner, List<Camera.Size> sizes, int width, int height)
    {
        // An empty list returns null. The strict comparison keeps the first of two equally near
        // sizes; for a 480x320 target, 352x288 (difference 160) wins over 640x480 (difference
        // 320).
        Camera.Size nearest = null;
        for(Camera.Size size : sizes)
        {
            if(nearest == null || Math.abs(size.width - width) + Math.abs(size.height - height) < Math.abs(nearest.width - width) + Math.abs(nearest.height - height))
            {
                nearest = size;
            }
        }
        return nearest;
    }

    static void setCalibrated(Compass_Slightly_with_Maps owner, boolean state)
    {
        owner.calibrated = state;
    }

    // The poll tasks keep the latest magnetic axis values here
    static void updateAxisX(Compass_Slightly_with_Maps owner, float value)
    {
        owner.axisX = value;
    }

    static void updateAxisY(Compass_Slightly_with_Maps owner, float value)
    {
        owner.axisY = value;
    }

    static void updateAxisZ(Compass_Slightly_with_Maps owner, float value)
    {
        owner.axisZ = value;
    }

    // Once the first poll has taken its baseline, later polls compare against it
    static void setBaselineTaken(Compass_Slightly_with_Maps owner, boolean baselineTaken)
    {
        owner.baselineTaken = baselineTaken;
    }
}
