// Stand-in for the rsk route engine's TSRouteInfo: the route as one straight line from start to end.
package rsk;

import java.util.ArrayList;

public class TSRouteInfo {
	private ArrayList<ArrayList<TSGeoPoint>> geoPoints = new ArrayList<ArrayList<TSGeoPoint>>();
	final TSGeoPoint end;

	TSRouteInfo(TSGeoPoint start, TSGeoPoint to) {
		TSGeoPoint from = copy(start);
		end = copy(to);
		from.degree = TSRouteStateKit.bearing(from.getLon(), from.getLat(), end.getLon(), end.getLat());
		end.degree = from.degree;
		ArrayList<TSGeoPoint> line = new ArrayList<TSGeoPoint>();
		line.add(from);
		line.add(end);
		geoPoints.add(line);
	}

	private static TSGeoPoint copy(TSGeoPoint p) {
		TSGeoPoint c = new TSGeoPoint();
		c.setLat(p.getLat());
		c.setLon(p.getLon());
		return c;
	}

	public ArrayList<ArrayList<TSGeoPoint>> getGeoPoints() {
		return geoPoints;
	}
}
