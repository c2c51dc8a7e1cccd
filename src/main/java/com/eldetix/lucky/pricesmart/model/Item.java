/*
 * Holds one search result as five strings. isImagePrice is a flag kept as text, not a boolean.
 * Nothing is parsed or checked here, and each field is null until set.
 */
package com.eldetix.lucky.pricesmart.model;

/**
 * One product of a price search.
 */
public class Item {
	private String name;
	private String price;
	private String isImagePrice;
	private String buyUrl;
	private String thumb;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getIsImagePrice() {
		return isImagePrice;
	}

	public void setIsImagePrice(String isImagePrice) {
		this.isImagePrice = isImagePrice;
	}

	public String getBuyUrl() {
		return buyUrl;
	}

	public void setBuyUrl(String buyUrl) {
		this.buyUrl = buyUrl;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
