/*
 * Small HttpURLConnection helpers: get builds the URL with getUrlWithQueryString and calls read,
 * which HttpPost also uses for requests with a body. read returns the UTF-8 body only for status
 * 200 and null for any other status, and get also turns any exception into null.
 */
package garneno.apemoon.com.jrmspeek.external.word;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * GET 请求：参数编码后拼在地址后面，返回应答文本；连接失败返回 null。
 */
public class HttpGet {
    /**
     * Used for both the connect and the read timeout.
     */
    protected static final int SOCKET_TIMEOUT = 10000; // 10S

    public static String get(String host, Map<String, String> params) {
        try {
            return read((HttpURLConnection) new URL(getUrlWithQueryString(host, params)).openConnection(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    //发出请求（body 不为 null 时 POST 它）并读出应答文本
    static String read(HttpURLConnection conn, String body) throws Exception {
        conn.setConnectTimeout(SOCKET_TIMEOUT);
        conn.setReadTimeout(SOCKET_TIMEOUT);
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            // The body must be written before getResponseCode, since the request can no longer be
            // changed once the response is read.
            conn.getOutputStream().write(body.getBytes("utf-8"));
        }
        if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            return null;
        }
        InputStream is = conn.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = is.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        is.close();
        conn.disconnect();
        return out.toString("utf-8");
    }

    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        if (params == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        int i = url.contains("?") ? 1 : 0;
        for (String key : params.keySet()) {
            String value = params.get(key);
            if (value == null) { // 过滤空的key
                continue;
            }
            // Parameters appear in the map's iteration order.
            builder.append(i == 0 ? "?" : "&");
            builder.append(key).append("=").append(encode(value));
            i++;
        }
        return builder.toString();
    }

    public static String encode(String input) {
        try {
            return URLEncoder.encode(input, "utf-8");
        } catch (UnsupportedEncodingException e) {
            return input;
        }
    }
}
