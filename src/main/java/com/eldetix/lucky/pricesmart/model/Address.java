/*
 * Its three string fields have setters but no getters, so this class only writes them.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * A key-value item: its key, value and version.
 */
public class Address {
	private String key;
	private String value;
	private String version;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
