/*
 * Routes OkHttp logging-interceptor output to Android's debug log under the tag HttpLogInfo, one
 * entry per message.
 */
package garneno.apemoon.com.jrmspeek.util;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Okhttp日志打印类
 */
public class HttpLog implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
