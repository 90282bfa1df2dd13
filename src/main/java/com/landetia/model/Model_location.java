/*
 * Plain holder for one location fix with public fields; LocationReceiver fills speed in m/s.
 */
package com.landetia.model;

public class Model_location {
	public double lon;
	public double lat;
	public float speed;
	public float bearing;
}
