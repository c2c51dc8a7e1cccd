/*
 * products starts as an empty list, so getProducts is non-null unless null is set explicitly.
 * status has a setter but nothing reads it back here.
 */
package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * The shop list: its version, its status and the shops.
 */
public class SearchResult {
	private String version;
	private String status;
	private ArrayList<Product> products = new ArrayList<Product>();

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
