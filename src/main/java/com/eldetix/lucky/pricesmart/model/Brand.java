package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * One bodySection: its column count (name), its title (logo) and its products.
 */
public class Brand {
	private String name;
	private String logo;
	private ArrayList<Product> products;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
