/* Stand-in for RxEasyHttp's BaseBodyRequest (com.zhouyou.http): a form body, or a multipart body once a file is added. */
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Upload progress is reported once, inside build(), as the total file length with done set to
 * true, before any bytes are sent. The library reports progress while the body is written. Each
 * file part is sent as application/octet-stream.
 */
@SuppressWarnings("unchecked")
public abstract class BaseBodyRequest<R extends BaseBodyRequest> extends BaseRequest<R> {
    private final Map<String, File> files = new LinkedHashMap<>();
    private final Map<String, String> fileNames = new LinkedHashMap<>();
    private UIProgressResponseCallBack progress;

    public BaseBodyRequest(String url) {
        super(url);
    }

    public <T> R params(String key, T file, String fileName, UIProgressResponseCallBack callBack) {
        files.put(key, (File) file);
        fileNames.put(key, fileName);
        progress = callBack;
        return (R) this;
    }

    @Override
    protected Request build() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> e : params.entrySet()) {
                form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            body = form.build();
        } else {
            MultipartBody.Builder multi = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.entrySet()) {
                multi.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            long total = 0;
            for (Map.Entry<String, File> e : files.entrySet()) {
                total += e.getValue().length();
                multi.addFormDataPart(e.getKey(), fileNames.get(e.getKey()),
                        RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multi.build();
            if (progress != null) {
                final long length = total;
                EasyHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        progress.onUIResponseProgress(length, length, true);
                    }
                });
            }
        }
        return new Request.Builder().url(httpUrl()).post(body).build();
    }
}
