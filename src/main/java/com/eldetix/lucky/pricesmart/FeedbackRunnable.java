/*
 * Sends the user's feedback to the server as a signed post. The contact text is read from the
 * activity's input field when run() executes, not when the runnable is built, and is paired with
 * the message given to the constructor.
 */
package com.eldetix.lucky.pricesmart;

import com.eldetix.lucky.pricesmart.net.ApiClient;

import java.util.LinkedHashMap;

class FeedbackRunnable implements Runnable {
    final FeedBackActivity activity;
    private final String content;

    FeedbackRunnable(FeedBackActivity feedBackActivity, String str) {
        this.activity = feedBackActivity;
        this.content = str;
    }

    public void run() {
        LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
        params.put("contact", activity.contactInput.getText().toString());
        params.put("content", this.content);
        ApiClient.postSigned("system/feedback.php?", params);
    }
}
