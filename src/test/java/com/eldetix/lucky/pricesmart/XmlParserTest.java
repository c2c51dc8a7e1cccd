/*
 * Feeds hand-written XML to XmlParser's static parse methods. Checks how each element and
 * attribute lands in the model objects, and what each method does with a wrong root, empty
 * sections, missing tags or elements outside their expected parent. Depending on the method, such
 * input gives null, an empty list, empty strings or a NullPointerException.
 */
package com.eldetix.lucky.pricesmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.eldetix.lucky.pricesmart.data.XmlParser;
import com.eldetix.lucky.pricesmart.model.Attachment;
import com.eldetix.lucky.pricesmart.model.HomePage;
import com.eldetix.lucky.pricesmart.model.Item;
import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.model.SearchResult;
import com.eldetix.lucky.pricesmart.model.UpdateInfo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.junit.Test;

public class XmlParserTest extends AppTestCase {

    @Test
    public void pageSectionsAndTheirItems() throws Exception {
        HomePage page = XmlParser.parseResponse("<body><status>1</status><version>7</version>"
                + "<headerSection></headerSection>"
                + "<headerSection><imageItem><id>b</id><image>img</image><url type=\"2\">http://a</url></imageItem></headerSection>"
                + "<bodySection colum=\"3\" title=\"热门\"><imageItem><id>c</id><windowTitle>¥9</windowTitle><title>cap</title>"
                + "<url title=\"x\" type=\"1\">content/c.php?</url><url>http://b</url></imageItem></bodySection>"
                + "<bodySection colum=\"2\"></bodySection></body>");
        assertEquals("1", page.getStatus());
        assertEquals("7", page.getVersion());
        // Of the two headerSections only the one with an item is kept; the empty one is dropped.
        assertEquals(1, page.getSections().size());
        assertEquals("img", page.getSections().get(0).getProducts().get(0).getImage());
        // bodySections are kept even when empty, so both count here.
        assertEquals(2, page.getBrands().size());
        // The colum attribute is read as the column count and kept as text.
        assertEquals("3", page.getBrands().get(0).getColumns());
        assertEquals("热门", page.getBrands().get(0).getTitle());
        assertEquals("¥9", page.getBrands().get(0).getProducts().get(0).getWindowTitle());
        assertEquals("cap", page.getBrands().get(0).getProducts().get(0).getTitle());
        ArrayList<Attachment> urls = page.getBrands().get(0).getProducts().get(0).getAttachments();
        assertEquals("content/c.php?", urls.get(0).getUrl());
        assertEquals("1", urls.get(0).getType());
        // A url element without title or type attributes gives empty strings, not null.
        assertEquals("", urls.get(1).getTitle());
        assertEquals("", urls.get(1).getType());
        assertTrue(page.getBrands().get(1).getProducts().isEmpty());
        // No product list is made for this page.
        assertNull(page.getProductList());
    }

    @Test
    public void pageErrorPaths() throws Exception {
        // Null input and a root other than body both give null rather than an exception.
        assertNull(XmlParser.parseResponse(null));
        assertNull(XmlParser.parseResponse("<page></page>"));
        // A status and an empty body under another root, or a url outside any imageItem, throw
        // NullPointerException instead.
        assertThrows(NullPointerException.class, () -> XmlParser.parseResponse("<a><status>1</status><body></body></a>"));
        assertThrows(NullPointerException.class, () -> XmlParser.parseResponse("<body><url>x</url></body>"));
    }

    @Test
    public void statusMapKeepsTheLastValue() throws Exception {
        LinkedHashMap<String, String> map = XmlParser.parseStatusMap(new ByteArrayInputStream(
                "<body><status>0</status><pid>12</pid><status>1</status></body>".getBytes("UTF-8")));
        // A repeated tag overwrites the earlier value, so the second status wins.
        assertEquals("1", map.get("status"));
        assertEquals("12", map.get("pid"));
        // A root other than body gives null here too.
        assertNull(XmlParser.parseStatusMap(new ByteArrayInputStream("<a><x>1</x></a>".getBytes("UTF-8"))));
    }

