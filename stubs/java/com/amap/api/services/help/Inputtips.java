// Stand-in for the AMap search SDK's Inputtips: the places of amap-places.txt whose name contains the text.
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	private InputtipsListener listener;

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tipList, int rCode);
	}

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/** The tips reach the listener on the main thread, with rCode 0. */
	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null || keyword.length() == 0) {
			throw new AMapException("empty keyword");
		}
		final List<Tip> tips = new ArrayList<Tip>();
		for (PoiItem item : PoiItem.places()) {
			if (item.isInCity(city) && item.getTitle().contains(keyword)) {
				tips.add(new Tip(item.getTitle()));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
