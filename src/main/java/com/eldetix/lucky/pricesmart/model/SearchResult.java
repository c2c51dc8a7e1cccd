package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * The shop list: its version (keyword), its status (next page) and the shops.
 */
public class SearchResult {
	private String keyword;
	private String nextPage;
	private ArrayList<Product> products = new ArrayList<Product>();

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}

	public void setNextPage(String nextPage) {
		this.nextPage = nextPage;
	}

	public ArrayList<Product> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<Product> products) {
		this.products = products;
	}
}
