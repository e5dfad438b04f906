/*
 * Keeps one shared OkHttp client behind a lazily created singleton and starts asynchronous GET
 * downloads with it. getInstance builds the client once under a class lock, using double-checked
 * locking on a volatile field. Every request and response, bodies included, is logged through
 * HttpLog.
 */
package garneno.apemoon.com.jrmspeek.util;

import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

public class HttpOkhUtils {
    private static volatile HttpOkhUtils okhUtils = null;
    private OkHttpClient client;
    private HttpOkhUtils() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(
                new HttpLog());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        client = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor)
                .build();
    }
    public static HttpOkhUtils getInstance() {
        if (okhUtils == null) {
            synchronized (HttpOkhUtils.class) {
                if (okhUtils == null) {
                    okhUtils = new HttpOkhUtils();
                }
            }
        }
        return okhUtils;
    }

    /**
     * A compile-time constant, so the constructor reads 30 even though the field is declared after
     * it.
     */
    private static final int DEFAULT_TIMEOUT = 30;
    /**
     * 异步发起GET请求下载
     */
    public void download(String url, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .get()
                .build();
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        client.newCall(request).enqueue(callback);
    }
}
