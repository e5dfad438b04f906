/*
 * Adds view-to-bitmap rendering to the inherited merge helpers.
 */
package garneno.apemoon.com.jrmspeek.translate.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import garneno.apemoon.com.jrmspeek.util.pic.BitmapMergeUtils;

/**
 * 海报图片：合并两张图（BitmapMergeUtils），把界面上的海报画成图片。
 */
public class BitmapUtil extends BitmapMergeUtils {

    public Bitmap view2Bitmap(View view) {
        // Each side is at least 1 because createBitmap rejects a zero size, as for a view not yet
        // laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
