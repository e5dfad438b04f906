/*
 * Runs a bound service that downloads an APK through the system DownloadManager and passes the
 * finished file to the installer. A client binds, calls startDownload to queue the request and
 * keep its id, and polls getProgress with that id. Both methods rely on the manager and the
 * id-to-path map created in onCreate, so onCreate must run before either. When the system
 * announces a finished download, the receiver registered in onCreate looks the id up in that
 * shared map. On a match it sets the file's permissions and starts installation; onDestroy
 * unregisters the receiver.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.LongSparseArray;

import java.io.File;

import garneno.apemoon.com.jrmspeek.util.download.IOUtils;
import garneno.apemoon.com.jrmspeek.util.download.InstallUtil;
import garneno.apemoon.com.jrmspeek.util.download.SystemManager;

public class DownloadService extends Service {
    /**
     * Maps each id returned by enqueue to its target file's absolute path; the receiver only
     * installs ids found here, so other finished downloads are just logged.
     */
    private LongSparseArray<String> mApkPaths;
    private DownloadManager mDownloadManager;
    private DownloadFinishReceiver mReceiver;
    private DownloadBinder mBinder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        /**
         * Calls IOUtils.clearApk with the same file name before queuing, then targets the app's
         * external downloads directory. Returns the DownloadManager id that callers later pass to
         * getProgress.
         */
        public long startDownload(String url) {
            IOUtils.clearApk(DownloadService.this, "JRMEnglish.apk");

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            File apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "JRMEnglish.apk");
            request.setDestinationUri(Uri.fromFile(apk));
            long id = mDownloadManager.enqueue(request);
            Log.d("DownloadBinder", apk.getAbsolutePath());
            // Stored before returning so the completion broadcast can find this path by id.
            mApkPaths.put(id, apk.getAbsolutePath());
            return id;
        }

        /**
         * 根据下载的ID，得到下载的文件总量，下载的文件下载量，计算出下载百分比返回给调用者，在UI上显示下载进度
         */
        public int getProgress(long id) {
            // Stays 0 when the query finds no row for this id.
            int progress = 0;
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(id);
            Cursor cursor = null;
            try {
                cursor = mDownloadManager.query(query);
                if (cursor != null && cursor.moveToFirst()) {
                    // currentSize is a float so the division below is floating point: 512 of 1024
                    // bytes gives 0.5 * 100 = 50, where int division would give 0.
                    float currentSize = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                    int totalSize = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                    progress = (int) ((currentSize / totalSize) * 100);
                }
            } finally {
                // Closed in finally so the cursor is released even if a column lookup throws.
                if (null != cursor) {
                    cursor.close();
                }
            }
            return progress;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        mDownloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);//DownloadManager初始化
        mApkPaths = new LongSparseArray<String>();

        mReceiver = new DownloadFinishReceiver();
        registerReceiver(mReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));//注册广播，监听下载完成
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mReceiver);// 取消广播
        super.onDestroy();
    }

    private class DownloadFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Defaults to -1 when the broadcast carries no download id.
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Null for any id this service did not enqueue, because the map is only filled in
            // startDownload.
            String apkPath = mApkPaths.get(id);
            Log.d("DownloadFinishReceiver", String.valueOf(apkPath));
            if (apkPath != null && !apkPath.isEmpty()) {
                SystemManager.setPermission(apkPath);
                InstallUtil.install(context, apkPath);
            } else {
                Log.e("DownloadFinishReceiver", "apkPath is null");
            }
        }
    }
}
