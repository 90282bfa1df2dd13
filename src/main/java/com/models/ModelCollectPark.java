/*
 * Bean for one saved parking lot: the lot's park_id, name, position, address, type and count, plus
 * a separate collect_id for the saved entry itself. It only stores what is set and checks nothing.
 */
package com.models;

/**
 * 收藏的停车场
 */
public class ModelCollectPark {
	private long park_id;
	private String park_name;
	/**
	 * collect_id identifies the saved entry, distinct from park_id; both are long and read 0 when
	 * unset.
	 */
	private long collect_id;
	/**
	 * lat and lng are doubles with no range check; unset they read 0.0.
	 */
	private double lat;
	private double lng;
	private String type;
	private int count;
	private String address;

	public long getPark_id() {
		return park_id;
	}

	public void setPark_id(long park_id) {
		this.park_id = park_id;
	}

	public String getPark_name() {
		return park_name;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public long getCollect_id() {
		return collect_id;
	}

	public void setCollect_id(long collect_id) {
		this.collect_id = collect_id;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
