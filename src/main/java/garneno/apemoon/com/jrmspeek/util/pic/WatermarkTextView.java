/*
 * A TextView that rotates its whole drawing by a set number of degrees about its centre.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 水印文字：按给定角度旋转后绘制。
 */
public class WatermarkTextView extends TextView {
    private int degrees;

    public WatermarkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDegrees(int degrees) {
        this.degrees = degrees;
        // Redraws so the new angle shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Save and restore keep the rotation from carrying over to anything drawn on the canvas
        // later.
        canvas.save();
        canvas.rotate(degrees, getWidth() / 2f, getHeight() / 2f);
        super.onDraw(canvas);
        canvas.restore();
    }
}
