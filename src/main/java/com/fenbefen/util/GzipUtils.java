/*
 * Inflates gzip bytes into a UTF-8 string, reading 256 bytes at a time into an in-memory buffer
 * until the stream reports its end.
 */
package com.fenbefen.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class GzipUtils {
    public static String decompress(byte[] data) {
        // Null or empty input returns null without opening a stream.
        if (data != null && data.length != 0) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ByteArrayInputStream in = new ByteArrayInputStream(data);

            try {
                GZIPInputStream gzipIn = new GZIPInputStream(in);
                byte[] buffer = new byte[256];

                while (true) {
                    int bytesRead = gzipIn.read(buffer);
                    if (bytesRead < 0) {
                        return out.toString("UTF-8");
                    }

                    out.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }
}
