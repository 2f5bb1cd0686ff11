/*
 * Checks UrlConnectionUtil's GET and POST against a local HttpServer that echoes each request
 * back. Each test gets a fresh server from start() and loses it in stop(). Tests compare the
 * echoed text, so they check what was actually sent: the method, the query, the form body and the
 * cookie.
 */
package com.jalvimex.nethospital.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class UrlConnectionUtilTest {

    private HttpServer server;
    private String base;

    @Before
    public void start() throws IOException {
        // Port 0 lets the system pick a free port; base is read from the bound address at 623.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Replies "METHOD query|decoded body|cookie sent" and sets a cookie on /alipay/ paths.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                int b;
                // The whole body is read before replying, so the decoded form can be echoed.
                while ((b = in.read()) != -1) {
                    body.write(b);
                }
                // A missing Cookie header appears as "null" because of string concatenation; tests
                // compare against that text.
                String reply = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + "|"
                        + URLDecoder.decode(body.toString("UTF-8"), "UTF-8") + "|"
                        + ex.getRequestHeaders().getFirst("Cookie");
                // Only /alipay/ paths set a cookie, so the session test can tell whether a later
                // request sends it back.
                if (ex.getRequestURI().getPath().startsWith("/alipay/")) {
                    ex.getResponseHeaders().add("Set-Cookie", "SID=s1; Path=/");
                }
                byte[] out = reply.getBytes("UTF-8");
                // Only /fail answers 500; every other path answers 200 with the echo.
                ex.sendResponseHeaders(ex.getRequestURI().getPath().equals("/fail") ? 500 : 200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        // getReadsBodyAndFailuresGiveNull stops the server itself and sets it to null, so stop()
        // must not stop it twice.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void postSendsUtf8FormToUrlWithQuery() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("ksmc", "四维彩超");
        // The echoed body at 640 holds only ksmc, so an entry with a null value is left out of the
        // form, while the URL keeps its query.
        params.put("skip", null);
        String res = UrlConnectionUtil.performPostRequest(
                base + "/mobile/doctor/info?hospitalid=1&doctorid=2", params, false);
        assertEquals("POST hospitalid=1&doctorid=2|ksmc=四维彩超|null", res);
    }

    @Test
    public void sessionFlagSendsBackTheCookie() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        // This first session call only collects the SID cookie that the /alipay/ path sets.
        UrlConnectionUtil.performPostRequest(base + "/alipay/Platform_Code/order", params, true);
        // With the session flag, the next call sends SID=s1 back; at 648 a call without the flag
        // sends no cookie.
        assertEquals("POST null||SID=s1", UrlConnectionUtil.performPostRequest(base + "/alipay/order/submit", params, true));
        assertEquals("POST null||null", UrlConnectionUtil.performPostRequest(base + "/app/hospitalList", params, false));
    }

    @Test
    public void getReadsBodyAndFailuresGiveNull() throws IOException {
        assertEquals("GET cursor=3||null", UrlConnectionUtil.performGetRequest(base + "/v1/news/list?cursor=3"));
        // A 500 status gives null instead of the error body.
        assertNull(UrlConnectionUtil.performPostRequest(base + "/fail", new LinkedHashMap<String, String>(), false));
        // Once the server is stopped, connections fail and both GET and POST return null.
        server.stop(0);
        server = null;
        assertNull(UrlConnectionUtil.performGetRequest(base + "/v1/news/index"));
        assertNull(UrlConnectionUtil.performPostRequest(base + "/app/hospitalList", new LinkedHashMap<String, String>(), false));
    }

    @Test
    public void sortMapByKeyIsAscendingCopy() {
        Map<String, String> params = new LinkedHashMap<String, String>();
        params.put("time", "2");
        params.put("clientIp", "1");
        params.put("organization", "3");
        // The keys come back in ascending order: clientIp, organization, time.
        Map<String, String> sorted = UrlConnectionUtil.sortMapByKey(params);
        assertEquals("[clientIp, organization, time]", sorted.keySet().toString());
        sorted.put("sign", "x");
        // Adding a key to the sorted map leaves the input at its three entries, so the result is a
        // separate map.
        assertEquals(3, params.size());
    }
}
