/*
 * Handles clicks on all of the activity's buttons by checking which one reports isPressed; the
 * view argument is never compared. Each branch reads and flips flags shared on the owner:
 * infoBarVisible, compassesHidden, compassesRestored and satelliteEnabled. The info bar branch
 * slides the panel in and fills it with a reverse-geocoded address and fix details. Its closing
 * half leaves the final move to SlideOutAnimationListener. The hide and show branches resize the
 * map's layout params and swap views in rootLayout, and SlideInAnimationListener completes the
 * hide once its animation ends. Centering the map is handed to ButtonCenterRunnable through the
 * overlay's first-fix callback.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

// Handles button clicks throughout the interface
final class ButtonClickListener implements android.view.View.OnClickListener
{
    /**
     * Package-visible so that the animation listeners and ButtonCenterRunnable created here can
     * reach the activity through it.
     */
    Compass_Slightly_with_Maps owner;
    
    ButtonClickListener(Compass_Slightly_with_Maps targetActivity)
    {
        owner = targetActivity;
    }

    @Override
    public final void onClick(View view)
    {// Map zoom in
        // The branches are independent ifs, so each branch whose button reports isPressed at click
        // time runs. The view parameter plays no part in the choice.
        if(owner.zoomInButton.isPressed())
        {
            owner.mapController.zoomIn();
        }
        // Map zoom out
        if(owner.zoomOutButton.isPressed())
        {
            owner.mapController.zoomOut();
        }
        // Show location information
        if(owner.infoBarButton.isPressed() && owner.infoBarVisible == false)
        {
            // The flag is set first, so the next click on the same button takes the hiding branch
            // below.
            owner.infoBarVisible = true;
            // Each open restarts panelInAnimation on both the bar and its text, so the two slide
            // together for 400 ms.
            owner.panelInAnimation.setDuration(400L);
            owner.infoBarButton.setAnimation(owner.panelInAnimation);
            owner.locationInfoText.setAnimation(owner.panelInAnimation);
            owner.panelInAnimation.start();
            // Half of the width left over beyond 90% becomes the left margin. On a 480 px screen,
            // (480 - 432) / 2 = 24.
            owner.infoBarParams.x = (owner.display.getWidth() - (int)(owner.display.getWidth() * 0.9)) / 2;
            // The text sits 8 dp further right inside the bar. At densityScale 1.5 on a 480 px
            // screen that gives 24 + 12 = 36.
            owner.locationInfoParams.x = (owner.display.getWidth() - (int)(owner.display.getWidth() * 0.9)) / 2 + (int)(8.0 * owner.densityScale);
            owner.infoBarButton.setLayoutParams(owner.infoBarParams);
            owner.locationInfoText.setLayoutParams(owner.locationInfoParams);
            // Raised after the layout change so the panel is drawn above the map.
            owner.infoBarButton.bringToFront();
            owner.locationInfoText.bringToFront();
            // Find out which location provider best fits the criteria
            String bestProvider = owner.locationManager.getBestProvider(owner.locationCriteria, true);
            Location location0 = null;

            // With true, getBestProvider considers only enabled providers and may return null.
            // That leaves location0 null, and neither message in the final else is set.
            if(bestProvider != null)
            {
                location0 = owner.locationManager.getLastKnownLocation(bestProvider);
            }
            String addresslocationstring = null;
            // Look up the address of the last known location
            if(location0 != null)
            {
                // The lookup is synchronous inside this click handler and asks for at most one
                // address.
                Geocoder geocoder = new Geocoder(owner.getApplicationContext(), Locale.getDefault());
                Address address0 = null;

                try
                {
                    List<Address> addresses = geocoder.getFromLocation(location0.getLatitude(), location0.getLongitude(), 1);

                    if(addresses != null && !addresses.isEmpty())
                    {
                        address0 = addresses.get(0);
                    }
                }
                catch(IOException exception)
                {
                    // An I/O failure leaves address0 null, which leads to the
                    // server-not-responding text below.
                    exception.printStackTrace();
                }

                if(address0 != null)
                {
                    if(address0.getAddressLine(0) != null)
                    {
                        addresslocationstring = address0.getAddressLine(0);
                    }
                    if(address0.getAddressLine(1) != null)
                    {
                        addresslocationstring += " " + address0.getAddressLine(1);
                    }
                    if(address0.getAddressLine(2) != null)
                    {
                        addresslocationstring += " " + address0.getAddressLine(2);
                    }

                    String gpsproviderstring = null;
                    

                    // Reached only when location0 came from bestProvider, so bestProvider is not
                    // null here.
                    if(bestProvider.equals("gps"))
                    {// Add speed, altitude and bearing while the provider is GPS
                        // getSpeed is in metres per second, and multiplying by 3.6 gives km/h
                        // truncated to an int. For example, 10.5 m/s gives 37.8, shown as 37.
                        int speedmperseckmperhour = (int)(location0.getSpeed() * 3.6);
                        // The format is address | longitude º latitude º speed KM altitude M
                        // bearing º, with longitude placed before latitude.
                        gpsproviderstring = addresslocationstring + " | " + location0.getLongitude() + "  º  " + location0.getLatitude() + "  º  " + speedmperseckmperhour + " KM  " + location0.getAltitude() + " M  " + location0.getBearing() + "  º";
                    }
                    else if(bestProvider.equals("network"))
                    {// Coordinates only for the network provider
                        gpsproviderstring = addresslocationstring + " | " + location0.getLongitude() + "  º  " + location0.getLatitude() + "  º";
                    }
                    owner.locationInfoText.setText(gpsproviderstring);
                }
                else
                {// No signal or the google maps server didn't answered the address query
                    // Reached when geocoding threw or returned no address.
                    owner.locationInfoText.setText(owner.getString(R.string.google_server_not_respond));
                }
            }
            else
            {// No last known location from the provider
                // The constant comes first, so a null bestProvider fails both tests and leaves the
                // text unchanged.
                if("gps".equals(bestProvider))
                {
                    owner.locationInfoText.setText(owner.getString(R.string.location_not_available_gps));
                }
                else if("network".equals(bestProvider))
                {
                    owner.locationInfoText.setText(owner.getString(R.string.location_not_available_network));
                }
            }
        }
        // Hide the location information
        else if(owner.infoBarButton.isPressed() && owner.infoBarVisible == true)
        {// The SlideOutAnimationListener is called after the animation is completed 
            // The flag flips now rather than when the slide-out ends, so a click during the
            // animation already takes the show branch.
            owner.infoBarVisible = false;
            // A new listener is attached on each hide. Once the animation ends, it moves the bar
            // off screen and clears the text.
            owner.panelOutAnimation.setAnimationListener(new SlideOutAnimationListener(this));
            owner.panelOutAnimation.setDuration(400L);
            owner.infoBarButton.setAnimation(owner.panelOutAnimation);
            owner.locationInfoText.setAnimation(owner.panelOutAnimation);
            owner.panelOutAnimation.start();
        }
        // Hide the compasses and maximize the map surface area
        if(owner.hideButton.isPressed() && owner.compassesHidden == false)
        {
            // Both flags flip together, which makes the show branch below, guarded by
            // compassesRestored, reachable again.
            owner.compassesRestored = false;
            owner.compassesHidden = true;
            // The main compass and the camera surface share one animation object, so they run in
            // step for 200 ms.
            owner.hideCompassAnimation.setDuration(200L);
            owner.mainCompassView.setAnimation(owner.hideCompassAnimation);
            owner.cameraSurface.setAnimation(owner.hideCompassAnimation);
            owner.hideCompassAnimation.start();
            owner.slideInAnimation.setDuration(200L);
            owner.mapCompassView.setAnimation(owner.slideInAnimation);
            owner.slideInAnimation.start();
            // showButton is added here and hideButton removed a few lines down, so the two buttons
            // trade places in rootLayout.
            owner.rootLayout.addView(owner.showButton);
            // The SlideInAnimationListener is called after the animation is completed
            owner.slideInAnimation.setAnimationListener(new SlideInAnimationListener(this));
            // The labels leave together with hideButton, and the show branch adds the same set
            // back.
            owner.rootLayout.removeView(owner.hideButton);
            owner.rootLayout.removeView(owner.hideCompassLabel);
            owner.rootLayout.removeView(owner.locationLabel);
            owner.rootLayout.removeView(owner.satelliteLabel);
            owner.rootLayout.removeView(owner.searchLabel);

            // Without a status bar the map takes the full display height. With one, it loses
            // iconOffsetPx, and the ad view's y is recalculated for the screen density.
            if(owner.cellphoneStatusBar == false)
            {
                owner.mapParams.height = owner.display.getHeight();
            }
            // Dependent of the existence of a status bar on the screen
            else if(owner.cellphoneStatusBar == true)
            {
                owner.mapParams.height = owner.display.getHeight() - owner.iconOffsetPx;
                // Dependent of the screen DPI
                if(owner.displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW)
                {
                    // Low density scales 37 by densityScale. For example, with scale 0.75,
                    // iconOffsetPx 25 and an 800 px display, y = 800 - 27 - 25 = 748.
                    owner.adLayoutParams.y = owner.display.getHeight() - (int)(37.0 * owner.densityScale) - owner.iconOffsetPx;
                }
                else if(owner.displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                {
                    // Medium density uses a fixed 52 px instead of a scaled value.
                    owner.adLayoutParams.y = owner.display.getHeight() - 52 - owner.iconOffsetPx;    
                }
                else
                {
                    // All other densities scale 47; at densityScale 1.5 that is 70 px.
                    owner.adLayoutParams.y = owner.display.getHeight() - (int)(47.0 * owner.densityScale) - owner.iconOffsetPx;
                }
            }

            // The map moves to the top because the compass that sat above it is being hidden.
            owner.mapParams.y = 0;

            // Width and x change only while the camera overlay is shown; otherwise they keep their
            // current values.
            if(owner.cameraOverlayHidden == false)
            {
                owner.mapParams.width = owner.display.getWidth();
                owner.mapParams.x = 0;
            }
        }
        // Show the hidden compasses and split the screen with the map surface
        if(owner.showButton.isPressed() && owner.compassesRestored == false)
        {
            // Mirrors the hide branch: the flags are reset, the hide controls are added back, and
            // showButton and miniCompassView are removed.
            owner.compassesRestored = true;
            owner.compassesHidden = false;
            owner.showCompassAnimation.setDuration(200L);
            owner.mainCompassView.setAnimation(owner.showCompassAnimation);
            owner.cameraSurface.setAnimation(owner.showCompassAnimation);
            owner.showCompassAnimation.start();
            owner.rootLayout.addView(owner.hideButton);
            owner.rootLayout.addView(owner.hideCompassLabel);
            owner.rootLayout.addView(owner.locationLabel);
            owner.rootLayout.addView(owner.satelliteLabel);
            owner.rootLayout.addView(owner.searchLabel);        
            owner.rootLayout.removeView(owner.showButton);
            owner.rootLayout.removeView(owner.miniCompassView);
            
            if(owner.cellphoneStatusBar == false)
            {
                // The map goes back to the lower half. On an 800 px display without a status bar,
                // that is height 400 at y 400.
                owner.mapParams.height = owner.display.getHeight() / 2;
            }
            else if(owner.cellphoneStatusBar == true)
            {
                owner.mapParams.height = owner.display.getHeight() / 2 - owner.iconOffsetPx;
                
                if(owner.displayMetrics.densityDpi == DisplayMetrics.DENSITY_LOW)
                {
                    owner.adLayoutParams.y = owner.display.getHeight() - (int)(37.0 * owner.densityScale) - owner.iconOffsetPx;
                }
                else if(owner.displayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM)
                {
                    owner.adLayoutParams.y = owner.display.getHeight() - 52 - owner.iconOffsetPx;    
                }
                else
                {
                    owner.adLayoutParams.y = owner.display.getHeight() - (int)(47.0 * owner.densityScale) - owner.iconOffsetPx;    
                }
            }

            owner.mapParams.y = owner.display.getHeight() / 2;
            // SlideInAnimationListener moved the compass to minus half the display height.
            // Resetting y before setLayoutParams brings it back to the top.
            owner.mainCompassParams.y = 0;
            owner.cameraSurface.setLayoutParams(owner.cameraParams);
            owner.mainCompassView.setLayoutParams(owner.mainCompassParams);
            // Raising each control again keeps it drawn above the restored compass and camera
            // views.
            owner.mainCompassView.bringToFront();
            owner.hideButton.bringToFront();
            owner.hideCompassLabel.bringToFront();
            owner.myLocationButton.bringToFront();
            owner.locationLabel.bringToFront();
            owner.satelliteButton.bringToFront();
            owner.satelliteLabel.bringToFront();
            owner.searchButton.bringToFront();
            owner.searchLabel.bringToFront();
            owner.cameraParams.y = 0;

            if(owner.cameraOverlayHidden == false)
            {
                // Beside the camera overlay, the map takes the right half. On a 480 px display
                // that is 240 px wide at x 240.
                owner.mapParams.width = owner.display.getWidth() / 2;
                owner.mapParams.x = owner.display.getWidth() / 2;
            }
        }
        // Center the map surface on the user's location
        if(owner.myLocationButton.isPressed())
        {
            // Centering waits for the overlay's first fix, after which ButtonCenterRunnable
            // animates the map to that location.
            owner.myLocationOverlay.runOnFirstFix(new ButtonCenterRunnable(this));
        }
        // Alternates between satellite and regular mode
        if(owner.satelliteButton.isPressed() && owner.satelliteEnabled == false)
        {
            owner.mapView.setSatellite(true);
            owner.satelliteEnabled = true;
        }
        else if(owner.satelliteButton.isPressed() && owner.satelliteEnabled == true)
        {
            // This must stay an else-if. As a separate if, the press that just turned satellite
            // mode on would turn it off again in the same click.
            owner.mapView.setSatellite(false);
            owner.satelliteEnabled = false;
        }
        // Open the search bar
        if(owner.searchButton.isPressed())
        {
            // Hands the request to the activity's onSearchRequested.
            owner.onSearchRequested();
        }

    }
}
