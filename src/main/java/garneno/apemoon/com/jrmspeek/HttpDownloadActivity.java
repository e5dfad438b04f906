/*
 * Downloads an app update and hands it to the system installer. It reads the APK address from the
 * APPURL extra and downloads it with EasyHttp into the app's external downloads directory as
 * JRMEnglish.apk. A horizontal dialog the user cannot dismiss tracks the progress. The callbacks
 * drive it: onStart shows it, update sets the percentage, and onError dismisses it. On completion
 * the activity launches the package installer, calls ActivityManager.exit, and kills its own
 * process.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;

import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class HttpDownloadActivity extends AppCompatActivity {
    private ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_http_download);

        // Max of 100 matches the percentage computed in update; the dialog cannot be canceled by
        // back or outside taps.
        dialog = new ProgressDialog(this);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMessage("正在下载更新文件...");
        dialog.setTitle("请勿操作！");
        dialog.setMax(100);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Intent intent = getIntent();
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        // trim strips surrounding whitespace from the address; a missing APPURL extra or bundle
        // throws here.
        String appurl = bundle.getString("APPURL").trim();
        downloadApk(this, appurl);
    }

    private void downloadApk(Context context, String appurl) {
        EasyHttp.downLoad(appurl)
                .savePath(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath())
                .saveName("JRMEnglish.apk")
                .execute(new DownloadProgressCallBack<String>() {
                    @Override
                    public void update(long bytesRead, long contentLength, boolean done) {
                        // An unknown length (0 or -1) shows no progress.
                        int progress = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : 0;
                        // Multiplying before dividing keeps integer precision: 5000 of 20000 bytes
                        // gives 500000 / 20000 = 25, where dividing first would give 0.
                        HttpLog.e(progress + "% ");
                        dialog.setProgress(progress);
                        if (done) dialog.setMessage("下载完成");
                    }

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onComplete(String path) {
                        showToast("文件保存路径：" + path);
                        Intent installIntent = new Intent(Intent.ACTION_INSTALL_PACKAGE);
                        // Below Android 7.0 a file URI can go straight to the installer. From 7.0
                        // on, passing a file URI to another app throws FileUriExposedException, so
                        // the APK is shared through FileProvider with a read grant.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                            installIntent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
                            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        } else {
                            //由于没有在Activity环境下启动Activity,设置下面的标签
                            installIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Uri apkUri = FileProvider.getUriForFile(context, "garneno.apemoon.com.jrmspeek.fileprovider", new File(path));
                            //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致   参数3 共享的文件，即apk包的file类
                            installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        }
                        // The dismiss and finish calls come before killProcess, which ends the
                        // process at once, so nothing after it runs.
                        context.startActivity(installIntent);
                        dialog.dismiss();
                        finish();
                        ActivityManager.getInstance().exit();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onError(ApiException e) {
                        showToast(e.getMessage());
                        dialog.dismiss();
                    }
                });
    }

    private void showToast(String msg) {
    }


}
