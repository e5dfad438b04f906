/* Stand-in for SafeWebView's NativeInterface (com.webview): the object pages reach as AndroidNative. */
package com.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

public class NativeInterface {
    private final Context context;

    public NativeInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showToast(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
