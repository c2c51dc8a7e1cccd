package com.eldetix.lucky.pricesmart.model;

/**
 * A js item: the address pattern (label) and the script (url).
 */
public class Link {
	private String label;
	private String url;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
