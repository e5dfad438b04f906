/*
 * Removes an earlier download of the given file name from the app's external Downloads folder, if
 * one is present, before a new download.
 */
package garneno.apemoon.com.jrmspeek.util.download;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 删除下载目录中以前下载的同名安装包。
 */
public class IOUtils {
    public static void clearApk(Context context, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File apk = new File(dir, fileName);
        if (apk.exists()) {
            apk.delete();
        }
    }
}
