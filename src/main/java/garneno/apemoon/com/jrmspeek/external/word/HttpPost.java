/*
 * Sends body to the URL plus its query parameters by reusing HttpGet's query building and read,
 * which makes it a JSON POST, or a plain GET when body is null; any exception or non-200 status
 * returns null.
 */
package garneno.apemoon.com.jrmspeek.external.word;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * POST 请求：参数拼在地址后面，body 作为请求体，返回应答文本；失败返回 null。
 */
public class HttpPost {

    public static String set(String url, Map<String, String> params, String body) {
        try {
            return HttpGet.read((HttpURLConnection) new URL(getUrlWithQueryString(url, params)).openConnection(), body);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        return HttpGet.getUrlWithQueryString(url, params);
    }
}
