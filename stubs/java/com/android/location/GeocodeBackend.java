// Stand-in for the device's geocoding backend (the service behind android.location.Geocoder, which
// a desktop host does not have): answers a reverse lookup from a small built-in list of cities,
// giving the city nearest to the position, if one lies within 100 km, with its country. Under
// Robolectric the tests route Geocoder.getFromLocation here (src/test: GeocoderShadow, listed in
// robolectric.properties).
package com.android.location;

import android.location.Address;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeBackend {
    /** City, country, latitude, longitude. */
    private static final Object[][] CITIES = {
            {"Beijing", "China", 39.9042, 116.4074}, {"Shanghai", "China", 31.2304, 121.4737},
            {"Guangzhou", "China", 23.1291, 113.2644}, {"Shenzhen", "China", 22.5431, 114.0579},
            {"Chengdu", "China", 30.5728, 104.0668}, {"Hangzhou", "China", 30.2741, 120.1551},
            {"Hong Kong", "China", 22.3193, 114.1694}, {"Taipei", "China", 25.0330, 121.5654},
            {"Tokyo", "Japan", 35.6762, 139.6503}, {"Seoul", "South Korea", 37.5665, 126.9780},
            {"Singapore", "Singapore", 1.3521, 103.8198}, {"Bangkok", "Thailand", 13.7563, 100.5018},
            {"Paris", "France", 48.8566, 2.3522}, {"London", "United Kingdom", 51.5072, -0.1276},
            {"Berlin", "Germany", 52.5200, 13.4050}, {"Rome", "Italy", 41.9028, 12.4964},
            {"New York", "United States", 40.7128, -74.0060}, {"Los Angeles", "United States", 34.0522, -118.2437},
            {"Sydney", "Australia", -33.8688, 151.2093}, {"Moscow", "Russia", 55.7558, 37.6173},
    };

    public static List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        List<Address> found = new ArrayList<>();
        Object[] nearest = null;
        double best = 100;
        for (Object[] city : CITIES) {
            double km = distanceKm(latitude, longitude, (Double) city[2], (Double) city[3]);
            if (km <= best) {
                best = km;
                nearest = city;
            }
        }
        if (nearest != null && maxResults > 0) {
            Address address = new Address(Locale.getDefault());
            address.setLocality((String) nearest[0]);
            address.setCountryName((String) nearest[1]);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            found.add(address);
        }
        return found;
    }

    private static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }
}
