/* Stand-in for RxEasyHttp's BaseRequest (com.zhouyou.http): the url, its parameters, and the call through OkHttp. */
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {
    protected final String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected boolean accessToken;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    /** Marks the request as one that carries the user's token (no token exists in the stand-in). */
    public R accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return (R) this;
    }

    /** Adds the current time as the parameter "timeStamp". */
    public R timeStamp(boolean timeStamp) {
        if (timeStamp) {
            params.put("timeStamp", String.valueOf(System.currentTimeMillis()));
        }
        return (R) this;
    }

    protected HttpUrl httpUrl() {
        return EasyHttp.getInstance().resolve(url);
    }

    protected abstract Request build();

    /** Runs the request; the callback hears onStart, then onSuccess with the body text or onError, then onCompleted. */
    public void execute(final CallBack<String> callBack) {
        callBack.onStart();
        EasyHttp.getInstance().client().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    fail(callBack, new IOException("HTTP " + response.code()));
                    return;
                }
                final String body = response.body().string();
                EasyHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onSuccess(body);
                        callBack.onCompleted();
                    }
                });
            }
        });
    }

    protected static void fail(final CallBack<?> callBack, final Exception e) {
        EasyHttp.runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(new ApiException(e, 1000));
                callBack.onCompleted();
            }
        });
    }
}
