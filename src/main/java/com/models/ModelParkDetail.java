/*
 * Serializable bean with the full record of one lot, so it can go wherever Java serialization is
 * used, such as an Intent extra. Besides name, type, address, count and capacity, it holds a price
 * and price_type, the iscollect flag, coordinates, a remark and is_act. Every field is set and
 * read only through plain getters and setters.
 */
package com.models;

import java.io.Serializable;

/**
 * 停车场详情
 */
public class ModelParkDetail implements Serializable {
	/**
	 * Fixed at 1L, so adding or removing fields does not by itself stop older serialized objects
	 * from being read; changing a field's type can.
	 */
	private static final long serialVersionUID = 1L;
	private int parkId;
	private String name;
	private String type;
	private String address;
	private int count;
	private int capacity;
	/**
	 * parice is a boxed Double, so it is null when no price is set, and unboxing it into a double
	 * then throws NullPointerException.
	 */
	private Double parice;
	private String price_type;
	/**
	 * iscollect is text; nothing here turns it into a boolean.
	 */
	private String iscollect;
	/**
	 * lat and lng read 0.0 when unset.
	 */
	private double lat;
	private double lng;
	private String remark;
	private String is_act;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public Double getParice() {
		return parice;
	}

	public void setParice(Double parice) {
		this.parice = parice;
	}

	public String getPrice_type() {
		return price_type;
	}

	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}

	public String getIscollect() {
		return iscollect;
	}

	public void setIscollect(String iscollect) {
		this.iscollect = iscollect;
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

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIs_act() {
		return is_act;
	}

	public void setIs_act(String is_act) {
		this.is_act = is_act;
	}
}
