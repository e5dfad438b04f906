/* Stand-in for RxEasyHttp's DownloadRequest (com.zhouyou.http): saves the answer to savePath/saveName. */
package com.zhouyou.http.request;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    @Override
    protected Request build() {
        return new Request.Builder().url(httpUrl()).get().build();
    }

    @Override
    public void execute(final CallBack<String> callBack) {
        final DownloadProgressCallBack<String> cb = (DownloadProgressCallBack<String>) callBack;
        cb.onStart();
        EasyHttp.getInstance().client().newCall(build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(cb, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    fail(cb, new IOException("HTTP " + response.code()));
                    return;
                }
                final File file = new File(savePath, saveName);
                file.getParentFile().mkdirs();
                final long length = response.body().contentLength();
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(file);
                byte[] buf = new byte[8192];
                long read = 0;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    read += n;
                }
                out.close();
                final long total = read;
                EasyHttp.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        cb.update(total, length > 0 ? length : total, true);
                        cb.onComplete(file.getPath());
                    }
                });
            }
        });
    }
}
