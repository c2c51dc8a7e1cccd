/*
 * Holds the version-check answer as four strings that start empty, not null, so a reader can
 * compare or test them without a null check. Each one changes only when its setter runs.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * The answer of the version check. Fields start empty, so an answer without a tag shows no dialog.
 */
public class UpdateInfo {
	private String latestVersion = "";
	private String whatsNew = "";
	private String alertUser = "";
	private String url = "";

	public String getLatestVersion() {
		return latestVersion;
	}

	public void setLatestVersion(String latestVersion) {
		this.latestVersion = latestVersion;
	}

	public String getWhatsNew() {
		return whatsNew;
	}

	public void setWhatsNew(String whatsNew) {
		this.whatsNew = whatsNew;
	}

	public String getAlertUser() {
		return alertUser;
	}

	public void setAlertUser(String alertUser) {
		this.alertUser = alertUser;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
