/*
 * Static helpers shared by the screens: network checks and a settings prompt, timestamp and
 * version lookups, device id, an English-text test, parsing of OCR JSON, URL query building via
 * HttpGet, and a PDF download. Only isFastDoubleClick keeps state, the time of the last accepted
 * click, and it is synchronized so concurrent callers see one value. DowPdfName is asynchronous:
 * OkHttp calls back on a background thread, and the outcome is posted to the main looper, where
 * the progress dialog is dismissed and a toast is shown.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.external.word.HttpGet;
import garneno.apemoon.com.jrmspeek.util.HttpOkhUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 常用工具：网络、时间、版本号、设备号、文本判断、OCR 结果解析和 PDF 下载。
 */
public class ZUtils {
    //两次点击的最短间隔（毫秒）
    private static final int MIN_CLICK_DELAY_TIME = 500;
    /**
     * Starts far in the past so the first click always passes, while staying at half of
     * Long.MIN_VALUE keeps time minus this value from overflowing.
     */
    private static long lastClickTime = Long.MIN_VALUE / 2;

    //字符串不为 null 且不为空
    public static boolean isNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    //防止连续点击：间隔太短返回 true
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.uptimeMillis();
        // With the last accepted click at 1000 ms, a click at 1300 is rejected (300 < 500) and one
        // at 1600 is accepted; uptimeMillis is used because adjusting the wall clock does not
        // change it.
        if (time - lastClickTime < MIN_CLICK_DELAY_TIME) {
            return true;
        }
        // Only accepted clicks move the reference time, so a burst of rejected taps does not
        // extend the blocking window.
        lastClickTime = time;
        return false;
    }

    //网络是否可用
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    //没有网络时提示用户打开网络设置
    public static void setNetworkMethod(final Context context) {
        new AlertDialog.Builder(context).setTitle("网络设置提示").setMessage("网络连接不可用，是否进行设置？")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                    }
                })
                .setNegativeButton("取消", null).show();
    }

    //当前时间 yyyy-MM-dd HH:mm:ss
    public static String getNowTimes() {
        // A new formatter is made per call because SimpleDateFormat is not thread-safe; it uses
        // the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    //应用的版本号（versionCode）
    public static int getASVersionName() {
        Context context = MApplication.getAppContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Returning 0 makes any positive server version look newer in the update check.
            return 0;
        }
    }

    //设备号
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    //不含中文即为英文
    public static boolean isEnglish(String str) {
        // The range covers the common CJK ideographs; "hello" and the empty string return true,
        // while "hi 你好" and null return false.
        return str != null && !str.matches(".*[\\u4e00-\\u9fa5].*");
    }

    //解析通用文字识别的结果：words_result 中各行文字，以空格相连
    public static String JSONOCRRecognition(String result) {
        StringBuilder words = new StringBuilder();
        try {
            // For words_result [{"words":"Hello"},{"words":"World"}] the result is "Hello World";
            // if parsing fails partway the lines joined so far are returned, and a reply without
            // words_result gives an empty string.
            JSONArray array = new JSONObject(result).getJSONArray("words_result");
            for (int i = 0; i < array.length(); i++) {
                if (words.length() > 0) {
                    words.append(" ");
                }
                words.append(array.getJSONObject(i).getString("words"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return words.toString().trim();
    }

    //地址后拼接编码后的参数
    public static String getUrlWithQueryString(String url, Map<String, String> params) {
        return HttpGet.getUrlWithQueryString(url, params);
    }

    //下载 PDF 保存为 /sdcard/00pdf/<fileName>.pdf，完成后在主线程关闭进度框并提示保存路径
    public static void DowPdfName(final String fileName, String url, final ProgressDialog dialog) {
        // OkHttp runs its callbacks on a background thread, so all UI work goes through this
        // main-looper handler.
        final Handler main = new Handler(Looper.getMainLooper());
        HttpOkhUtils.getInstance().download(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done("下载PDF失败！");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    done("下载PDF失败！");
                    return;
                }
                File dir = new File(Environment.getExternalStorageDirectory(), "00pdf");
                dir.mkdirs();
                File file = new File(dir, fileName + ".pdf");
                FileOutputStream out = new FileOutputStream(file);
                // The whole body is read into memory before it is written to the file.
                out.write(response.body().bytes());
                out.close();
                done("PDF已保存：" + file.getPath());
            }

            private void done(final String message) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(dialog.getContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
