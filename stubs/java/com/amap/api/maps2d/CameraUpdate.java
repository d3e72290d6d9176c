// Stand-in for the AMap 2D map SDK's camera move (see MapView): nothing is drawn, so it holds nothing.
package com.amap.api.maps2d;

public final class CameraUpdate {
}
