// Stand-in for the rsk route engine's TSGeoPoint: a point in degrees and the heading of the route there.
package rsk;

public class TSGeoPoint {
	private double lat;
	private double lon;
	int degree;

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLon() {
		return lon;
	}

	public void setLon(double lon) {
		this.lon = lon;
	}

	public int getDegree() {
		return degree;
	}
}
