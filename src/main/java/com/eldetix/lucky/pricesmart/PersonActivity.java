/*
 * Shows the localized user id label, then a full-width colon, then AppConfig.userPid.
 * PersonBackListener closes the page.
 */
package com.eldetix.lucky.pricesmart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.eldetix.lucky.pricesmart.config.AppConfig;

/**
 * Shows the user id.
 */
public class PersonActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person);
		((TextView) findViewById(R.id.person_pid)).setText(getString(R.string.user_pid) + "：" + AppConfig.userPid);
		findViewById(R.id.person_back).setOnClickListener(new PersonBackListener(this));
	}
}
