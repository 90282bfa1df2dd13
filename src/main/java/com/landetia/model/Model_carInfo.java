/*
 * Holds a car's brand and plate number as public mutable fields.
 */
package com.landetia.model;

public class Model_carInfo {
	public String brand;
	public String plate_number;
}
