package com.eldetix.lucky.pricesmart.data;

import java.util.Comparator;

/**
 * Compares keys by String.compareTo, which is case-sensitive, so "B" sorts before "a".
 */
class ParamKeyComparator implements Comparator {
	final RequestSigner owner;

	ParamKeyComparator(final RequestSigner requestsigner) {
		owner = requestsigner;
	}

	public int compareKeys(final String key1, final String key2) {
		return key1.compareTo(key2);
	}

	@Override
	public int compare(final Object o1, final Object o2) {
		return compareKeys((String) o1, (String) o2);
	}
}
