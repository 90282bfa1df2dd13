/*
 * Bean for one reward item that AdaptparkIntegral shows: pic_url is loaded into the picture,
 * goods_name is shown as is, and integral and count are shown after their labels.
 */
package com.models;

/**
 * 积分商品
 */
public class ModelGoods {
	private long goods_id;
	private String pic_url;
	private String goods_name;
	private String type;
	/**
	 * count and integral are ints, so a row shows 0 for either when it is unset.
	 */
	private int count;
	private int integral;

	public long getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(long goods_id) {
		this.goods_id = goods_id;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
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

	public int getIntegral() {
		return integral;
	}

	public void setIntegral(int integral) {
		this.integral = integral;
	}
}
