// Stand-in for the AMap search SDK's PoiItemDetail: the detail of a place (never asked for by the app).
package com.amap.api.services.poisearch;

public class PoiItemDetail {
}
