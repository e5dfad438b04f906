/* Stand-in for SafeWebView's chrome client (com.webview). */
package com.webview;

import android.webkit.WebChromeClient;

public class SafeWebChromeClient extends WebChromeClient {
}
