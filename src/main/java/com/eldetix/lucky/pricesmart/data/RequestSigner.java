/*
 * Builds request signatures and checks connectivity. buildSign hands its parameters to sortParams,
 * which copies them into a TreeMap ordered by ParamKeyComparator and then back into an
 * insertion-ordered map. buildSign then joins each key and value with the token and hashes the
 * result through md5. The three static lists are shared mutable state, and their element types
 * match the results of XmlParser's js, referer and link parsers.
 */
package com.eldetix.lucky.pricesmart.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eldetix.lucky.pricesmart.model.Announcement;
import com.eldetix.lucky.pricesmart.model.Link;
import com.eldetix.lucky.pricesmart.model.Option;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

public class RequestSigner {

	public static ArrayList<Link> jsItems = new ArrayList<Link>();
	public static ArrayList<Option> refererItems = new ArrayList<Option>();
	public static ArrayList<Announcement> urlItems = new ArrayList<Announcement>();

	/**
	 * Returns false when no network is active, and true while the active one is connected or still
	 * connecting.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		final NetworkInfo networkinfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
				.getActiveNetworkInfo();
		return networkinfo != null && networkinfo.isConnectedOrConnecting();
	}

	public RequestSigner() {
	}

	public String md5(final String s) {
		final char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			final byte[] btInput = s.getBytes();
			final MessageDigest mdInst = MessageDigest.getInstance("MD5");
			mdInst.update(btInput);
			final byte md[] = mdInst.digest();
			final int j = md.length;
			final char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				final byte byte0 = md[i];
				// The byte is sign-extended to int, but the mask after the unsigned shift keeps
				// only its high nibble. So byte 0xAB (-85) yields 'a' then 'b', and each byte
				// gives exactly two hex digits, 32 in all for MD5.
				str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
				str[k++] = HEX_DIGITS[byte0 & 0xf];
			}
			return new String(str);
		} catch (final Exception e) {
		}
		// Any exception, such as MD5 being unavailable, ends here with null.
		return null;
	}

	public String buildSign(final LinkedHashMap<String, String> params, final String token) throws UnsupportedEncodingException {
		final StringBuffer buffer = new StringBuffer();
		// With no parameters the token is not appended and the empty string is hashed
		if (params != null && !params.isEmpty()) {
			final LinkedHashMap<String, String> sorted = sortParams(params);
			for (final Iterator<Map.Entry<String, String>> iter = sorted.entrySet().iterator(); iter.hasNext();) {
				final Map.Entry<String, String> entry = iter.next();
				// Keys and values are joined with no separator, so {ab=c} and {a=bc} both
				// contribute "abc".
				buffer.append(entry.getKey()).append(new String(entry.getValue().getBytes("utf-8"), "utf-8"));
			}
			buffer.append(token);
		}
		// Parameters {b=2, a=1} with token "t" hash the string "a1b2t" and give 32 uppercase hex
		// digits.
		return md5(buffer.toString()).toUpperCase();
	}

	public LinkedHashMap<String, String> sortParams(final LinkedHashMap<String, String> params) {
		final Map<String, String> temp = new TreeMap<String, String>(new ParamKeyComparator(this));
		for (final Iterator<String> iter = params.keySet().iterator(); iter.hasNext();) {
			final String key = iter.next();
			temp.put(key, params.get(key));
		}

		final LinkedHashMap<String, String> linked = new LinkedHashMap<String, String>();
		// putAll iterates the TreeMap in key order, so the returned map keeps its keys sorted. The
		// caller's map is left unchanged.
		linked.putAll(temp);
		return linked;
	}

}
