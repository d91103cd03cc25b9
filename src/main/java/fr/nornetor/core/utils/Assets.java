/*
 * Reads a bundled asset fully into a string, copying 4096 bytes at a time and closing the stream
 * even when reading throws.
 */
package fr.nornetor.core.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Assets {

	/**
	 * Reads a whole asset as UTF-8 text.
	 */
	public static String getAsString(Context context, String path) throws IOException {
		InputStream input = context.getAssets().open(path);
		try {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = input.read(buffer)) != -1) {
				output.write(buffer, 0, read);
			}
			// Decoding once at the end keeps UTF-8 characters that straddle two reads whole.
			return output.toString("UTF-8");
		} finally {
			input.close();
		}
	}
}
