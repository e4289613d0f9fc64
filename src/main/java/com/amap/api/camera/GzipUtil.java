/*
 * Decompresses gzip data: gunzipStream copies inflated bytes to an output stream, and gunzipBytes
 * runs it between in-memory streams to turn a compressed array into a plain one.
 */
package com.amap.api.camera;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class GzipUtil {
    public GzipUtil() {
    }

    public static void gunzipStream(InputStream is, OutputStream out) throws IOException {
        GZIPInputStream compressed = new GZIPInputStream(is);
        byte[] buffer = new byte[1024];

        // Reads up to 1024 bytes at a time until read returns -1, then closes the gzip stream,
        // which also closes the wrapped input; the output stays open.
        while(true) {
            int bytesRead = compressed.read(buffer, 0, 1024);
            if(bytesRead == -1) {
                compressed.close();
                return;
            }

            out.write(buffer, 0, bytesRead);
        }
    }

    public static byte[] gunzipBytes(byte[] bytes) throws IOException {
        ByteArrayInputStream is = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        gunzipStream(is, out);
        byte[] uncompressed = out.toByteArray();
        out.flush();
        out.close();
        is.close();
        return uncompressed;
    }
}
