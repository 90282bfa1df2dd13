// Stand-in for the rsk route engine's TSRouteStateKit: straight-line route, navi info from the car position.
package rsk;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;

public class TSRouteStateKit {
	public static final int MSG_ROUTE_OK = 100, MSG_NAVI_INFO = 101, MSG_ROUTE_FAIL = 103, MSG_ARRIVE = 104,
			MSG_CAR_MOVED = 106;
	/** The car has arrived within this many metres of the end. */
	public static final int ARRIVE_DISTANCE = 30;
	/** Speed in km/h assumed for the remaining time while the car stands. */
	static final double DEFAULT_SPEED = 30;

	private static TSRouteStateKit instance;
	private RSKCallback callback = new RSKCallback();
	private TSRouteInfo route;
	private boolean navi;
	private double carLon, carLat, speed;

	/** Sends the engine's results as messages to the handler set last. */
	public static class RSKCallback {
		private Handler handler;

		public void setHandler(Context context, Handler handler) {
			this.handler = handler;
		}

		void send(int what) {
			if (handler != null) {
				handler.sendEmptyMessage(what);
			}
		}
	}

	public static synchronized TSRouteStateKit getInstance() {
		if (instance == null) {
			instance = new TSRouteStateKit();
		}
		return instance;
	}

	public static synchronized void releaseInstance() {
		instance = null;
	}

	public RSKCallback getRSKCallback() {
		return callback;
	}

	/** Speed in km/h; a new fix during navigation sends the car's move (which goes on to navi info) or arrival. */
	public void setGpsInfo(double lon, double lat, double speed, double bearing) {
		this.speed = speed;
		setCarLocation(lon, lat);
	}

	public void setCarLocation(double lon, double lat) {
		carLon = lon;
		carLat = lat;
		if (navi) {
			update(MSG_CAR_MOVED);
		}
	}

	public void requestTmcRoute(TSGeoPoint start, ArrayList<TSGeoPoint> ends) {
		requestRoute(start, ends);
	}

	public void requestHighSpeedRoute(TSGeoPoint start, ArrayList<TSGeoPoint> ends) {
		requestRoute(start, ends);
	}

	public void requestShortDistanceRoute(TSGeoPoint start, ArrayList<TSGeoPoint> ends) {
		requestRoute(start, ends);
	}

	/** A start or end at 0,0 is a point not known yet, so no route is found. */
	private void requestRoute(TSGeoPoint start, ArrayList<TSGeoPoint> ends) {
		TSGeoPoint end = ends.isEmpty() ? null : ends.get(ends.size() - 1);
		if (end == null || isUnknown(start) || isUnknown(end)) {
			callback.send(MSG_ROUTE_FAIL);
			return;
		}
		route = new TSRouteInfo(start, end);
		callback.send(MSG_ROUTE_OK);
	}

	private static boolean isUnknown(TSGeoPoint p) {
		return p.getLat() == 0 && p.getLon() == 0;
	}

	public TSRouteInfo getCurrentRouteInfo() {
		return route;
	}

	public void startNavi() {
		navi = route != null;
		if (navi) {
			update(MSG_NAVI_INFO);
		}
	}

	public void stopNavi() {
		navi = false;
	}

	public void deleteRoute() {
		navi = false;
		route = null;
	}

	public TSDGNaviInfo getCurrentDgNaviInfo() {
		if (route == null) {
			return null;
		}
		TSDGNaviInfo info = new TSDGNaviInfo();
		info.m_RouteRemainDis = (int) distance(carLon, carLat, route.end.getLon(), route.end.getLat());
		info.m_SegRemainDis = info.m_RouteRemainDis;
		double kmh = speed > 0 ? speed : DEFAULT_SPEED;
		info.m_RouteRemainTime = (int) (info.m_RouteRemainDis * 3.6 / kmh);
		return info;
	}

	private void update(int what) {
		if (getCurrentDgNaviInfo().m_RouteRemainDis <= ARRIVE_DISTANCE) {
			navi = false;
			callback.send(MSG_ARRIVE);
		} else {
			callback.send(what);
		}
	}

	/** Metres between two points on a sphere of the earth's radius. */
	static double distance(double lon1, double lat1, double lon2, double lat2) {
		double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Heading in whole degrees, clockwise from north. */
	static int bearing(double lon1, double lat1, double lon2, double lat2) {
		double y = Math.sin(Math.toRadians(lon2 - lon1)) * Math.cos(Math.toRadians(lat2));
		double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2)) - Math.sin(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
		return ((int) Math.round(Math.toDegrees(Math.atan2(y, x))) + 360) % 360;
	}
}
