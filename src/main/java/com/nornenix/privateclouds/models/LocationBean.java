/*
 * Pairs a location text with its AMap 2D map coordinate, both public fields with no accessors.
 */
package com.nornenix.privateclouds.models;

import com.amap.api.maps2d.model.LatLng;

/**地址信息**/
public class LocationBean {

	public String location;
	public LatLng latLng;

}
