/* Stand-in for SafeWebView (com.webview), published nowhere: a WebView with the members the app calls. */
package com.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SafeWebView extends WebView {
    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
    }

    /** Turns off the accessibility bridge, which older WebViews exposed to pages. */
    public void disableAccessibility(Context context) {
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
    }
}
