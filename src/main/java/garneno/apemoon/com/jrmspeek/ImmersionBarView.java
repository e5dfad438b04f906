/*
 * Sizes the top placeholder view each screen passes in. When Utils reports an immersive status
 * bar, the view takes the status bar's height so content starts below it, and turns blue unless
 * Utils.setDarkMode returned true. Otherwise the view is hidden.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import garneno.apemoon.com.jrmspeek.util.Utils;

public class ImmersionBarView {
    public static void ImmersionBarView(Activity activity, View viewtop) {
        boolean isSetStatusBar = Utils.immerseStatusBar(activity);
        boolean isSetDark = Utils.setDarkMode(activity);

        if (isSetStatusBar) // 如果开启了沉浸式，就不要给 toolbar 设置判断颜色了。
        {
            //获取布局参数
            ViewGroup.LayoutParams params = viewtop.getLayoutParams();
            // 得到状态栏的高度
            params.height = Utils.getStatusBarHeight(activity);
            viewtop.setLayoutParams(params);

            if (!isSetDark)
            {
                viewtop.setBackgroundColor(Color.BLUE);
            }
        } else {
            viewtop.setVisibility(View.GONE);
        }
    }

}
