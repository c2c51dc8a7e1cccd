/*
 * Registered in the web view as local_obj; it only keeps the activity.
 */
package com.eldetix.lucky.pricesmart;

@SuppressWarnings("unused")
final class JsBridge {
    final WebSmartActivity activity;

    JsBridge(WebSmartActivity activity) {
        this.activity = activity;
    }
}
