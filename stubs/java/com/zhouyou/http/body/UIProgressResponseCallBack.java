/* Stand-in for RxEasyHttp's UIProgressResponseCallBack (com.zhouyou.http): upload progress on the main thread. */
package com.zhouyou.http.body;

public abstract class UIProgressResponseCallBack {
    public abstract void onUIResponseProgress(long bytesWritten, long contentLength, boolean done);
}
