/*
 * Application entry point that keeps a static reference to itself and sets up the crash reporter,
 * XUtil and EasyHttp once per process in onCreate. getAppContext returns null until onCreate has
 * run. Bugly is told to upload reports only from the main process, found by reading the process
 * name from /proc.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xutil.XUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.cache.converter.SerializableDiskConverter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MApplication extends Application {
    private static Application app;

    public static Context getAppContext() {
        // Returns null when called before Application.onCreate has stored the instance.
        return MApplication.app == null ? null : MApplication.app.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MApplication.app = this;
        initLibraries();

    }

    private void initLibraries() {
        //bugly初始化
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Reports upload only from the process whose name equals the package name, or when the
        // name could not be read.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        // XUtil must be initialised before any code, such as LoginActivity's clipboard access,
        // calls XUtil.getContext.
        XUtil.init(this);
        EasyHttp.init(this);

        EasyHttp.getInstance()
                .setReadTimeOut(60 * 1000)
                .setWriteTimeOut(60 * 1000)
                .setConnectTimeout(60 * 1000)
                .setRetryCount(3)//默认网络不好自动重试3次
                .setRetryDelay(500)//每次延时500ms重试
                .setRetryIncreaseDelay(500)//每次延时叠加500ms
                .setBaseUrl("https://service.example/springocr/")
                .setCacheDiskConverter(new SerializableDiskConverter())//默认缓存使用序列化转化
                .setCacheMaxSize(50 * 1024 * 1024)//设置缓存大小为50M
                .setCacheVersion(1);//缓存版本为1


    }

    /**
     * Reads the first line of /proc/<pid>/cmdline. Its NUL padding is removed by trim, because
     * String.trim strips all characters up to U+0020, so the name can equal the package name. Any
     * failure returns null, and the reader is closed in every case.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
