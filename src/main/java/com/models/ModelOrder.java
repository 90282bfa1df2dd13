/*
 * Bean for one redemption order: a long order_id, the goods name, the creation date and a
 * voucher_code, with only getters and setters.
 */
package com.models;

/**
 * 兑换订单
 */
public class ModelOrder {
	private long order_id;
	private String goods_name;
	/**
	 * create_date and voucher_code are kept as strings exactly as set; nothing formats or checks
	 * them.
	 */
	private String create_date;
	private String voucher_code;

	public long getOrder_id() {
		return order_id;
	}

	public void setOrder_id(long order_id) {
		this.order_id = order_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getCreate_date() {
		return create_date;
	}

	public void setCreate_date(String create_date) {
		this.create_date = create_date;
	}

	public String getVoucher_code() {
		return voucher_code;
	}

	public void setVoucher_code(String voucher_code) {
		this.voucher_code = voucher_code;
	}
}
