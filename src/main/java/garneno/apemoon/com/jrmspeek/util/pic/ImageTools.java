/*
 * Static helpers for photos: reading the EXIF rotation of a file, decoding JPEG bytes with
 * power-of-two downsampling so neither side exceeds 1000 px, and recompressing a bitmap to under
 * about 80 KB before writing it into a cache directory.
 */
package garneno.apemoon.com.jrmspeek.util.pic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理
 */

public class ImageTools {

	/**
	 * Maps EXIF orientation to clockwise degrees; flipped or transposed orientations and
	 * unreadable files give 0.
	 */
	public static int readPictureDegree(String path) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			case ExifInterface.ORIENTATION_NORMAL:
				degree = 0;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	public static Bitmap byteToBitmap(byte[] imgByte) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[100 * 1024];

		// 获取图片的宽度
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this pass only fills outWidth and outHeight, no pixels.
		BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length, options);

		// 缩放的比例
		int scale = 0;
		// Finds the smallest shift that brings both sides to 1000 or less. Example: 4000x3000
		// needs scale 2 (4000>>2 is 1000), so inSampleSize is 4 and the decode comes out about
		// 1000x750.
		while (true) {
			if ((options.outWidth >> scale <= 1000)
					&& (options.outHeight >> scale <= 1000)) {
				break;
			}
			scale++;
		}
		options.inSampleSize = (int) Math.pow(2.0D, scale);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length,
				options);
	}

	public static String compressImage(Bitmap bitmap, String cachePath,
			String fileName, int quantty) throws IOException {
		String imagePathb = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		// Integer division means the loop stops once the data is under 81 KB; 82,000 bytes gives
		// 80 and passes. The first retry uses quantty minus 10, so a caller passing 100 tries 90,
		// 80 and so on, and a quality outside 0 to 100 ends the loop.
		while (baos.toByteArray().length / 1024 > 80) {
			quantty -= 10;
			// Past the lowest quality the last compressed data is kept.
			if ((quantty < 0) || (quantty > 100)) {
				break;
			}
			// 清空baos
			baos.reset();
			// 这里压缩quantty%，把压缩后的数据存放到baos中
			bitmap.compress(Bitmap.CompressFormat.JPEG, quantty, baos);
		}
		// 把压缩后的数据baos存放到ByteArrayInputStream中
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		File flex = new File(cachePath, fileName);
		try (FileOutputStream fos = new FileOutputStream(flex)) {
			byte[] buffer = new byte[8 * 1024];
			int bytesRead = 0;
			while ((bytesRead = isBm.read(buffer)) != -1) {
				fos.write(buffer, 0, bytesRead);
			}
		}
		imagePathb = flex.getPath();
		return imagePathb;
	}

}
