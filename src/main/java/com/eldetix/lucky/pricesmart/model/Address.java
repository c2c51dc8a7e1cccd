package com.eldetix.lucky.pricesmart.model;

/**
 * A key-value item: key (street), value (city) and version (province).
 */
public class Address {
	private String street;
	private String city;
	private String province;

	public void setStreet(String street) {
		this.street = street;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setProvince(String province) {
		this.province = province;
	}
}
