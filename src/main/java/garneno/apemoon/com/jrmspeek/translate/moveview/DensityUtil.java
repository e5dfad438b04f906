/*
 * Converts dp to whole pixels using the context's screen density.
 */
package garneno.apemoon.com.jrmspeek.translate.moveview;

import android.content.Context;

/**
 * dp 换算成像素
 */
public class DensityUtil {
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 gives 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
