/*
 * Declares no fields or methods; it is an empty final class.
 */
package com.eldetix.lucky.pricesmart;

public final class PlaceholderHolder {
}
