/*
 * Supplies image file locations on external storage: a uniquely named temporary JPEG in the
 * storage root, timestamped camera files in a hidden folder under an app directory, and path
 * strings for original and compressed image folders. The app directory and camera folder are fixed
 * when the class loads, and getCameraTempFile is the only method that creates a directory.
 */
package garneno.apemoon.com.jrmspeek.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileUtils {
    public  static final String APP_NAME = "YunGou";
    private static final File APP_DIR = new File(Environment.getExternalStorageDirectory() + "/" + APP_NAME);
    private static final File CAMERA_DIR = new File(APP_DIR, "/.camera");
    /**
     * 创建图片临时文件
     **/
    public static File createImageFile() {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile adds generated characters between this prefix and .jpg, so calls within
        // the same second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storeDir = Environment.getExternalStorageDirectory();
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storeDir);
        } catch (IOException e) {
            // the file could not be created; null is returned
        }
        return image;
    }
    /**
     * 获取相机拍照临时文件路径
     **/
    public static File getCameraTempFile() {
        if (!CAMERA_DIR.exists()) {
            CAMERA_DIR.mkdirs();
        }
        return new File(CAMERA_DIR, System.currentTimeMillis() + ".jpg");
    }

    /**
     * 原图保存目录（以分隔符结尾）
     **/
    public static String saveMaxImgFile() {
        // Only builds the path string; the folder itself is not created here.
        return APP_DIR + File.separator + "max" + File.separator;
    }

    /**
     * 压缩图保存目录（以分隔符结尾）
     **/
    public static String saveMinImgFile() {
        return APP_DIR + File.separator + "min" + File.separator;
    }
}
