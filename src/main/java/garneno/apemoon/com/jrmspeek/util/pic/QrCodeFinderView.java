/*
 * Draws a scanning frame overlay: a translucent dark mask around a central rectangle, a thin
 * outline of that rectangle and thick lines over its four edges. onMeasure computes all geometry
 * from the measured spec sizes and stores it in the rect and size fields, which onDraw only reads,
 * so the overlay is right only after a measure pass. getScanImageRect maps the same middle
 * rectangle into the coordinates of an image of a given size.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class QrCodeFinderView extends View {

	// 左上右下
	private Rect topRect = new Rect();
	private Rect bottomRect = new Rect();
	private Rect rightRect = new Rect();
	private Rect leftRect = new Rect();
	// 中间的矩形框
	private Rect middleRect = new Rect();
	// 取景框在视图中的位置，拍照后按它裁剪
	public static Rect mFrameRect = new Rect();
	/**
	 * The paints are built once in init and reused on every draw.
	 */
	private Paint finderMaskPaint, framePaint, linerPaint, idcardPaint;
	private static final long ANIMATION_DELAY = 30L;
	private int middleHeight;
	private int leftWidth;
	private int measureedHeight;
	private int measureedWidth;
	private int topHeight;
	/**
	 * Static, so one value is shared by every instance and by any code that sets it before a
	 * redraw.
	 */
	public static boolean bFocused = false;

	public QrCodeFinderView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		init(context);
	}

	public QrCodeFinderView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		finderMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Alpha 128 leaves the dark gray mask about half transparent, so whatever lies beneath
		// shows through around the frame.
		finderMaskPaint.setARGB(128, 30, 30, 30);

		framePaint = new Paint();
		framePaint.setAntiAlias(true);
		framePaint.setDither(true);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth((float) 0.8);
		// 绘制空心矩形
		framePaint.setStyle(Paint.Style.STROKE);

		linerPaint = new Paint();
		linerPaint.setAntiAlias(true);
		linerPaint.setDither(true);
		linerPaint.setColor(Color.GREEN);
		linerPaint.setStrokeWidth(8);
		linerPaint.setStyle(Paint.Style.FILL);

		idcardPaint = new Paint();
		idcardPaint.setAntiAlias(true);
		idcardPaint.setDither(true);
		idcardPaint.setColor(Color.GREEN);
		idcardPaint.setStrokeWidth((float) 0.8);
		idcardPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The four mask rectangles tile everything outside middleRect without overlap, so the
		// frame area stays clear.
		canvas.drawRect(leftRect, finderMaskPaint);
		canvas.drawRect(topRect, finderMaskPaint);
		canvas.drawRect(rightRect, finderMaskPaint);
		canvas.drawRect(bottomRect, finderMaskPaint);
		canvas.drawRect(middleRect, framePaint);

		if (bFocused) {
			linerPaint.setColor(Color.WHITE);
		} else {
			linerPaint.setColor(Color.WHITE);
		}

		// The four lines follow the left, bottom, top and right edges of middleRect with the 8 px
		// linerPaint, thickening the 0.8 px outline.
		final int x1 = leftWidth;
		final int y1 = topHeight;
		final int x2 = leftWidth;
		final int y2 = topHeight + middleHeight;
		canvas.drawLine(x1, y1, x2, y2, linerPaint);

		final int x3 = leftWidth;
		final int y3 = topHeight + middleHeight;
		final int x4 = measureedWidth - leftWidth;
		final int y4 = topHeight + middleHeight;
		canvas.drawLine(x3, y3, x4, y4, linerPaint);

		final int x5 = leftWidth;
		final int y5 = topHeight;
		final int x6 = measureedWidth - leftWidth;
		final int y6 = topHeight;
		canvas.drawLine(x5, y5, x6, y6, linerPaint);

		final int x7 = measureedWidth - leftWidth;
		final int y7 = topHeight;
		final int x8 = measureedWidth - leftWidth;
		final int y8 = topHeight + middleHeight;
		canvas.drawLine(x7, y7, x8, y8, linerPaint);

	}

	/**
	 * Call after measurement; before then the stored sizes are zero. Axes are swapped: the frame's
	 * horizontal extent, scaled by image width over view width, becomes top and bottom, and its
	 * vertical extent, scaled by image height over view height, becomes left and right. Example:
	 * view 1000x2000 and image 2000x1000 give w 2 and h 0.5, so middleRect.left 32 becomes top 64
	 * and middleRect.top 200 becomes left 100.
	 */
	public Rect getScanImageRect(int imgwidth, int imgheight) {
		Rect ret = new Rect();
		double h = (double) imgheight / measureedHeight;
		double w = (double) imgwidth / measureedWidth;
		ret.top = (int) (middleRect.left * w);
		ret.bottom = (int) (middleRect.right * w);
		ret.left = (int) (middleRect.top * h);
		ret.right = (int) (middleRect.bottom * h);
		return ret;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureedWidth = MeasureSpec.getSize(widthMeasureSpec);
		measureedHeight = MeasureSpec.getSize(heightMeasureSpec);
		// The frame takes four fifths of the height and is centred vertically: height 1000 gives
		// middleHeight 800 and topHeight 100, so the frame spans y 100 to 900.
		middleHeight = measureedHeight * 4 / 5;
		topHeight = (measureedHeight - middleHeight) / 2;
		// Fixed 32 px side margins whatever the density; width 720 puts the frame at x 32 to 688.
		leftWidth = 32;
		middleRect.set(leftWidth, topHeight, measureedWidth - leftWidth,
				topHeight + middleHeight);
		mFrameRect.set(middleRect);
		// Top and bottom strips span the full width while side strips cover only the frame's
		// height, so the mask pieces meet without overlapping.
		topRect.set(0, 0, measureedWidth, topHeight);
		leftRect.set(0, topHeight, leftWidth, topHeight + middleHeight);
		rightRect.set(measureedWidth - leftWidth, topHeight, measureedWidth,
				topHeight + middleHeight);
		bottomRect.set(0, topHeight + middleHeight, measureedWidth,
				measureedHeight);
	}

}
