/*
 * Hands a downloaded package file to the system installer through an ACTION_VIEW intent, using a
 * content URI on Android N and later and a plain file URI below that.
 */
package garneno.apemoon.com.jrmspeek.util.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 调用系统安装器安装下载好的安装包。
 */
public class InstallUtil {
    public static void install(Context context, String apkPath) {
        File file = new File(apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity context start the installer; setFlags replaces any flags
        // set before it, so it runs before the addFlags call below, which would otherwise be
        // wiped.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N a file URI passed to another app throws, so the file is shared
            // through FileProvider; this authority has to match the provider the manifest
            // declares.
            uri = FileProvider.getUriForFile(context, "garneno.apemoon.com.jrmspeek.fileprovider", file);
            // Lets the installer read the content URI without holding storage permission itself.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