    @Test
    public void shopList() throws Exception {
        SearchResult shops = XmlParser.parseImageList("<body><status>1</status><version>4</version>"
                + "<imageItem><id>jd</id><title>京东</title><image>logo</image></imageItem></body>");
        assertEquals("4", shops.getVersion());
        assertEquals("jd", shops.getProducts().get(0).getId());
        assertEquals("京东", shops.getProducts().get(0).getTitle());
        assertEquals("logo", shops.getProducts().get(0).getImage());
        // A wrong root still gives an object with an empty product list, unlike parseResponse and
        // parseStatusMap, which give null.
        assertTrue(XmlParser.parseImageList("<a><imageItem><id>x</id></imageItem></a>").getProducts().isEmpty());
    }

    @Test
    public void productsOfASearch() throws Exception {
        ArrayList<Item> items = XmlParser.parseProducts("<body><product><name>n</name><price>¥1</price>"
                + "<isImagePrice>0</isImagePrice><buyUrl>http://b</buyUrl><thumb>t</thumb></product></body>");
        Item item = items.get(0);
        assertEquals("n", item.getName());
        assertEquals("¥1", item.getPrice());
        assertEquals("0", item.getIsImagePrice());
        assertEquals("http://b", item.getBuyUrl());
        assertEquals("t", item.getThumb());
        // A body with no product gives an empty list, but a name outside any product throws.
        assertTrue(XmlParser.parseProducts("<body></body>").isEmpty());
        assertThrows(NullPointerException.class, () -> XmlParser.parseProducts("<body><name>n</name></body>"));
    }

    @Test
    public void itemLists() throws Exception {
        // The first js holds the CDATA markers as escaped text, and they are still stripped to
        // leave go(). The second is real CDATA, whose < is kept.
        ArrayList<Link> js = XmlParser.parseJsItems("<body><item><url>u.*</url><js>&lt;![CDATA[go()]]&gt;</js></item>"
                + "<item><url>v</url><js><![CDATA[a<b]]></js></item><item></item></body>");
        assertEquals("u.*", js.get(0).getUrl());
        assertEquals("go()", js.get(0).getJs());
        assertEquals("a<b", js.get(1).getJs());
        // An empty item still makes a Link, with a null url rather than the empty string that page
        // attributes get.
        assertNull(js.get(2).getUrl());
        assertEquals("http://r/", XmlParser.parseRefererItems(
                "<body><item><url>u</url><referer>http://r/</referer></item></body>").get(0).getReferer());
        assertEquals("ads.*", XmlParser.parseLinkItems("<body><item><url>ads.*</url></item></body>").get(0).getUrl());
        assertEquals(1, XmlParser.parseKeyValues("<body><item><key>k</key><value>v</value><version>1</version></item></body>").size());
        // A version outside any item throws NullPointerException.
        assertThrows(NullPointerException.class, () -> XmlParser.parseKeyValues("<body><version>1</version></body>"));
    }

    @Test
    public void updateInfoKeepsEmptyFieldsForMissingTags() throws Exception {
        // The element is spelled whattsNew and is read into getWhatsNew.
        UpdateInfo info = XmlParser.parseUpdateInfo("<body><latestVersion>1.1</latestVersion><whattsNew>新</whattsNew>"
                + "<alertUser>1</alertUser><downloadUrl>http://d</downloadUrl></body>");
        assertEquals("1.1", info.getLatestVersion());
        assertEquals("新", info.getWhatsNew());
        assertEquals("1", info.getAlertUser());
        assertEquals("http://d", info.getUrl());
        UpdateInfo empty = XmlParser.parseUpdateInfo("<body></body>");
        // Missing tags give empty strings, not null.
        assertEquals("", empty.getLatestVersion());
        assertEquals("", empty.getAlertUser());
    }
}
