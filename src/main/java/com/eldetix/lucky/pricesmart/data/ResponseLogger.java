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
 * The labels are the XML tag names each field was parsed from in XmlParser: "image" is the
 * original price, "title" is the image, "windowTitle" is the price and "id" is the name.
 */
public class ResponseLogger {

	/**
	 * homePage must be non-null, and so must its sections and brands. parseResponse sets those
	 * lists only when it reaches </body>.
	 */
	public static void logResponse(HomePage homePage) {
		logLine(homePage.getTitle());
		logLine(homePage.getSubtitle());

		ArrayList<ProductCategory> headerSection = homePage.getSections();
		ArrayList<Brand> bodySection = homePage.getBrands();
		ProductList productList = homePage.getProductList();

		logHeaderSections(headerSection);
		logBodySections(bodySection);
		logFooter(productList);
	}

	/**
	 * productList is null when the response had no footerSection, and then nothing is walked.
	 */
	private static void logFooter(ProductList productList) {
		logSection("FotterSection");
		if (productList != null) {
			for (final Product item : productList.getProducts()) {
				logLine("id" + item.getName());
				logLine("image\t" + item.getOriginalPrice());
				logLine("title \t" + item.getImage());
				logLine("windowTitle\t" + item.getPrice());
				// Attachments must be non-null. parseResponse sets a list on every imageItem.
				logLine("url size()" + item.getAttachments().size());
				for (Attachment attachment : item.getAttachments()) {
					logLine(attachment.getCaption() + "\t content");
					logLine(attachment.getFileName() + "\ttitle");
					logLine(attachment.getMimeType() + "\ttype");
				}
			}
		}
	}

	/**
	 * Takes the result of parseImageList, which sets no attachments, so attachments are not walked
	 * here.
	 */
	public static void logImageList(SearchResult products) {
		logLine(products.getKeyword());

		for (final Product item : products.getProducts()) {
			logLine("id" + item.getName());
			logLine("image\t" + item.getOriginalPrice());
			logLine("title \t" + item.getImage());
			logLine("windowTitle\t" + item.getPrice());
		}
	}

	public static void logLine(String string) {
	}

	public static void logBodySections(ArrayList<Brand> arrayList) {
		for (Brand bodySection : arrayList) {
			logLine("bodySection");
			logLine("colum" + bodySection.getName());
			logLine("title" + bodySection.getLogo());

			for (final Product product : bodySection.getProducts()) {
				logLine("id" + product.getName());
				logLine("image" + product.getOriginalPrice());
				logLine("WindowTitle" + product.getPrice());
				logLine("title" + product.getImage());
				logLine("url size()" + product.getAttachments().size());
				for (Attachment att : product.getAttachments()) {
					logLine(att.getCaption() + "\tcontent");
					logLine(att.getFileName() + "\ttitle");
					logLine(att.getMimeType() + "\ttype");
				}
			}
		}
	}

	public static void logSection(String string) {
	}

	public static void logHeaderSections(ArrayList<ProductCategory> headerSection) {
		for (ProductCategory headSection : headerSection) {
			for (final Product product : headSection.getProducts()) {

				logLine("id" + product.getName());
				logLine("image" + product.getOriginalPrice());
				logLine("WindowTitle" + product.getPrice());
				logLine("title" + product.getImage());
				for (Attachment att : product.getAttachments()) {
					logLine(att.getCaption() + "\t content");
					logLine(att.getFileName() + "\ttitle");
					logLine(att.getMimeType() + "\ttype");
				}
			}
		}
	}

	/**
	 * Item fields come from parseProducts: name to code, price to name, isImagePrice to spec,
	 * buyUrl to price and thumb to image.
	 */
	public static void logProducts(ArrayList<Item> products) {
		logSection("product");
		for (Item i : products) {
			logLine(i.getItemCode());
			logLine(i.getItemName());
			logLine(i.getItemSpec());
			logLine(i.getItemImage());
			logLine(i.getItemPrice());
		}
	}

}
