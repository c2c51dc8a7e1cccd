package com.eldetix.lucky.pricesmart;

@SuppressWarnings("unused")
final class JsBridge {
    final WebSmartActivity activity1;

    JsBridge(WebSmartActivity activity) {
        this.activity1 = activity;
    }
}
