/*
 * Sends every API call as a signed, form-encoded POST and reads the whole answer as UTF-8 text.
 * postSigned is the one transport. requestHomePage also caches the raw answer in a file before
 * parsing it, requestCategory returns the raw text, and requestSearch parses a product list.
 * Failures never throw to callers: they come back as null, or as an empty list for searches.
 */
package com.eldetix.lucky.pricesmart.net;

import android.content.Context;

import com.eldetix.lucky.pricesmart.config.AppConfig;
import com.eldetix.lucky.pricesmart.data.LocalStorage;
import com.eldetix.lucky.pricesmart.data.RequestSigner;
import com.eldetix.lucky.pricesmart.data.ResponseLogger;
import com.eldetix.lucky.pricesmart.data.XmlParser;
import com.eldetix.lucky.pricesmart.model.HomePage;
import com.eldetix.lucky.pricesmart.model.Item;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Signed form posts to the API. Each body holds the call's parameters, then AppConfig.params,
 * the time stamp and the signature of all of those.
 */
public class ApiClient {

	/**
	 * The API's base address; a run or a test points it at another server.
	 */
	public static String baseUrl = "http://api.example/";

	/**
	 * Returns the answer's text, or null when the server can't be reached.
	 */
	public static String postSigned(String path, Map<String, String> params) {
		try {
			// A LinkedHashMap keeps insertion order, so the body lists the caller's parameters
			// first, then AppConfig.params, then the time stamp and signature. If a key appears
			// twice, the later value replaces the earlier one but keeps its original position.
			LinkedHashMap<String, String> all = new LinkedHashMap<String, String>();
			if (params != null) {
				all.putAll(params);
			}
			all.putAll(AppConfig.params);
			// Converts milliseconds to whole seconds; for example, 12345678 ms becomes "12345". It
			// is added before signing, so the signature covers it.
			all.put("sys_timeStamp", String.valueOf(System.currentTimeMillis() / 1000L));
			// The signature covers every entry added so far. Anything put into all after this line
			// would be sent unsigned.
			all.put("sys_signature", new RequestSigner().buildSign(all, AppConfig.appSecret));
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> p : all.entrySet()) {
				// Keys are sent as they are, and values are URL-encoded as UTF-8, joined with &.
				// For example, values 1 and "x y" give a=1&b=x+y.
				body.append(body.length() == 0 ? "" : "&").append(p.getKey()).append('=')
						.append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Collects the full answer in 4096-byte reads before decoding, so a multibyte
			// character split across two reads still decodes correctly.
			for (int n; (n = in.read(buffer)) > 0;) {
				answer.write(buffer, 0, n);
			}
			in.close();
			return answer.toString("UTF-8");
		} catch (Exception e) {
			ResponseLogger.logSection("请求失败 " + path + " " + e);
			return null;
		}
	}

	/**
	 * Fetches a page and keeps its answer as the file that the fragment reads at its next start,
	 * e.g. b2cHomePage.xml for content/b2cHomePage.php?. Returns null when it can't be had.
	 */
	public static HomePage requestHomePage(String path, Map<String, String> params, Context context) {
		String xml = postSigned(path, params);
		if (xml == null) {
			return null;
		}
		// The file name is the last path segment with .php? replaced by .xml. The file is written
		// before parsing, so an answer that fails to parse still replaces the cached file.
		LocalStorage.getInstance(context).writeFile(
				path.substring(path.lastIndexOf('/') + 1).replace(".php?", ".xml"), xml);
		try {
			return XmlParser.parseResponse(xml);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the raw answer text, or null on failure; parsing is left to the caller.
	 */
	public static String requestCategory(String path, Map<String, String> params) {
		return postSigned(path, params);
	}

	/**
	 * Returns the products found, or an empty list when the search fails.
	 */
	public static ArrayList<Item> requestSearch(String path, Map<String, String> params) {
		try {
			return XmlParser.parseProducts(postSigned(path, params));
		} catch (Exception e) {
			e.printStackTrace();
			// A new list is returned each time, so a caller may add to it.
			return new ArrayList<Item>();
		}
	}
}
