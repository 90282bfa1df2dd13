// Stand-in for the AMap search SDK's PoiSearch: finds the places of amap-places.txt whose name or address holds the keyword.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private Query query;
	private OnPoiSearchListener listener;

	public interface OnPoiSearchListener {
		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail poiItemDetail, int rCode);
	}

	/** Keyword, category (the place list has none, so it is not used) and city name or code; pages from 0. */
	public static class Query {
		private String queryString;
		private String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String query, String ctgr, String city) {
			this.queryString = query;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	/**
	 * The result reaches the listener on the main thread with rCode 0. When nothing is found in the
	 * city, the page is empty and the other cities that have matches are suggested.
	 */
	public void searchPOIAsyn() {
		final Query q = query;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onPoiSearched(search(q), 0);
			}
		});
	}

	private static PoiResult search(Query q) {
		String key = q.queryString == null ? "" : q.queryString.trim();
		ArrayList<PoiItem> found = new ArrayList<PoiItem>();
		List<SuggestionCity> cities = new ArrayList<SuggestionCity>();
		List<String> codes = new ArrayList<String>();
		for (PoiItem item : PoiItem.places()) {
			if (key.length() == 0 || !(item.getTitle().contains(key) || item.getSnippet().contains(key))) {
				continue;
			}
			if (item.isInCity(q.city)) {
				found.add(item);
			} else if (!codes.contains(item.getCityCode())) {
				codes.add(item.getCityCode());
				cities.add(new SuggestionCity(item.getCityName(), item.getCityCode()));
			}
		}
		if (!found.isEmpty()) {
			cities.clear();
		}
		int from = Math.min(found.size(), q.pageNum * q.pageSize);
		int to = Math.min(found.size(), from + q.pageSize);
		return new PoiResult(q, new ArrayList<PoiItem>(found.subList(from, to)), cities);
	}
}
