/*
 * Orders parameter keys for RequestSigner's sorting by plain String.compareTo, so "B" sorts before
 * "a"; compare never reads the stored owner.
 */
package com.eldetix.lucky.pricesmart.data;

import java.util.Comparator;

class ParamKeyComparator implements Comparator<String> {
	final RequestSigner owner;

	ParamKeyComparator(final RequestSigner requestsigner) {
		owner = requestsigner;
	}

	@Override
	public int compare(final String key1, final String key2) {
		return key1.compareTo(key2);
	}
}
