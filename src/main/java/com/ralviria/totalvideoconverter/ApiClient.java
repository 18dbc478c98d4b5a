package com.ralviria.totalvideoconverter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests the app server, whose base URL is the "app.server.url" system property. Callers run it
 * off the main thread.
 */
public class ApiClient {

    static final String DEFAULT_SERVER_URL = "http://localhost:8765/";

    /**
     * GET, or POST with body when post is true, of the base URL + endpoint. A 2xx or 3xx answer goes
     * to onResponse, any other to onError, and a failed connection to onError with code -1.
     */
    public static void request(String body, String endpoint, boolean post, ResponseCallback callback) {
        try {
            URL url = new URL(System.getProperty("app.server.url", DEFAULT_SERVER_URL) + endpoint);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            boolean ok = code < 400;
            String text = read(ok ? connection.getInputStream() : connection.getErrorStream());
            if (ok) {
                callback.onResponse(code, text);
            } else {
                callback.onError(code, text);
            }
        } catch (IOException e) {
            callback.onError(-1, e.toString());
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream stream = in) {
                byte[] buffer = new byte[8192];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return out.toString("UTF-8");
    }
}
