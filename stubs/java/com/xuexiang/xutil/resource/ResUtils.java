/* Stand-in for XUtil's ResUtils (com.xuexiang.xutil): the application's resources. */
package com.xuexiang.xutil.resource;

import android.content.res.Resources;

import com.xuexiang.xutil.XUtil;

public final class ResUtils {
    public static Resources getResources() {
        return XUtil.getContext().getResources();
    }
}
