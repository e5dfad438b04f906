/*
 * Draws a camera viewfinder overlay. onMeasure lays out a centred frame rectangle and four mask
 * rectangles around it. onDraw dims the masks, strokes the frame and traces its edges with thick
 * lines. getScanImageRect maps the frame into image coordinates. All the rectangles are fields
 * filled during measuring, so drawing and mapping rely on onMeasure having run first.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class FinderView extends View {

	private static final long ANIMATION_DELAY = 30L;;
	private Paint finderMaskPaint, framePaint, linerPaint, idcardPaint;

	/**
	 * Static, so one value is shared by every FinderView; onDraw reads it on each draw.
	 */
	public static boolean bFocused;
	private int measureedWidth;
	private int measureedHeight;
	private int leftWidth;
	private int topHeight;
	private int middleHeight;

	private Rect middleRect = new Rect();
	private Rect topRect = new Rect();
	private Rect bottomRect = new Rect();
	private Rect rightRect = new Rect();
	private Rect leftRect = new Rect();

	public FinderView(Context context) {
		super(context);
		init(context);
	}

	public FinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The four mask rects cover everything outside middleRect, and the translucent dark gray
		// paint (alpha 128) dims all but the frame.
		canvas.drawRect(leftRect, finderMaskPaint);
		canvas.drawRect(topRect, finderMaskPaint);
		canvas.drawRect(rightRect, finderMaskPaint);
		canvas.drawRect(bottomRect, finderMaskPaint);
		canvas.drawRect(middleRect, framePaint);
		if (bFocused) {
			linerPaint.setColor(Color.parseColor("#8A8A8A"));
		} else {
			linerPaint.setColor(Color.parseColor("#8A8A8A"));
		}
		
		// Each line runs along one edge of middleRect with the 8 px stroke, giving a thick border
		// over the thin white frame stroke.
		canvas.drawLine(leftWidth, topHeight, leftWidth,
				topHeight + middleHeight, linerPaint);
		canvas.drawLine(leftWidth, topHeight + middleHeight, measureedWidth
				- leftWidth, topHeight + middleHeight, linerPaint);
		canvas.drawLine(leftWidth, topHeight, measureedWidth - leftWidth,
				topHeight, linerPaint);
		canvas.drawLine(measureedWidth - leftWidth, topHeight, measureedWidth
				- leftWidth, topHeight + middleHeight, linerPaint);
	}

	private void init(Context context) {
		finderMaskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		finderMaskPaint.setARGB(128, 30, 30, 30);
		framePaint = new Paint();
		framePaint.setAntiAlias(true);
		framePaint.setDither(true);
		framePaint.setColor(Color.WHITE);
		framePaint.setStrokeWidth(0.8f);
		framePaint.setStyle(Paint.Style.STROKE);
		linerPaint = new Paint();
		linerPaint.setAntiAlias(true);
		linerPaint.setDither(true);
		linerPaint.setColor(Color.GREEN);
		linerPaint.setStrokeWidth(8f);
		linerPaint.setStyle(Paint.Style.FILL);
		idcardPaint = new Paint();
		idcardPaint.setAntiAlias(true);
		idcardPaint.setDither(true);
		idcardPaint.setColor(Color.GREEN);
		idcardPaint.setStrokeWidth(0.8f);
		idcardPaint.setStyle(Paint.Style.STROKE);
	}

	// 将取景框区域换算到 w x h 的图像坐标中（横竖互换）
	public Rect getScanImageRect(int w, int h) {
		Rect scanRect = new Rect();
		// View x maps to image y and view y to image x, so w scales the frame's left and right and
		// h scales its top and bottom. Example: a 500x1000 view with w 1000 and h 500 gives scales
		// 0.5 and 2, so the frame (32,100,468,900) becomes left 50, top 64, right 450, bottom 936.
		double widthScale = ((double) h) / measureedHeight;
		double heightScale = ((double) w) / measureedWidth;
		scanRect.top = (int) (middleRect.left * heightScale);
		scanRect.bottom = (int) (middleRect.right * heightScale);
		scanRect.left = (int) (middleRect.top * widthScale);
		scanRect.right = (int) (middleRect.bottom * widthScale);
		return scanRect;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		measureedWidth = MeasureSpec.getSize(widthMeasureSpec);
		measureedHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Integer math, e.g. 1000 gives 800. The frame is centred vertically with fixed 32 px side
		// margins, as in QrCodeFinderView: height 1000 puts it at y 100 to 900.
		middleHeight = measureedHeight * 4 / 5 ;
		topHeight = (measureedHeight - middleHeight) / 2;
		leftWidth = 32;
		middleRect.set(leftWidth, topHeight, measureedWidth
				- leftWidth, topHeight + middleHeight);
		// The top and bottom masks span the full width, while the side masks cover only the
		// frame's height, so the four never overlap.
		topRect.set(0, 0, measureedWidth, topHeight);
		leftRect.set(0, topHeight, leftWidth, topHeight
				+ middleHeight);
		rightRect.set(measureedWidth - leftWidth, topHeight,
				measureedWidth, topHeight + middleHeight);
		bottomRect.set(0, topHeight + middleHeight, measureedWidth,
				measureedHeight);
	}

}
