// Stand-in for the AMap search SDK's PoiItem: one place of the list in amap-places.txt on the class path.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiItem {
	private static List<PoiItem> places;
	private String title;
	private String snippet;
	private LatLonPoint point;
	private String cityName;
	private String cityCode;

	PoiItem(String[] cols) {
		title = cols[0];
		snippet = cols[1];
		point = new LatLonPoint(Double.parseDouble(cols[2]), Double.parseDouble(cols[3]));
		cityName = cols[4];
		cityCode = cols[5];
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public LatLonPoint getLatLonPoint() {
		return point;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityCode() {
		return cityCode;
	}

	/** An empty city means every city; else the city's name or code. */
	public boolean isInCity(String city) {
		return city == null || city.length() == 0 || city.equals(cityName) || city.equals(cityCode);
	}

	public String toString() {
		return title;
	}

	/** All places: name,address,lat,lng,city,citycode a line, # starts a comment. */
	public static synchronized List<PoiItem> places() {
		if (places == null) {
			InputStream res = PoiItem.class.getResourceAsStream("/amap-places.txt");
			if (res == null) {
				throw new IllegalStateException("amap-places.txt is not on the class path");
			}
			List<PoiItem> list = new ArrayList<PoiItem>();
			try {
				BufferedReader in = new BufferedReader(new InputStreamReader(res, "UTF-8"));
				for (String line; (line = in.readLine()) != null;) {
					if (line.trim().length() > 0 && !line.startsWith("#")) {
						list.add(new PoiItem(line.split(",")));
					}
				}
				in.close();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			places = list;
		}
		return places;
	}
}
