package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * A parsed page: status (title), version (subtitle) and its three kinds of section.
 */
public class HomePage {
	private String title;
	private String subtitle;
	private ArrayList<ProductCategory> sections;
	private ArrayList<Brand> brands;
	private ProductList productList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public ArrayList<ProductCategory> getSections() {
		return sections;
	}

	public void setSections(ArrayList<ProductCategory> sections) {
		this.sections = sections;
	}

	public ArrayList<Brand> getBrands() {
		return brands;
	}

	public void setBrands(ArrayList<Brand> brands) {
		this.brands = brands;
	}

	public ProductList getProductList() {
		return productList;
	}

	public void setProductList(ProductList productList) {
		this.productList = productList;
	}
}
