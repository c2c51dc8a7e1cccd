/*
 * Wraps the footer's product list; getProducts returns null until a list is set.
 */
package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * The footerSection: the products of the bar under a page.
 */
public class ProductList {
	private ArrayList<Product> products;

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
