/* Stand-in for RxEasyHttp's HttpLog (com.zhouyou.http). */
package com.zhouyou.http.utils;

import android.util.Log;

public class HttpLog {
    public static void e(String msg) {
        Log.e("RxEasyHttp", msg);
    }
}
