/*
 * Holds one image item or shop as four strings plus a list of Attachment urls. Every field, the
 * list included, is null until set. SplashActivity reads only getTitle of each shop to build
 * PriceSmartFragment.shopNames.
 */
package com.eldetix.lucky.pricesmart.model;

import java.util.ArrayList;

/**
 * One imageItem of a page section, or one shop of the shop list.
 */
public class Product {
	private String id;
	private String windowTitle;
	private String image;
	private String title;
	private ArrayList<Attachment> attachments;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWindowTitle() {
		return windowTitle;
	}

	public void setWindowTitle(String windowTitle) {
		this.windowTitle = windowTitle;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ArrayList<Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<Attachment> attachments) {
		this.attachments = attachments;
	}
}
