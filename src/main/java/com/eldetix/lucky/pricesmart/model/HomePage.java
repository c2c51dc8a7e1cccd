/*
 * Holds one parsed page: status and version as strings, a list of ProductCategory header sections,
 * a list of Brand body sections and a single ProductList footer. Every field is null until its
 * setter runs, and no list is created here, so a reader must check each one.
 */
package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * A parsed page: its status, its version and its three kinds of section.
 */
public class HomePage {
	private String status;
	private String version;
	private ArrayList<ProductCategory> sections;
	private ArrayList<Brand> brands;
	private ProductList productList;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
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
