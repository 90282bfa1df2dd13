/*
 * Defines the contract every park protocol fulfils: getUrl names the endpoint, packageProtocol
 * builds the request body, and parseProtocol turns the reply into delegate callbacks.
 */
package com.renvatec;

/** 
 * 所有协议的原型，用于封装抽象的请求接口和解析接口。
 *
 * */
public abstract class ProtocolBase {
	
	/**
	 * Base address that every subclass prefixes to its own command path in getUrl.
	 */
	static final String URL="http://www.parking-service.example:8000/";
	/** 根据实际需要，子类化本函数，将发给服务器的数据组装好。
	 *   
	 * @return 发给服务器的请求数据。
	 * */
	abstract
	public String packageProtocol();
	
	/** 根据实际需要，子类化该函数，解析服务器返回的信息，并利用回调函数回传给委托对象。
	 *
	 * @param strResponse 服务器返回的响应
	 * @return 返回解析的结果。
	 * */
	abstract
	public boolean parseProtocol(String strResponse);

/**
 * 获取URL
 * @return
 */
	
	abstract
	public String getUrl();
	

}
