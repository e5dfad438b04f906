/*
 * Shows a web page whose URL and heading come from the launching intent's "urls" and "title"
 * extras, inside a SafeWebView with JavaScript, DOM storage and an app cache turned on and a
 * native object exposed to page scripts as "AndroidNative". While the page loads, a Timer fires
 * every second on its own thread and posts a message to handler2, which runs on the main thread,
 * shows the web view's progress in a ProgressDialog and dismisses it once progress reaches 80. The
 * web view's timers follow the activity's resume and pause, and onDestroy cancels the Timer and
 * tears the web view down.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.webview.NativeInterface;
import com.webview.SafeWebChromeClient;
import com.webview.SafeWebView;
import com.webview.SafeWebViewClient;

import java.util.Timer;
import java.util.TimerTask;

import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class StudyContentActivity extends BaseActivity {

    private Toolbar toolbar;
    private View view;
    private SafeWebView mWebView;
    private TextView allTitel;
    private LinearLayout mRoot;
    private ProgressDialog progressDialog;
    private TimerTask task;
    /**
     * One Timer is created with the activity, so the single cancel in onDestroy stops the only
     * schedule placed on it.
     */
    private final Timer timer = new Timer();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_content);
        ActivityManager.getInstance().addActivity(StudyContentActivity.this);
        allTitel = (TextView) findViewById(R.id.allTitel);
        bindsView();
        initWebSettings();
        initListener();
        // The interface is injected before loadUrl, so it already exists when the page's scripts
        // first run.
        initinject();
        // getExtras() returns null when the intent carries no extras, and the next line would then
        // throw; callers must supply both keys, as StudyActivity.onClickSTTree does.
        Bundle bundle = getIntent().getExtras();//得到传过来的bundle
        String url = bundle.getString("urls");
        String type = bundle.getString("title");
        mWebView.loadUrl(url);
        allTitel.setText(type);
        progressDialog = new ProgressDialog(StudyContentActivity.this);
        progressDialog.setTitle("提示！");
        progressDialog.setMessage("正在加载，请稍后...");
        // The dialog is shown before the timer starts, so the first progress update has a visible
        // dialog to write into.
        progressDialog.show();
        task = new TimerTask() {
            @Override
            public void run() {
                // handler2 does not check what, so the value 1 plays no part in how the tick is
                // handled.
                Message message = new Message();
                message.what = 1;
                handler2.sendMessage(message);
            }
        };
        // The first tick comes after 1 s and then one every 1 s; ticks keep arriving after the
        // dialog is dismissed until onDestroy cancels the timer.
        timer.schedule(task, 1000, 1000);
    }

    private void bindsView() {

        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView = (SafeWebView) findViewById(R.id.web_view);
        // 禁用Android对Webview的辅助功能(开发者选项中的:"检查屏幕内容"、“选择删除”)
        mWebView.disableAccessibility(getApplicationContext());
    }

    //初始化设置webview属性方法
    @SuppressWarnings("deprecation")
    private void initWebSettings() {
        WebSettings setting = mWebView.getSettings();
        // Returns early when no settings object is available, leaving the web view with its
        // defaults.
        if (setting == null) return;
        //设置支持javascript脚本
        setting.setTextZoom(100);
        setting.setJavaScriptEnabled(true);
        setting.setDomStorageEnabled(true);
        setting.setDatabaseEnabled(true);
        // Images load automatically only on KitKat and later; on older releases this is set to
        // false.
        setting.setLoadsImagesAutomatically(hasKitkat());
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 bytes gives an 8 MiB app cache, stored under the app's private cache
        // directory.
        setting.setAppCacheMaxSize(8 * 1024 * 1024);
        setting.setAppCachePath(getCacheDir().getAbsolutePath());
        // A separate database path is set only below KitKat, because the hasKitkat() check skips
        // it on newer releases.
        if (!hasKitkat()) {
            setting.setDatabasePath(getDatabasePath("html").getPath());
        }
        // 不保存密码
        setting.setSavePassword(false);
        // 支持放大缩小
        setting.setSupportZoom(true);
        // 设置 User-Agent
        setting.setUserAgentString("");
        //是否允许从文件方式去使用WebView
        setting.setAllowFileAccess(true);
        //禁止从文件URL中去使用JavaScript 对于Android 4.1或者更高的版本，可以通过这个API来关闭同源策略去防止JavaScript从ＵＲＬ中去调用其他目录下的资源。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting.setAllowFileAccessFromFileURLs(false);
        }
        //禁止从各种URL中去使用JavaScript通过设置WebView.getSettings().setAllowUniversalAccessFromFileURLs (false)这个API方法来关闭同源策略。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setting.setAllowUniversalAccessFromFileURLs(false);
        }
    }

    private void initinject() {
        // 以 "AndroidNative" 名称向页面脚本暴露本地接口
        mWebView.addJavascriptInterface(new NativeInterface(StudyContentActivity.this), "AndroidNative");
    }

    private void initListener() {
        mWebView.setWebViewClient(new SafeWebViewClient());
        mWebView.setWebChromeClient(new SafeWebChromeClient());
    }

    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // mWebView is set to null in onDestroy, and a tick already queued can still be
            // delivered after that, so this check must come before any use of it.
            if (mWebView == null) return;
            if (progressDialog == null) return;
            // For example, progress 45 shows "正在加载45%，请稍后..."; at 80 or more the dialog is
            // dismissed, and each later tick calls dismiss again on the already closed dialog.
            if (mWebView.getProgress() < 80) {
                progressDialog.setMessage("正在加载" + mWebView.getProgress() + "%，请稍后...");
            } else {
                progressDialog.dismiss();
            }

        }
    };

    public void onClickCamre(View v) {
        startActivity(new Intent(StudyContentActivity.this, StudyNotebookLeiBieMuActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resumeTimers and pauseTimers act on every WebView in the process, not only this one, so
        // they are paired with onResume and onPause.
        mWebView.onResume();
        mWebView.resumeTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
        mWebView.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled first so that no new ticks are scheduled while the web view is being torn
        // down.
        timer.cancel();
        if (mRoot != null) {
            mRoot.removeView(mWebView);
        }
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.clearMatches();
            mWebView.clearHistory();
            mWebView.clearSslPreferences();
            mWebView.clearCache(true);
            // Loading a blank page unloads the current document and its scripts before the view is
            // destroyed.
            mWebView.loadUrl("about:blank");
            mWebView.removeAllViews();
            // On releases below API 18 the "AndroidNative" interface is removed explicitly before
            // destroy.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                mWebView.removeJavascriptInterface("AndroidNative");
            }
            mWebView.destroy();
        }
        // Cleared so that handler2's null check stops any tick that is still queued.
        mWebView = null;
    }

    private static boolean hasKitkat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

}
