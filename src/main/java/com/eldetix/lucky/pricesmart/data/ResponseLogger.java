/*
 * Walks the model objects built by XmlParser and passes each field to logLine or logSection. Both
 * of those have empty bodies, so nothing is output, but every getter and loop still runs.
 * logResponse handles the home page, handing its header, body and footer parts to the three
 * section loggers in that order.
 */
package com.eldetix.lucky.pricesmart.data;

import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.model.Brand;
import com.eldetix.lucky.pricesmart.model.HomePage;
import com.eldetix.lucky.pricesmart.model.Item;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.model.ProductCategory;
import com.eldetix.lucky.pricesmart.model.ProductList;
import com.eldetix.lucky.pricesmart.model.SearchResult;

import java.util.ArrayList;

/**
 * The labels are the XML tag names each field was parsed from in XmlParser.
 */
public class ResponseLogger {

	/**
	 * homePage must not be null, and its section and brand lists must not be null either, because
	 * the loggers iterate them without checks.
	 */
	public static void logResponse(HomePage homePage) {
		logLine(homePage.getStatus());
		logLine(homePage.getVersion());

		ArrayList<ProductCategory> headerSection = homePage.getSections();
		ArrayList<Brand> bodySection = homePage.getBrands();
		ProductList productList = homePage.getProductList();

		logHeaderSections(headerSection);
		logBodySections(bodySection);
		logFooter(productList);
	}

	private static void logFooter(ProductList productList) {
		logSection("FotterSection");
		// The footer gets a null check because parseResponse leaves the product list null when the
		// XML has no footerSection.
		if (productList != null) {
			for (final Product item : productList.getProducts()) {
				logLine("id" + item.getId());
				logLine("image\t" + item.getImage());
				logLine("title \t" + item.getTitle());
				logLine("windowTitle\t" + item.getWindowTitle());
				logLine("url size()" + item.getAttachments().size());
				for (Attachment attachment : item.getAttachments()) {
					logLine(attachment.getUrl() + "\t content");
					logLine(attachment.getTitle() + "\ttitle");
					logLine(attachment.getType() + "\ttype");
				}
			}
		}
	}

	/**
	 * Logs the version and each product's basic fields. Attachments are skipped because
	 * parseImageList never sets them.
	 */
	public static void logImageList(SearchResult products) {
		logLine(products.getVersion());

		for (final Product item : products.getProducts()) {
			logLine("id" + item.getId());
			logLine("image\t" + item.getImage());
			logLine("title \t" + item.getTitle());
			logLine("windowTitle\t" + item.getWindowTitle());
		}
	}

	/**
	 * Has an empty body, so messages are dropped and callers only pay for building the strings.
	 */
	public static void logLine(String string) {
	}

	public static void logBodySections(ArrayList<Brand> arrayList) {
		for (Brand bodySection : arrayList) {
			logLine("bodySection");
			logLine("colum" + bodySection.getColumns());
			logLine("title" + bodySection.getTitle());

			for (final Product product : bodySection.getProducts()) {
				logLine("id" + product.getId());
				logLine("image" + product.getImage());
				logLine("WindowTitle" + product.getWindowTitle());
				logLine("title" + product.getTitle());
				logLine("url size()" + product.getAttachments().size());
				for (Attachment att : product.getAttachments()) {
					logLine(att.getUrl() + "\tcontent");
					logLine(att.getTitle() + "\ttitle");
					logLine(att.getType() + "\ttype");
				}
			}
		}
	}

	/**
	 * Also has an empty body. LocalStorage and XmlParser call it too, so any output added here
	 * also shows up during file writes and key-value parsing.
	 */
	public static void logSection(String string) {
	}

	/**
	 * Unlike the body and footer loggers, this one does not log the attachment count of each
	 * product.
	 */
	public static void logHeaderSections(ArrayList<ProductCategory> headerSection) {
		for (ProductCategory headSection : headerSection) {
			for (final Product product : headSection.getProducts()) {

				logLine("id" + product.getId());
				logLine("image" + product.getImage());
				logLine("WindowTitle" + product.getWindowTitle());
				logLine("title" + product.getTitle());
				for (Attachment att : product.getAttachments()) {
					logLine(att.getUrl() + "\t content");
					logLine(att.getTitle() + "\ttitle");
					logLine(att.getType() + "\ttype");
				}
			}
		}
	}

	/**
	 * Item fields come from parseProducts.
	 */
	public static void logProducts(ArrayList<Item> products) {
		// products must not be null. parseProducts returns a non-null list for any document it
		// finishes parsing.
		logSection("product");
		for (Item i : products) {
			logLine(i.getName());
			logLine(i.getPrice());
			logLine(i.getIsImagePrice());
			logLine(i.getThumb());
			logLine(i.getBuyUrl());
		}
	}

}
