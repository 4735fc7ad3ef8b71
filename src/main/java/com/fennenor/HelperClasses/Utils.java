/*
 * Copies an input stream into an output stream in 1024-byte blocks until end of stream, closing
 * neither stream. Any exception silently stops the copy.
 */
package com.fennenor.HelperClasses;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public Utils() {

	}

	public static void CopyStream(InputStream is, OutputStream os) {

		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}
}
