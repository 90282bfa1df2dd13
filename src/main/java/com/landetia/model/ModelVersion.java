/*
 * Holds one version record from the server: a long id plus token_url, equipment and version_id as
 * text. version_id is a plain string, so any ordering of versions must parse it elsewhere.
 */
package com.landetia.model;

/**
 * 服务器上的版本信息
 */
public class ModelVersion {
	private long id;
	private String token_url;
	private String equipment;
	private String version_id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getToken_url() {
		return token_url;
	}

	public void setToken_url(String token_url) {
		this.token_url = token_url;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getVersion_id() {
		return version_id;
	}

	public void setVersion_id(String version_id) {
		this.version_id = version_id;
	}
}
