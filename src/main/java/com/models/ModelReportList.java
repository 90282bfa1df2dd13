/*
 * Bean for one parking lot a user reported: report_id, name, status, type, photo, price type and
 * price, address, coordinates, and creation and update times. Every field passes through plain
 * getters and setters with no checks.
 */
package com.models;

/**
 * 上报的停车场
 */
public class ModelReportList {
	private long report_id;
	private String park_name;
	/**
	 * status stays a string; its values are not checked here.
	 */
	private String status;
	private String type;
	/**
	 * photo is stored as the text given; nothing here loads or checks it.
	 */
	private String photo;
	private String price_type;
	/**
	 * price is an int here, while ModelParkDetail keeps parice as a nullable Double, so a report
	 * cannot carry a fractional or missing price; unset it reads 0.
	 */
	private int price;
	private String address;
	private double lat;
	private double lng;
	/**
	 * create_time and update_time are unparsed strings, so ordering reports by time means parsing
	 * them first.
	 */
	private String create_time;
	private String update_time;

	public long getReport_id() {
		return report_id;
	}

	public void setReport_id(long report_id) {
		this.report_id = report_id;
	}

	public String getPark_name() {
		return park_name;
	}

	public void setPark_name(String park_name) {
		this.park_name = park_name;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPrice_type() {
		return price_type;
	}

	public void setPrice_type(String price_type) {
		this.price_type = price_type;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}
}
