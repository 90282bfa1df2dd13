// Stand-in for the AMap search SDK's SuggestionCity: another city where the keyword is found.
package com.amap.api.services.core;

public class SuggestionCity {
	private String cityName;
	private String cityCode;

	public SuggestionCity(String cityName, String cityCode) {
		this.cityName = cityName;
		this.cityCode = cityCode;
	}

	public String toString() {
		return cityName + "(" + cityCode + ")";
	}
}
