/*
 * Combines bitmaps by drawing on a Canvas: placing a logo at a fixed spot, stretching one image
 * over another, joining two images side by side or stacked after scaling one to match, and cutting
 * a watermark-sized region out of a background with a translucent foreground drawn on it.
 * mergeBitmap, mergeBitmap_LR and mergeBitmap_TB log and return null when either input is null or
 * recycled. mergeWithCrop uses intersect to find its crop region and recycles both inputs. A
 * private helper writes a bitmap to external storage as a JPEG.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapMergeUtils {
	protected static final String TAG = "BitmapMergeUtils";
	
	/**
	 * The output takes the background's size and config, and the logo's top-left corner goes at
	 * pixel (120, 350); any part past the background's edge is clipped.
	 */
	public static Bitmap getU(Bitmap bgBitmap, Bitmap logoBitmap){
		// 新建一张与背景图同样大小的图片
		Bitmap bmp = Bitmap.createBitmap(bgBitmap.getWidth(), bgBitmap.getHeight(), bgBitmap.getConfig());  
		Canvas canvas = new Canvas(bmp);  
		// 从（0，0）开始绘制背景图
		canvas.drawBitmap(bgBitmap, new Matrix(), null);  
		canvas.drawBitmap(logoBitmap, 120, 350, null);  
		  
		return bmp;
	}
	
