/*
 * Static helpers over Toast and AlertDialog. showToast shows a string resource for the short
 * duration. showDialog builds and shows a titled message with a positive and a negative button,
 * each with its own text and listener.
 */
package com.eldetix.lucky.pricesmart.data;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Short messages and two-button dialogs.
 */
public class ToastUtil {

	public static void showToast(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showDialog(Context context, CharSequence title, CharSequence message,
			CharSequence okText, DialogInterface.OnClickListener okListener,
			CharSequence cancelText, DialogInterface.OnClickListener cancelListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton(okText, okListener)
				.setNegativeButton(cancelText, cancelListener).show();
	}
}
