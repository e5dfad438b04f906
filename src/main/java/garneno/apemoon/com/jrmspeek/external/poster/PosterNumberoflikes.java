/*
 * Sends a like for one poster entry. getTransResult builds a query string with the entry id, the
 * isdoc flag, the current user and the daily key on a relative path, and post sends it through
 * EasyHttp with no file body. The IProgressDialog made in the constructor creates a horizontal
 * ProgressDialog on first use and keeps it in the dialog field. The outcome is reported only by
 * toast; unlike the publishing request, the activity stays open.
 */
package garneno.apemoon.com.jrmspeek.external.poster;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class PosterNumberoflikes {
    private  static  final String GET_API_POST ="/springocr/appPosterContent/setdata.do";
    private ProgressDialog dialog;
    private IProgressDialog mProgressDialog;
    private Activity activity;

    public PosterNumberoflikes(final Activity activity) {
        this.activity=activity;
        // Lazily creates one dialog per instance and returns the same one on later calls.
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMessage("提交中...");
                    dialog.setTitle("点赞");
                    dialog.setMax(100);
                }
                return dialog;
            }
        };
    }
    /**
     * Returns nothing; the outcome arrives later through the callbacks in post.
     */
    public void getTransResult(String id,String isdoc){
        String url=ZUtils.getUrlWithQueryString(GET_API_POST,buildParams(id, isdoc));
        post(url);
    }
    private void post(String url) {
        UIProgressResponseCallBack progressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {
                int progress = (int) (bytesWrite * 100 / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                if (done) {
                    dialog.setMessage("更新完成");
                }
            }
        };
        // Besides the query-string parameters, the body carries only a fixed newsId field.
        PostRequest request = EasyHttp.post( url)
                .params("newsId","552")
                .accessToken(true)//自动追加请求头
                .timeStamp(true);
        // Errors still run the base class handling before the failure toast. Success tells the
        // user the new count appears after reopening the theme.
        request.execute(new ProgressDialogCallBack<String>(mProgressDialog,true,true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);

                Toast.makeText(activity,"点赞失败！",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {
                Toast.makeText(activity,"点赞成功！重新进入主题后显示",Toast.LENGTH_SHORT).show();

            }
        });

    }
    /**
     * The id and isdoc keys are lower case, unlike the upper-case keys around them. FKEY is the
     * MD5 of fixed text, the yyyyMMdd date from the device clock and a suffix.
     */
    private Map<String,String> buildParams(String id,String isdoc) {
        Map<String,String> params =new HashMap<>();
        params.put("APPNAME","JRMEnglish");
        params.put("USERS", Constants.USERNAME);
        params.put("id",id);
        params.put("isdoc",isdoc);
        String f = new SimpleDateFormat("yyyyMMdd").format(new Date());
        params.put("FKEY",MD5.md5("USERNAME"+f+",fh,"));
        return  params;
    }
}
