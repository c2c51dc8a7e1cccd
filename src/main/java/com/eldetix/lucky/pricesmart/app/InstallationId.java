/*
 * Returns an ID unique to this install. The first call writes a random UUID to an INSTALLATION
 * file in the app's files directory, and later calls read that file back. The value is cached in a
 * static field, and the method is synchronized so that concurrent first calls create the file only
 * once.
 */
package com.eldetix.lucky.pricesmart.app;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class InstallationId {
	private static String cachedId = null;

	public synchronized static String getInstallationId(Context context) {
		if (cachedId == null) {
			File installation = new File(context.getFilesDir(), "INSTALLATION");
			try {
				if (!installation.exists())
					writeInstallationFile(installation);
				cachedId = readInstallationFile(installation);
			} catch (Exception e) {
				// Any failure while writing or reading is rethrown unchecked.
				throw new RuntimeException(e);
			}
		}
		return cachedId;
	}

	private static String readInstallationFile(File installation) throws IOException {
		RandomAccessFile f = new RandomAccessFile(installation, "r");
		byte[] bytes = new byte[(int) f.length()];
		f.readFully(bytes);
		f.close();
		return new String(bytes);
	}

	private static void writeInstallationFile(File installation) throws IOException {
		FileOutputStream out = new FileOutputStream(installation);
		String id = UUID.randomUUID().toString();
		out.write(id.getBytes());
		out.close();
	}
}
