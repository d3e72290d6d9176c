package com.android.location;

import android.location.Address;
import android.location.Geocoder;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Hands Geocoder's reverse lookups to the geocoding stand-in of stubs/ (listed in robolectric.properties). */
@Implements(Geocoder.class)
public class GeocoderShadow {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return GeocodeBackend.getFromLocation(latitude, longitude, maxResults);
    }
}
