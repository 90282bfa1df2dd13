// Stand-in for the AMap location SDK's LocationManagerProxy: only named as a field type; fixes come from Android's LocationManager.
package com.amap.api.location;

public class LocationManagerProxy {
}
