/*
 * Publishes a poster entry. getTransResult packs the poster fields into a query string on a
 * relative path, then post uploads the chosen file as a multipart field through EasyHttp while a
 * horizontal progress dialog tracks the upload. The dialog is created lazily inside the
 * IProgressDialog built in the constructor and kept in the shared dialog field, which the upload
 * progress callback then updates. Success and failure each show a toast and finish the hosting
 * activity, so one instance serves one publish from a screen that closes afterwards.
 */
package garneno.apemoon.com.jrmspeek.external.poster;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class PosterContentApi {
    private  static  final String TRANS_API_POST ="/springocr/appPosterContent/set.do";
    /**
     * Filled only by getDialog; the upload progress callback writes to it.
     */
    private ProgressDialog dialog;
    private IProgressDialog mProgressDialog;
    private Activity activity;

    public PosterContentApi(final Activity activity){
        this.activity=activity;
        // Repeated getDialog calls return the same ProgressDialog, whose range of 0 to 100 matches
        // the percentage computed in post.
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMessage("正在发布中...");
                    dialog.setTitle("发布情况");
                    dialog.setMax(100);
                }
                return dialog;
            }
        };

    }
    /**
     * An IOException from post is caught here and only its stack trace is printed, leaving the
     * empty string as the return value.
     */
    public  String getTransResult(String postertheme_id,String types,String theme,String content,String filepath,String display){
        Map<String, String> params=buildParams( postertheme_id, types, theme, content, display);
        String  result="";
        try {
            result=post(ZUtils.getUrlWithQueryString(TRANS_API_POST,params),filepath,types);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return  result;
    }

    private  String  post(String url,String filepath,String types) throws IOException{
        //显示上传进度回调，上传文件时的进度
        final String[] result = {""};
        UIProgressResponseCallBack progressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWrite, long contentLength, boolean done) {
                // Percentage of bytes sent, computed in long before the cast: 512 of 2048 bytes
                // gives 51200 / 2048 = 25.
                int progress = (int) (bytesWrite * 100 / contentLength);
                HttpLog.e(progress+"% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                // Once the body is fully sent, the text switches to a waiting message while the
                // server responds.
                if (done) {
                    dialog.setMessage("发布中请稍后...");
                }
            }
        };
        File file = new File(filepath);
        Log.e("url==>",url);
        PostRequest request = EasyHttp.post( url)
                .params("newsId","552")
                .params("avatar",file, file.getName(), progressResponseCallBack)//显示上传进度

                .accessToken(true)//自动追加请求头

                .timeStamp(true);
        // The callback is bound to mProgressDialog, which is how the lazy dialog gets created and
        // shown for this request.
        request.execute(new ProgressDialogCallBack<String>(mProgressDialog,true,true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                result[0] =e.getMessage().toString();
                Toast.makeText(activity,"发布失败！",Toast.LENGTH_SHORT).show();
                activity.finish();
            }

            @Override
            public void onSuccess(String s) {

                result[0]=s.toString();

                // A TYPES value of "1" gets a message saying the post went to back-end review; any
                // other value gets a plain success message.
                if(types.equals("1")){
                    Toast.makeText(activity,"发布成功，进入后台审核！",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(activity,"发布成功！",Toast.LENGTH_SHORT).show();
                }
                activity.finish();

            }
        });
        return  result[0];
    }
    /**
     * Every new entry starts with zero likes, clicks, sorting and audit flags and empty V1 to V6
     * fields, and CREATEPERSON is always the fixed image path below.
     */
    private  Map<String,String> buildParams(String postertheme_id,String types,String theme,String content,String display){

        Map<String,String> params =new HashMap<>();
        params.put("APPNAME","JRMEnglish");
        params.put("USERS",Constants.USERNAME);
        params.put("POSTERTHEME_ID",postertheme_id);
        params.put("TYPES",types);
        params.put("THEME",theme);
        params.put("CONTENT",content);
        params.put("NUMBEROFLIKES","0");
        params.put("NUMBEROFCLICKS","0");
        params.put("SORTING","0");
        params.put("DISPLAY",display);
        params.put("AUDIT","0");
        params.put("ISAUDITED","0");
        params.put("WECHATID",Constants.WECHATID);
        // An empty Constants.FOUNDER falls back to the current user name as founder.
        if(Constants.FOUNDER.equals("")){
            params.put("FOUNDER",Constants.USERNAME);
        }else{
            params.put("FOUNDER",Constants.FOUNDER);
        }
        params.put("CREATEPERSON","static/poster/00aa.png");
        params.put("CREATORCODE",Constants.REGNUMB);
        params.put("V1","");
        params.put("V2","");
        params.put("V3","");
        params.put("V4","");
        params.put("V5","");
        params.put("V6","");
        // Same daily FKEY as the other request builders: the MD5 of fixed text, the yyyyMMdd date
        // and a suffix.
        String f = new SimpleDateFormat("yyyyMMdd").format(new Date());
        params.put("FKEY",MD5.md5("USERNAME"+f+",fh,"));
        return  params;

    }
}
