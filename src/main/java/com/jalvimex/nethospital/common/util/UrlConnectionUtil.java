/*
 * Each public request goes through request, which opens the connection with 15-second timeouts,
 * writes a form body through post for POSTs, and reads the whole body only on status 200. text
 * decodes that body as a string and getBitmap as an image. With keepSession, post sends the stored
 * static cookie and replaces it with the reply's Set-Cookie values. So the call that obtains a
 * cookie must finish before the calls that reuse it. Exceptions are printed and turned into null.
 */
package com.jalvimex.nethospital.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * HTTP over HttpURLConnection in UTF-8. The requests give the reply body, or null on any failure.
 * keepSession (true for the /alipay/ calls) sends back the session cookie that an earlier such
 * reply set, so that a captcha and the order that quotes it share one server session.
 */
public class UrlConnectionUtil {

    /**
     * Milliseconds, applied to both connecting and reading.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Holds only the name=value pairs from the last keepSession reply that set cookies, and is
     * shared by every caller in the process.
     */
    private static String sessionCookie;

    public static String performPostRequest(String url, Map<String, String> params, boolean keepSession) {
        return text(request(url, params, keepSession, true));
    }

    public static String performGetRequest(String url) {
        return text(request(url, null, false, false));
    }

    /** POSTs the params and decodes the reply as an image. */
    public static Bitmap getBitmap(String url, Map<String, String> params, boolean keepSession) {
        byte[] data = request(url, params, keepSession, true);
        // decodeByteArray returns null for bytes that are not an image, so null covers both
        // network and decoding failure.
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }

    private static String text(byte[] data) {
        try {
            // UTF-8 is supported on every Java platform, so the catch is not expected to run.
            return data == null ? null : new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /** The reply body of an HTTP 200, or null on any failure. */
    private static byte[] request(String url, Map<String, String> params, boolean keepSession, boolean post) {
        HttpURLConnection conn = null;
        try {
            // openConnection does not connect yet; the request goes out at getOutputStream or
            // getResponseCode.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (post) {
                post(conn, params, keepSession);
            }
            // Any status other than 200, such as 201 or 204, yields null.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK ? readAll(conn.getInputStream()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (conn != null) {
                // The body has been fully read by now, so the connection can be released.
                conn.disconnect();
            }
        }
    }

    /** A new map with the same entries in ascending key order. */
    public static Map<String, String> sortMapByKey(Map<String, String> map) {
        // Ascending String order: {b=2, a=1} becomes {a=1, b=2}. A null key throws
        // NullPointerException.
        return new TreeMap<String, String>(map);
    }

    private static void post(HttpURLConnection conn, Map<String, String> params, boolean keepSession)
            throws IOException {
        StringBuilder body = new StringBuilder();
        // Null params give an empty body, but the POST is still sent.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // An entry with a null value is skipped, name and all.
                if (entry.getValue() == null) {
                    continue;
                }
                if (body.length() > 0) {
                    body.append('&');
                }
                // URLEncoder uses form encoding, so "a b" is sent as "a+b".
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        }
        byte[] data = body.toString().getBytes("UTF-8");
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Request headers must be set before getOutputStream, since opening the stream sends them.
        if (keepSession && sessionCookie != null) {
            conn.setRequestProperty("Cookie", sessionCookie);
        }
        OutputStream out = conn.getOutputStream();
        out.write(data);
        out.close();
        if (keepSession) {
            StringBuilder sb = new StringBuilder();
            // Reading header fields waits for the response. The status line's null key never
            // matches, because equalsIgnoreCase(null) is false.
            for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(header.getKey())) {
                    for (String cookie : header.getValue()) {
                        if (sb.length() > 0) {
                            sb.append("; ");
                        }
                        // Keeps only the part before the first ';': "sid=abc; Path=/; HttpOnly"
                        // becomes "sid=abc". Several cookies are joined with "; ".
                        sb.append(cookie.split(";", 2)[0]);
                    }
                }
            }
            // A reply without Set-Cookie keeps the earlier cookie.
            if (sb.length() > 0) {
                sessionCookie = sb.toString();
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // Reads until end of stream, so the whole body is held in memory.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
