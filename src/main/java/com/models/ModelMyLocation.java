/*
 * Lazily created, process-wide holder of one lat/lng pair. getInstance is synchronized so
 * concurrent first calls share one object.
 */
package com.models;

/**
 * 我的当前位置（单例）
 */
public class ModelMyLocation {
	private static ModelMyLocation instance;

	/**
	 * Until set, both coordinates read 0.0; the setters are not synchronized.
	 */
	private double lat;
	private double lng;

	public static synchronized ModelMyLocation getInstance() {
		if (instance == null) {
			instance = new ModelMyLocation();
		}
		return instance;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}
}
