/*
 * Takes a feedback message and posts it through a FeedbackRunnable on a new thread. Both the send
 * and back buttons go to onClick, which always closes the page with a slide-down transition,
 * whichever button was tapped.
 */
package com.eldetix.lucky.pricesmart;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

/**
 * A message with a contact, sent through FeedbackRunnable; send and back both close the page.
 */
public class FeedBackActivity extends Activity implements View.OnClickListener {
	EditText contactInput;
	private EditText messageInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		contactInput = (EditText) findViewById(R.id.feedback_contact);
		messageInput = (EditText) findViewById(R.id.feedback_content);
		findViewById(R.id.feedback_send).setOnClickListener(this);
		findViewById(R.id.feedback_back).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.feedback_send) {
			// Only the message text is passed on. finish runs right after the thread starts and
			// does not wait for the send.
			new Thread(new FeedbackRunnable(this, messageInput.getText().toString())).start();
		}
		finish();
		overridePendingTransition(R.anim.in_from_up, R.anim.out_to_bottom);
	}
}
