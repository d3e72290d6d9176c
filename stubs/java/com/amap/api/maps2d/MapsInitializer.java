// Stand-in for the AMap 2D map SDK's set-up (see MapView): there are no map tiles to load here.
package com.amap.api.maps2d;

public final class MapsInitializer {
    public static void loadWorldGridMap(boolean load) {
    }
}
