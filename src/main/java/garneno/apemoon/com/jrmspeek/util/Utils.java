/*
 * Adjusts an activity's status bar and reads its height in pixels. The methods are independent,
 * and each boolean result tells whether the running API level allowed the change.
 */
package garneno.apemoon.com.jrmspeek.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * 状态栏工具：沉浸式状态栏、深色图标和状态栏高度。
 */
public class Utils {

    //开启透明状态栏，成功返回 true
    public static boolean immerseStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }
        return false;
    }

    //状态栏使用深色图标，成功返回 true
    public static boolean setDarkMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR-ing the light-status-bar flag into the current flags keeps any visibility flags
            // already set instead of replacing them.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            return true;
        }
        return false;
    }

    //状态栏高度（像素）
    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, so the height falls back to 0.
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
