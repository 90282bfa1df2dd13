/*
 * Wraps a single int count, which reads 0 when unset.
 */
package com.models;

/**
 * 停车场的空位数
 */
public class ModelParkCount {
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
