/*
 * Robolectric shadow for Geocoder that answers from static lists the tests fill: reverse lookups
 * return atLocation's first entries whatever the coordinates, name lookups the list stored under
 * that exact name in byName, and offline makes name lookups throw IOException. Each result is a
 * new list capped at maxResults. The fields are static, so values set by one test remain for later
 * tests unless reset.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.location.Address;
import android.location.Geocoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Plays the geocoding server: answers with the test's own addresses
@Implements(Geocoder.class)
public class TestGeocoder
{
    static final List<Address> atLocation = new ArrayList<Address>();
    static final Map<String, List<Address>> byName = new HashMap<String, List<Address>>();
    static boolean offline;

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults)
    {
        // With three stored addresses and maxResults 1, subList(0, 1) gives only the first;
        // Math.min keeps the end in range when fewer are stored.
        return new ArrayList<Address>(atLocation.subList(0, Math.min(maxResults, atLocation.size())));
    }

    @Implementation
    protected List<Address> getFromLocationName(String name, int maxResults) throws IOException
    {
        // Like the platform's Geocoder: no name is refused, and no network is an IOException
        if(name == null) throw new IllegalArgumentException("locationName == null");
        if(offline) throw new IOException("offline");
        // An unknown name gives an empty list, not null.
        List<Address> found = byName.containsKey(name) ? byName.get(name) : new ArrayList<Address>();
        return new ArrayList<Address>(found.subList(0, Math.min(maxResults, found.size())));
    }
}
