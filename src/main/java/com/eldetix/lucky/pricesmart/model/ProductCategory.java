/*
 * Wraps one product list, which is null until setProducts runs; no default list is created.
 */
package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * One headerSection: the products of one banner page.
 */
public class ProductCategory {
	private ArrayList<Product> products;

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
