/*
 * Bean for one parking lot on the map: an int parkId, name, coordinates, type, capacity, address,
 * is_act text and count.
 */
package com.models;

/**
 * 地图上的停车场
 */
public class ModelPark {
	/**
	 * parkId is an int here, while ModelCollectPark keeps park_id as a long, so copying an id from
	 * there needs a cast.
	 */
	private int parkId;
	private String name;
	/**
	 * latitute and longitute are spelled as they stand; anything that maps fields by name must use
	 * these spellings.
	 */
	private double latitute;
	private double longitute;
	private String type;
	/**
	 * capacity and count are independent ints; nothing here keeps count within capacity.
	 */
	private int capacity;
	private String address;
	/**
	 * is_act is text, not a boolean; unset it is null.
	 */
	private String is_act;
	private int count;

	public int getParkId() {
		return parkId;
	}

	public void setParkId(int parkId) {
		this.parkId = parkId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public double getLatitute() {
		return latitute;
	}

	public void setLatitute(double latitute) {
		this.latitute = latitute;
	}

	public double getLongitute() {
		return longitute;
	}

	public void setLongitute(double longitute) {
		this.longitute = longitute;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getIs_act() {
		return is_act;
	}

	public void setIs_act(String is_act) {
		this.is_act = is_act;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
