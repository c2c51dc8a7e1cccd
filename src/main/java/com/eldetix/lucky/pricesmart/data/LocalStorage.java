/*
 * Keeps one shared object that reads and writes the app's private files and a private
 * SharedPreferences file named "pricesmart". The first context passed to getInstance is stored and
 * used by every later read and write, including the getPrefs calls made by the save and get
 * methods. File reads return null on failure, and file writes report errors only by printing them.
 */
package com.eldetix.lucky.pricesmart.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class LocalStorage {

	private static LocalStorage instance;
	private Context context;

	/**
	 * Creates the single instance on first use. Later calls return it unchanged and ignore their
	 * context argument.
	 */
	public static LocalStorage getInstance(final Context context) {
		if (instance == null) {
			instance = new LocalStorage();
			instance.context = context;
		}
		return instance;
	}

	/**
	 * 读取指定的文件
	 * 
	 * @param file
	 *            文件
	 * @return 文件内容
	 */
	public String readFile(final String file) {
		// Stays null so both catch branches return null. A missing or unreadable file gives null,
		// while an empty file gives an empty string.
		String content = null;

		final StringBuffer builder = new StringBuffer();
		try {

			final FileInputStream input = instance.context.openFileInput(file);
			final BufferedReader reader = new BufferedReader(new InputStreamReader(input));
			String line;

			while ((line = reader.readLine()) != null) {
				// readLine strips line terminators and none are added back, so a file holding
				// "a\nb" is returned as "ab".
				builder.append(line);
			}
			if (input != null) {
				input.close();
			}
			if (reader != null) {
				reader.close();
			}
		} catch (final FileNotFoundException e) {
			return content;
		} catch (final IOException e) {
			return content;
		}
		content = builder.toString();
		return content;
	}

	/**
	 * commit writes synchronously, and its boolean result is discarded.
	 */
	public void saveInt(final String name, final int value) {
		getPrefs(instance.context)
				.edit()
				.putInt(name, value)
				.commit();
	}

	public void saveString(final String name, final String value) {
		getPrefs(instance.context)
				.edit()
				.putString(name, value)
				.commit();
	}

	public SharedPreferences getPrefs(final Context context) {
		return context.getSharedPreferences("pricesmart", Context.MODE_PRIVATE);
	}

	public String getString(final String name, final String defValue) {
		return getPrefs(
				instance.context
				).getString(name, defValue);
	}

	/**
	 * 写数据到指定的文件
	 * 
	 * @param file
	 *            文件
	 * @param content
	 *            数据内容
	 */
	public void writeFile(final String file, final String content) {
		FileOutputStream output = null;
		try {
			output = instance.context.openFileOutput(file, Context.MODE_PRIVATE);
			// getBytes uses the platform default charset, which matches the default
			// InputStreamReader used by readFile.
			output.write(content.getBytes());
			output.flush();
			output.close();
			ResponseLogger.logSection("存储 文件");
		} catch (final FileNotFoundException e) {
			ResponseLogger.logSection("文件 出错 " + file);
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}
}
