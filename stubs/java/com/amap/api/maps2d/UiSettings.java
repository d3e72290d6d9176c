// Stand-in for the AMap 2D map SDK's map controls (see MapView): a map that is not drawn has none.
package com.amap.api.maps2d;

public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
