/*
 * Turns XML response strings into model objects with Android's pull parser. Each method walks the
 * parser events in order: it creates a current object on an opening element, fills it from the
 * text of child elements through nextText, and adds it to a result on the closing element. The
 * current object is held in a local variable, so a child element that comes before its parent's
 * opening tag reaches a null reference and throws. The string-based methods turn text into bytes
 * with the platform charset, but the parser reads those bytes as UTF-8.
 */
package com.eldetix.lucky.pricesmart.data;

import android.util.Xml;

import com.eldetix.lucky.pricesmart.model.Address;
import com.eldetix.lucky.pricesmart.model.Announcement;
import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.model.Brand;
import com.eldetix.lucky.pricesmart.model.HomePage;
import com.eldetix.lucky.pricesmart.model.Item;
import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.model.Option;
import com.eldetix.lucky.pricesmart.model.Product;
import com.eldetix.lucky.pricesmart.model.ProductCategory;
import com.eldetix.lucky.pricesmart.model.ProductList;
import com.eldetix.lucky.pricesmart.model.SearchResult;
import com.eldetix.lucky.pricesmart.model.UpdateInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class XmlParser {

	/**
	 * Returns null for null xml or for XML without a body element. status and version must come
	 * after the opening body tag, because they write into the page created there.
	 */
	public static HomePage parseResponse(final String xml) throws IOException, XmlPullParserException {
		HomePage homePage = null;
		InputStream input = null;
		if (xml != null) {
		
			final byte[] content = xml.getBytes();

			// The first two lists collect finished sections. itemList gathers imageItem products
			// until a section closes, so products outside any section join whichever section
			// closes next.
			ArrayList<ProductCategory> headerSection = new ArrayList<ProductCategory>();
			ArrayList<Brand> bodySection = new ArrayList<Brand>();
			ArrayList<Product> itemList = new ArrayList<Product>();
			ProductList productList = null;

			final XmlPullParser parser = Xml.newPullParser();
			input = new ByteArrayInputStream(content);
			parser.setInput(input, "utf-8");

			ProductCategory headSection = null;
			Brand bodySec = null;
			Product product = null;
			ArrayList<Attachment> urlList = null;
			int type = parser.getEventType();
			while (type != XmlPullParser.END_DOCUMENT) {

				switch (type) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						final String tagName = parser.getName();
						if (tagName.equals("body")) {
							homePage = new HomePage();
						} else if (tagName.equals("status")) {
							homePage.setStatus(parser.nextText());

						} else if (tagName.equals("version")) {
							homePage.setVersion(parser.nextText());

						} else if (tagName.equals("headerSection")) {
							headSection = new ProductCategory();

						} else if (tagName.equals("bodySection")) {
							bodySec = new Brand();
							// Missing attributes come back as null and are stored that way, unlike
							// the url attributes below.
							bodySec.setColumns(parser.getAttributeValue("", "colum"));
							bodySec.setTitle(parser.getAttributeValue("", "title"));

						} else if (tagName.equals("footerSection")) {
							productList = new ProductList();
						} else if (tagName.equals("imageItem")) {
							product = new Product();
							urlList = new ArrayList<Attachment>();
						} else if (tagName.equals("url")) {
							final Attachment attachment = new Attachment();
							String title = parser.getAttributeValue("", "title");
							// An absent title or type attribute becomes an empty string.
							title = (title == null) ? "" : title;
							attachment.setTitle(title);
							String typeAttribute = parser.getAttributeValue("", "type");
							typeAttribute = (typeAttribute == null) ? "" : typeAttribute;
							attachment.setType(typeAttribute);
							attachment.setUrl(parser.nextText());
							urlList.add(attachment);

						} else if (tagName.equals("id")) {
							// id, windowTitle, image and title always write to the latest
							// imageItem. Here title is an element, separate from the bodySection
							// title attribute.
							product.setId(parser.nextText());

						} else if (tagName.equals("windowTitle")) {
							product.setWindowTitle(parser.nextText());

						} else if (tagName.equals("image")) {
							product.setImage(parser.nextText());

						} else if (tagName.equals("title")) {
							product.setTitle(parser.nextText());
						}

						break;

					case XmlPullParser.END_TAG:
						final String endTag = parser.getName();

						if (endTag.equals("headerSection")) {

							// An empty headerSection is dropped, while an empty bodySection below
							// is still added. itemList is replaced either way, so the next section
							// starts with a fresh list.
							if (!itemList.isEmpty()) {

								headSection.setProducts(itemList);
								headerSection.add(headSection);
							}
							itemList = new ArrayList<Product>();
						} else if (endTag.equals("bodySection")) {
							bodySec.setProducts(itemList);
							bodySection.add(bodySec);

							itemList = new ArrayList<Product>();
						} else if (endTag.equals("footerSection")) {
							// The footer takes the current itemList without replacing it, so any
							// imageItem closed after this point would also land in the footer's
							// list.
							productList.setProducts(itemList);

						} else if (endTag.equals("imageItem")) {
							// Each product gets the url list that was created at its own opening
							// tag.
							product.setAttachments(urlList);
							itemList.add(product);
						} else if (endTag.equals("body")) {
							// The section lists reach the page only here. Without a closing body
							// tag, the page keeps none of them.
							homePage.setBrands(bodySection);
							homePage.setProductList(productList);
							homePage.setSections(headerSection);
						}
						break;

					default:
						break;
				}
			
				// After nextText the parser sits on the matching end tag, and next() moves past
				// it. Those end tags therefore never reach the END_TAG branch.
				type = parser.next();
			}
		
			// Closing a ByteArrayInputStream has no effect, so nothing is held open if parsing
			// throws before this point.
			if (input != null) {
				input.close();
			}
			
		}
		return homePage;
	}

	/**
	 * Reads status and pid into a map created at the body element, and returns null when there is
	 * no body element. A repeated tag overwrites the earlier value. The caller's stream is closed
	 * here only if parsing completes.
	 */
	public static LinkedHashMap<String, String> parseStatusMap(final InputStream input) throws IOException, XmlPullParserException {
		LinkedHashMap<String, String> statusMap = null;

		final XmlPullParser parser = Xml.newPullParser();

		parser.setInput(input, "utf-8");

		int type = parser.getEventType();

		while (type != XmlPullParser.END_DOCUMENT) {

			switch (type) {

				case XmlPullParser.START_TAG:
					final String startTag = parser.getName();

					if (startTag.equals("body")) {
						statusMap = new LinkedHashMap<String, String>();

					} else if (startTag.equals("status")) {
						statusMap.put("status", parser.nextText());
					} else if (startTag.equals("pid")) {
						statusMap.put("pid", parser.nextText());
					}

					break;

				default:
					break;
			}

			type = parser.next();
		}
		closeStream(input);

		return statusMap;
	}

	/**
	 * xml must be non-null. The result exists once the document starts, even without <body>, but
	 * its shops are set only on </body>.
	 */
	public static SearchResult parseImageList(final String xml) throws IOException, XmlPullParserException {
		SearchResult shops = null;
		Product item = null;
		ArrayList<Product> itemList = null;

		final XmlPullParser parser = Xml.newPullParser();
		
		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// START_DOCUMENT is the first event, so shops and itemList exist before any
					// tag is handled.
					shops = new SearchResult();
					itemList = new ArrayList<Product>();

					break;
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();
					if (startTag.equals("version")) {
						shops.setVersion(parser.nextText());
					} else if (startTag.equals("imageItem")) {
						item = new Product();
					} else if (startTag.equals("id")) {
						item.setId(parser.nextText());

					} else if (startTag.equals("title")) {
						item.setTitle(parser.nextText());

					} else if (startTag.equals("image")) {
						item.setImage(parser.nextText());

					} else if (startTag.equals("status")) {
						// status and version may appear anywhere in the document, and a later one
						// overwrites an earlier one.
						shops.setStatus(parser.nextText());
					}

					break;

				case XmlPullParser.END_TAG:
					final String endTag = parser.getName();

					if (endTag.equals("imageItem")) {
						// item is replaced only at the next opening imageItem tag, so each list
						// entry is a separate Product.
						itemList.add(item);
					} else if (endTag.equals("body")) {
						shops.setProducts(itemList);
					}
					break;

				default:
					break;
			}

			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return shops;
	}

	private static void closeStream(final InputStream input) throws IOException {
		if (input != null) {
			input.close();
		}
	}

	public static ArrayList<Item> parseProducts(final String xml) throws IOException, XmlPullParserException {
		ArrayList<Item> products = null;
		Item item = null;


		final XmlPullParser parser = Xml.newPullParser();

		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_DOCUMENT:
					// Created at START_DOCUMENT, so a document with no product element gives an
					// empty list rather than null.
					products = new ArrayList<Item>();
					break;
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();

					if (startTag.equals("product")) {
						item = new Item();
					} else if (startTag.equals("name")) {
						item.setName(parser.nextText());

					} else if (startTag.equals("price")) {
						item.setPrice(parser.nextText());

					} else if (startTag.equals("isImagePrice")) {
						item.setIsImagePrice(parser.nextText());
					} else if (startTag.equals("buyUrl")) {
						item.setBuyUrl(parser.nextText());

					} else if (startTag.equals("thumb")) {
						item.setThumb(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:

					final String endTag = parser.getName();

					if (endTag.equals("product")) {
						// Each product element makes a new Item, so values never carry over.
						// Fields whose tags are missing stay unset.
						products.add(item);
					}

					break;
				default:
					break;
			}
			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return products;
	}

	/**
	 * Each item becomes a Link of its url and js texts. An item
	 * without those tags is added with them unset.
	 */
	public static ArrayList<Link> parseJsItems(final String xml) throws IOException, XmlPullParserException {
		// Created before parsing, so the result is never null, only empty when no item element
		// appears.
		final ArrayList<Link> jsItems = new ArrayList<Link>();
		Link item = null;

		final XmlPullParser parser = Xml.newPullParser();

		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();
					if ("item".equals(startTag)) {
						item = new Link();
					} else if ("url".equals(startTag)) {
						item.setUrl(parser.nextText());
					} else if ("js".equals(startTag)) {
						// The parser already returns CDATA content without markers. This removes
						// only literal markers left in escaped text, so "&lt;![CDATA[x]]&gt;"
						// gives "x".
						item.setJs(parser.nextText().replace("<![CDATA[", "").replace("]]>", ""));
					}
					break;
				case XmlPullParser.END_TAG:

					final String endTag = parser.getName();

					if ("item".equals(endTag)) {
						jsItems.add(item);
					}

					break;
				default:
					break;
			}
			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return jsItems;
	}

	public static ArrayList<Option> parseRefererItems(final String xml) throws IOException, XmlPullParserException {
		// Created before parsing, so the result is never null.
		final ArrayList<Option> refererItems = new ArrayList<Option>();
		Option item = null;

		final XmlPullParser parser = Xml.newPullParser();

		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();
					if ("item".equals(startTag)) {
						item = new Option();
					} else if ("url".equals(startTag)) {
						item.setUrl(parser.nextText());
					} else if ("referer".equals(startTag)) {
						// Strips the same literal markers as the js text in parseJsItems.
						item.setReferer(parser.nextText().replace("<![CDATA[", "").replace("]]>", ""));
					}
					break;
				case XmlPullParser.END_TAG:

					final String endTag = parser.getName();

					if ("item".equals(endTag)) {
						refererItems.add(item);
					}

					break;
				default:
					break;
			}
			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return refererItems;
	}

	public static ArrayList<Address> parseKeyValues(final String xml) throws IOException, XmlPullParserException {
		final ArrayList<Address> keyvalues = new ArrayList<Address>();
		Address item = null;

		final XmlPullParser parser = Xml.newPullParser();

		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();
					if ("item".equals(startTag)) {
						item = new Address();
					} else if ("key".equals(startTag)) {
						final String key = parser.nextText();
						// logSection has an empty body, so these calls leave the values unchanged
						// and produce no output.
						ResponseLogger.logSection(key);
						item.setKey(key);
					} else if ("value".equals(startTag)) {
						final String value = parser.nextText();
						ResponseLogger.logSection(value);
						item.setValue(value);
					} else if ("version".equals(startTag)) {
						// version is stored on each item, not once for the whole list.
						item.setVersion(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:

					final String endTag = parser.getName();

					if ("item".equals(endTag)) {
						keyvalues.add(item);
					}

					break;
				default:
					break;
			}
			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return keyvalues;
	}

	public static ArrayList<Announcement> parseLinkItems(final String xml) throws IOException, XmlPullParserException {
		final ArrayList<Announcement> links = new ArrayList<Announcement>();
		Announcement link = null;

		final XmlPullParser parser = Xml.newPullParser();

		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();
					if ("item".equals(startTag)) {
						link = new Announcement();
					} else if ("url".equals(startTag)) {
						// Only url is read from an item, and any other child element is ignored.
						link.setUrl(parser.nextText());
					}
					break;
				case XmlPullParser.END_TAG:

					final String endTag = parser.getName();

					if ("item".equals(endTag)) {
						links.add(link);
					}

					break;
				default:
					break;
			}
			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return links;
	}

	public static UpdateInfo parseUpdateInfo(final String xml) throws IOException, XmlPullParserException {
		// Created up front, so the result is never null. Tags that never appear leave their fields
		// unset.
		UpdateInfo result = new UpdateInfo();

		final XmlPullParser parser = Xml.newPullParser();

		final ByteArrayInputStream input = new ByteArrayInputStream(xml.getBytes());
		parser.setInput(input, "utf-8");

		int type = parser.getEventType();
		while (type != XmlPullParser.END_DOCUMENT) {
			switch (type) {
				case XmlPullParser.START_TAG:

					final String startTag = parser.getName();
					// Tags are matched anywhere in the document, and a repeated tag overwrites the
					// earlier value.
					if (startTag.equals("latestVersion")) {
						result.setLatestVersion(parser.nextText());
					} else if (startTag.equals("whattsNew")) {
						result.setWhatsNew(parser.nextText());
					} else if (startTag.equals("alertUser")) {
						result.setAlertUser(parser.nextText());
					} else if (startTag.equals("downloadUrl")) {
						// The downloadUrl text is stored through setUrl.
						result.setUrl(parser.nextText());
					}

					break;

				default:
					break;
			}

			type = parser.next();
		}
		if (input != null) {
			input.close();
		}

		return result;
	}

}
