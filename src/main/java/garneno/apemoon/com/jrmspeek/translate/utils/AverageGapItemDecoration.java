/*
 * Converts two dp gaps to pixels for BaseMultiItemDecoration.
 */
package garneno.apemoon.com.jrmspeek.translate.utils;

import android.content.res.Resources;

/**
 * 网格等间距：水平、垂直间距以 dp 给出，换算成像素后交给 BaseMultiItemDecoration。
 */
public class AverageGapItemDecoration extends BaseMultiItemDecoration {

    public AverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, int edgeSpaceDp) {
        // Vertical is passed first and horizontal second, the reverse of this constructor's
        // parameter order.
        super(dp2px(gapVerticalDp), dp2px(gapHorizontalDp));
    }

    private static int dp2px(float dp) {
        // Uses the system display metrics, so no Context is needed.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
