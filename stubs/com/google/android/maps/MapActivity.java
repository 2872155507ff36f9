// Stand-in for Google Maps v1's MapActivity, which no package registry serves: an Activity that
// hosts a MapView and asks whether a route is displayed.
package com.google.android.maps;

import android.app.Activity;

public abstract class MapActivity extends Activity {
    protected abstract boolean isRouteDisplayed();
}
