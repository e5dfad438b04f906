/*
 * Stand-in for RxEasyHttp (com.zhouyou.http), which no registry serves in a form this app can use.
 * Only the members the app calls; requests run through OkHttp, callbacks arrive on the main thread.
 */
package com.zhouyou.http;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zhouyou.http.cache.converter.IDiskConverter;
import com.zhouyou.http.request.DownloadRequest;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * setRetryDelay, setRetryIncreaseDelay and the cache setters do nothing here. setRetryCount only
 * switches OkHttp's retryOnConnectionFailure on when the count is above zero, rather than retrying
 * that many times. The timeout setters drop the built client, so the next client() call rebuilds
 * it with the new values.
 */
public final class EasyHttp {
    private static EasyHttp instance;
    private static Application context;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final OkHttpClient.Builder builder = new OkHttpClient.Builder();
    private OkHttpClient client;
    private String baseUrl;
    private int retryCount;

    public static void init(Application app) {
        context = app;
    }

    public static synchronized EasyHttp getInstance() {
        if (instance == null) {
            instance = new EasyHttp();
        }
        return instance;
    }

    public static Application getContext() {
        return context;
    }

    public static void runOnMain(Runnable r) {
        MAIN.post(r);
    }

    public EasyHttp setReadTimeOut(long ms) {
        builder.readTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public EasyHttp setWriteTimeOut(long ms) {
        builder.writeTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public EasyHttp setConnectTimeout(long ms) {
        builder.connectTimeout(ms, TimeUnit.MILLISECONDS);
        client = null;
        return this;
    }

    public EasyHttp setRetryCount(int count) {
        retryCount = count;
        return this;
    }

    public EasyHttp setRetryDelay(int ms) {
        return this;
    }

    public EasyHttp setRetryIncreaseDelay(int ms) {
        return this;
    }

    public EasyHttp setBaseUrl(String url) {
        baseUrl = url;
        return this;
    }

    public EasyHttp setCacheDiskConverter(IDiskConverter converter) {
        return this;
    }

    public EasyHttp setCacheMaxSize(long size) {
        return this;
    }

    public EasyHttp setCacheVersion(int version) {
        return this;
    }

    public synchronized OkHttpClient client() {
        if (client == null) {
            client = builder.retryOnConnectionFailure(retryCount > 0).build();
        }
        return client;
    }

    /** An absolute url stays; a path is resolved against the base url. */
    public HttpUrl resolve(String url) {
        HttpUrl absolute = HttpUrl.parse(url);
        return absolute != null ? absolute : HttpUrl.get(baseUrl).resolve(url);
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    public static DownloadRequest downLoad(String url) {
        return new DownloadRequest(url);
    }
}
