/* Stand-in for XUtil (com.xuexiang.xutil), not served in a usable form: keeps the application context. */
package com.xuexiang.xutil;

import android.app.Application;
import android.content.Context;

public final class XUtil {
    private static Application context;

    public static void init(Application application) {
        context = application;
    }

    public static Context getContext() {
        return context;
    }
}
