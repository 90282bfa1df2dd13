/*
 * Logging methods whose bodies are empty, so every call is discarded without output.
 */
package com.tools;

public class MyLog {
	public static void e( String logTag, String logMessage ) {
	}
	public static void d( String logTag, String logMessage ) {
	}
	public static void a( String logTag, String logMessage ) {
	}
	public static void b( String logTag, String logMessage ) {
	}
}
