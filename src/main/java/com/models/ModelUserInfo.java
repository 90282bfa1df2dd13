/*
 * Process-wide holder of the signed-in user's profile and credentials. getInstance lazily creates
 * one object, and clean swaps in a fresh one, so every field returns to its default and uid goes
 * back to -1. Both are synchronized on the class, but a caller that kept the old instance still
 * sees the old values.
 */
package com.models;

/**
 * 当前用户的信息（单例），uid为-1表示未登录
 */
public class ModelUserInfo {
	private static ModelUserInfo instance;

	/**
	 * Boxed Long starting at -1L; comparing it with == against another Long compares references,
	 * so compare with equals or unbox it first.
	 */
	private Long uid = -1L;
	private String username;
	/**
	 * money and age are ints and integral is a String, so unset they read 0, 0 and null.
	 */
	private int money;
	private String card;
	private String token;
	private String integral;
	private String head_image;
	private String sex;
	private int age;
	private String customer_type;
	private String account;
	private String password;
	private String signature;
	/**
	 * islogin is a separate flag from uid, and nothing here keeps the two in step; after clean it
	 * reads false.
	 */
	private boolean islogin;

	public static synchronized ModelUserInfo getInstance() {
		if (instance == null) {
			instance = new ModelUserInfo();
		}
		return instance;
	}

	/** 退出登录时清空用户信息 */
	public static synchronized void clean() {
		// Replaces the object instead of clearing its fields, so references taken earlier still
		// hold the old data, including token and password.
		instance = new ModelUserInfo();
	}

	public Long getUid() {
		return uid;
	}

	public void setUid(Long uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getHead_image() {
		return head_image;
	}

	public void setHead_image(String head_image) {
		this.head_image = head_image;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getCustomer_type() {
		return customer_type;
	}

	public void setCustomer_type(String customer_type) {
		this.customer_type = customer_type;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public boolean isIslogin() {
		return islogin;
	}

	public void setIslogin(boolean islogin) {
		this.islogin = islogin;
	}
}
