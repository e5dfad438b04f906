/*
 * Checks for an app update and starts the download when one exists. onCreate launches MyTask,
 * which fetches the version reply from UpdateApi off the main thread; onPostExecute compares its
 * APPVERSION with the installed versionCode and, if the server's is higher, stores APPURL and
 * binds DownloadService. The connection callback then passes that stored URL to the service's
 * binder, so appUrl must be set before bindService is called, and onDestroy reads the same field
 * to decide whether to unbind.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.external.update.UpdateApi;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

/**
 * 检查更新：向服务器查询版本号，比本机新时用 DownloadService 下载安装包，否则提示已是最新版本。
 */
public class DownloadActivity extends BaseActivity {
    private TextView text;
    /**
     * Stays null unless a newer version was found, so a non-null value also means bindService was
     * called.
     */
    private String appUrl;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            ((DownloadService.DownloadBinder) service).startDownload(appUrl);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        ActivityManager.getInstance().addActivity(this);
        ImmersionBarView.ImmersionBarView(this, findViewById(R.id.view));
        ((Toolbar) findViewById(R.id.toolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        text = (TextView) findViewById(R.id.download_text);
        text.setText("正在检查更新…");
        new MyTask().execute();
    }

    private class MyTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return new UpdateApi().getTransResult();
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                JSONObject object = new JSONObject(result);
                // APPVERSION arrives as a string and is compared as an integer: "12" against an
                // installed versionCode of 11 starts the download, while "11" shows the up-to-date
                // message.
                int version = Integer.parseInt(object.getString("APPVERSION"));
                if (version > ZUtils.getASVersionName()) {
                    appUrl = object.getString("APPURL");
                    text.setText("发现新版本：" + version + "，正在下载…");
                    bindService(new Intent(DownloadActivity.this, DownloadService.class), connection, Context.BIND_AUTO_CREATE);
                } else {
                    text.setText("已是最新版本！");
                }
            } catch (JSONException | NullPointerException | NumberFormatException e) {
                text.setText("无法连接服务器，请稍后再试！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (appUrl != null) {
            unbindService(connection);
        }
        super.onDestroy();
    }
}