/**
	 * 把两个位图覆盖合成为一个位图，以底层位图的长宽为基准
	 * @param backBitmap
	 * @param frontBitmap
	 * @return
	 */
	public static Bitmap mergeBitmap(Bitmap backBitmap, Bitmap frontBitmap) {
		
		if (backBitmap == null || backBitmap.isRecycled()
				|| frontBitmap == null || frontBitmap.isRecycled()) {
			Log.e(TAG, "backBitmap=" + backBitmap + ";frontBitmap=" + frontBitmap);
			return null;
		}
		// A mutable ARGB_8888 copy is drawn on, so backBitmap itself is not painted over.
		Bitmap bitmap = backBitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmap); // 初始化画布绘制的图像到icon上
		Rect rectBack = new Rect(0,0,backBitmap.getWidth(), backBitmap.getHeight());;
		Rect rectFront = new Rect(0,0,frontBitmap.getWidth(), frontBitmap.getHeight());;
		// The front is stretched over the whole back area without keeping its aspect ratio: a
		// 100x100 front on a 400x300 back is drawn at 400x300.
		canvas.drawBitmap(frontBitmap, rectFront, rectBack, null);   
		return bitmap;
	}

	public static Bitmap mergeBitmap_LR(Bitmap bitmap1, Bitmap bitmap2,
			boolean bMax) {
		if (bitmap1 == null || bitmap1.isRecycled()
				|| bitmap2 == null || bitmap2.isRecycled()) {
			Log.e(TAG, "leftBitmap=" + bitmap1 + ";rightBitmap=" + bitmap2);
			return null;
		}
		// ------------------------------------
		int heightNew = 0;
		int widthLeft, widthRight;
		float ratioW;
		
		// bMax picks the taller height as the target, otherwise the shorter; on a tie both heights
		// are equal anyway.
		if (bMax) {
			if(bitmap1.getHeight() > bitmap2.getHeight()) {
				heightNew = bitmap1.getHeight();
				
			} else {
				heightNew = bitmap2.getHeight();
			}
		} else {
			if(bitmap1.getHeight() < bitmap2.getHeight()) {
				heightNew = bitmap1.getHeight();
				
			} else {
				heightNew = bitmap2.getHeight();
			}
		}
		// heightNew always equals one of the two heights, so at most one bitmap is scaled, keeping
		// its aspect ratio with the width truncated. Example: left 200x100, right 300x150, bMax
		// true gives heightNew 150, the left becomes 300x150 and the result is 600x150.
		if (bitmap1.getHeight() != heightNew) {
			ratioW = bitmap1.getWidth() * 1.0f / bitmap1.getHeight();
			widthLeft = (int) (ratioW * heightNew);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, widthLeft, heightNew, false);
		} else if(bitmap2.getHeight() != heightNew){
			ratioW = bitmap2.getWidth() * 1.0f / bitmap2.getHeight();
			widthRight = (int) (ratioW * heightNew);
			bitmap2 = Bitmap.createScaledBitmap(bitmap2, widthRight, heightNew, false);
		}
		int w = bitmap1.getWidth() + bitmap2.getWidth();
		int h = heightNew;
		Bitmap mBitmap = Bitmap.createBitmap(w, h,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);

		Rect rect1 = new Rect();
		rect1.top = 0;
		rect1.bottom = h;
		rect1.left = 0;
		rect1.right = bitmap1.getWidth();
		Rect rectTmp = new Rect(0, 0, bitmap1.getWidth(), h);
		// Source and destination rects are the same size, so each image is copied 1:1, with the
		// right one starting where the left ends.
		canvas.drawBitmap(bitmap1, rectTmp, rect1, null);

		Rect rect2 = new Rect();
		rect2.left = bitmap1.getWidth();
		rect2.right = w;
		rect2.top = 0;
		rect2.bottom = h;
		rectTmp = new Rect(0, 0, bitmap2.getWidth(), h);
		canvas.drawBitmap(bitmap2, rectTmp, rect2, null);
		return mBitmap;
	}
	public static Bitmap mergeBitmap_TB(Bitmap bitmap1, Bitmap bitmap2,
			boolean bMax) {
		if (bitmap1 == null || bitmap1.isRecycled()
				|| bitmap2 == null || bitmap2.isRecycled()) {
			Log.e(TAG, "topBitmap=" + bitmap1 + ";bottomBitmap=" + bitmap2);
			return null;
		}
		// ------------------------------------
		int widthNew = 0;
		int heightUp, heightDown;
		float ratioH;
		
		// Mirrors the left-right merge with the axes swapped: bMax picks the wider width,
		// otherwise the narrower.
		if (bMax) {
			if(bitmap1.getWidth() > bitmap2.getWidth()) {
				widthNew = bitmap1.getWidth();
			} else {
				widthNew = bitmap2.getWidth();
				
			}
		} else {
			if(bitmap1.getWidth() < bitmap2.getWidth()) {
				widthNew = bitmap1.getWidth();
			} else {
				widthNew = bitmap2.getWidth();
				
			}
		}
		// Example: top 100x50, bottom 200x300, bMax false gives widthNew 100, the bottom is scaled
		// by ratio 1.5 to 100x150, and the result is 100x200.
		if (bitmap1.getWidth() != widthNew) {
			ratioH = bitmap1.getHeight() * 1.0f / bitmap1.getWidth();
			heightUp = (int) (ratioH * widthNew);
			bitmap1 = Bitmap.createScaledBitmap(bitmap1, widthNew, heightUp, false);
		} else if(bitmap2.getWidth() != widthNew){
			ratioH = bitmap2.getHeight() * 1.0f / bitmap2.getWidth();
			heightDown = (int) (ratioH * widthNew);
			bitmap2 = Bitmap.createScaledBitmap(bitmap2, widthNew, heightDown, false);
		}
		int w = widthNew;
		int h = bitmap1.getHeight() + bitmap2.getHeight();
		Bitmap mBitmap = Bitmap.createBitmap(w, h,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mBitmap);

		Rect rect1 = new Rect();
		rect1.left = 0;
		rect1.right = w;
		rect1.top = 0;
		rect1.bottom = bitmap1.getHeight();
		Rect rectTmp = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
		canvas.drawBitmap(bitmap1, rectTmp, rect1, null);

		Rect rect2 = new Rect();
		rect2.left = 0;
		rect2.right = w;
		rect2.top = bitmap1.getHeight();
		rect2.bottom = h;
		rectTmp = new Rect(0, 0, bitmap2.getWidth(), bitmap2.getHeight());
		canvas.drawBitmap(bitmap2, rectTmp, rect2, null);
		return mBitmap;
	}
	/**
	 * @方法功能:把两个位图覆盖合成为一个位图，允许混合不同区域的水印，并且透明度可调
	 * @param background
	 * @param foreground
	 * @param xXishu  水印横向位置占背景宽度的比例
	 * @param yXishu  水印纵向位置占背景高度的比例
	 * @param alphaValue  0-255
	 * @return bitmap
	 */                                             
	public static Bitmap mergeWithCrop(Bitmap background, Bitmap foreground,float xXishu,float yXishu,int alphaValue) {
			
	    int foreHeight = foreground.getHeight();//水印高度
	    int foreWidth = foreground.getWidth();// 水印宽度
	    int bgHeight = background.getHeight();//图片高度
	    int bgWidth = background.getWidth();// 图片宽度

	     
	    // The fractions place the watermark's top-left corner relative to the background's size;
	    // values outside 0 to 1 put it partly or wholly outside.
	    int newX = (int)(bgWidth*xXishu);
	    int newY = (int)(bgHeight*yXishu);
	    Rect watermarkRect = new Rect(newX,newY,foreWidth+newX,foreHeight+newY);// 水印区域
	    Rect imageRect = new Rect(0, 0, bgWidth, bgHeight);// 图片本身区域
	     
	  // The result is only the overlap of the watermark box with the background. Example: a
	  // 100x100 background, a 30x20 watermark and fractions 0.5 and 0.25 give the box
	  // (50,25,80,45), so a 30x20 region starting at (50,25) is cut out.
	  Rect cropRect = intersect(watermarkRect,imageRect);//drawBitmap这个方法是根据图片左上角来确定位置的，rect定位矩形是以这个图片的坐标系来算的，也就是说这个的0，0点就是图片的左上角
	  
	    //裁剪图片
	   int newW = cropRect.right - cropRect.left;
	   int newH = cropRect.bottom - cropRect.top;
	   // When the crop starts at the origin, one pixel is trimmed from both its width and its
	   // height before cutting.
	   if(cropRect.left==0 && cropRect.top==0){
	    newW -= 1;
	    newH -= 1;
	   }
	   Bitmap newbg = Bitmap.createBitmap(background, cropRect.left, cropRect.top, newW, newH);
	   // Both inputs are recycled here and after drawing, so callers must not use background or
	   // foreground after this call.
	   background.recycle();
	   //合成图片
	   Canvas canvas = new Canvas(newbg);
	   Paint paint = new Paint();    //建立画笔
	   paint.setAlpha(alphaValue);   //画笔设置透明度（0-255）
	  
	   int x=0;
	   int y=0;
	   // The foreground is drawn at the crop's origin. A negative offset such as newX -10 shifts
	   // it left, so only the part that lay inside the background shows.
	   if(newX >= 0){                 
	    x = 0;
	   }else{
	    x = newX;
	   }
	   if(newY >= 0){
	    y = 0;
	   }else{
	    y = newY;
	   }

	   canvas.drawBitmap(foreground,x,y,paint); //绘制水印
	   foreground.recycle();        //释放bitmap
	   return newbg;
	}
	 
	/**   
	  * 找出两个矩形的交集的左,右,上,下位置信息,放入一个新的矩形   
	  * @param srcRect   
	  * @param desRect   
	  * @return 交集矩形，不相交时返回 null
	  */    
	public static Rect intersect(Rect srcRect, Rect desRect) {    
	        Rect retRect = new Rect();    
	        retRect.left = Math.max(srcRect.left, desRect.left);    
	        retRect.top = Math.max(srcRect.top, desRect.top);    
	        retRect.right = Math.min(srcRect.right, desRect.right);    
	        retRect.bottom = Math.min(srcRect.bottom, desRect.bottom);    
	        // Rects that only touch give an empty rect, not null: (0,0,10,10) and (10,0,20,10)
	        // yield left = right = 10.
	        if (retRect.left > retRect.right || retRect.top > retRect.bottom) {    
	            return null;    
	        }    
	        return retRect;    
	}
	
	/**
	 * Writes the bitmap as a quality-100 JPEG into a 00jrm folder at the external storage root,
	 * named by the current time in milliseconds. Write errors are only printed, and the path is
	 * returned either way.
	 */
	private String saveImageToGallery(Bitmap bmp) {
		// 保存图片
		String storePath = Environment.getExternalStorageDirectory()
				.getAbsolutePath()
				+ File.separator + "00jrm";
		File appDir = new File(storePath);
		if (!appDir.exists()) {
			appDir.mkdir();
		}
		String fileName = System.currentTimeMillis() + ".jpg";
		File file = new File(appDir, fileName);
		FileOutputStream fos;
		try {
			fos = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return file.getAbsolutePath();
	}
	
}
