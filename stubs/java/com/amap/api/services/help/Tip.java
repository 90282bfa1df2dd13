// Stand-in for the AMap search SDK's Tip: a place name offered while typing.
package com.amap.api.services.help;

public class Tip {
	private String name;

	Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
