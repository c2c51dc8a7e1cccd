/*
 * Holds a section's column count as text, so a reader must parse it before using it as a number.
 * The title and product list are null until set.
 */
package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * One bodySection: its column count, its title and its products.
 */
public class Brand {
	private String columns;
	private String title;
	private ArrayList<Product> products;

	public String getColumns() {
		return columns;
	}

	public void setColumns(String columns) {
		this.columns = columns;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
