/*
 * Submits feedback through EasyHttp while showing a horizontal progress dialog bound to the given
 * Activity. getTransResult builds the query string with ZUtils.getUrlWithQueryString and calls
 * post. post sends the POST, adding an attachment under the avatar field when filestr is
 * non-empty. The callbacks show a success or failure toast and may close the Activity. The upload
 * progress callback writes percentages into the same dialog that IProgressDialog creates on
 * demand.
 */
package garneno.apemoon.com.jrmspeek.external.xinxi;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.ZUtils;
import garneno.apemoon.com.jrmspeek.external.word.MD5;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class XinxiFangRetrofitApi {

    private static final String TRANS_API_POST = "/springocr/appxinxifang/setXinxifang.do";

    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * Passed to each ProgressDialogCallBack. Its getDialog builds the ProgressDialog on first use
     * and returns the same instance afterwards.
     */
    private  IProgressDialog mProgressDialog;

    /**
     * Created on demand inside mProgressDialog and shared with the upload progress callback in
     * post.
     */
    private ProgressDialog dialog;
    /**
     * The Activity that the dialog and toasts attach to, and the one the callbacks may finish.
     */
    private Activity activity;


    public XinxiFangRetrofitApi(Activity activity) {


        this.activity=activity;
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                if (dialog == null) {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式为进度条样式
                    dialog.setMessage("正在提交...");//设置描述内容
                    dialog.setTitle("提交反馈");//设置对话框标题
                    dialog.setMax(100);//设置最大进度
                }
                return dialog;
            }
        };



    }

    /**
     * 提交反馈，filestr为空时不上传文件；无文件时noFinish为1不关闭页面
     * @return
     */
    public String getTransResult(String FANGKUNR, String PHONE, String MAIL, String filestr,int noFinish) {
        // Re stays empty if post throws IOException.
        String Re="";
        Map<String, String> map=buildParams(FANGKUNR,PHONE,MAIL);

        try {
            Re = post(ZUtils.getUrlWithQueryString(TRANS_API_POST, map), "" ,filestr,noFinish);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Re;
    }


    private String post(String url, String json,String filestr,int noFinish) throws IOException {
        // A one-element array lets the anonymous callbacks store the reply or error text, since
        // captured locals must be effectively final.
        final String[] str = {""};
        File file = null;
        //上传进度回调，更新进度对话框
        UIProgressResponseCallBack progressCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesRead, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision. For example, 512 of 2048
                // bytes read gives 100*512/2048 = 25, shown as 25%.
                int progress = (int) (100 * bytesRead / contentLength);
                dialog.setProgress(progress);
                dialog.setMessage(progress+"%");
                // On the final chunk the percentage text is replaced with a completion message.
                if(done){
                    dialog.setMessage("提交完整");
                }
            }
        };

        // filestr must be non-null. An empty string means no attachment, so file stays null and
        // the plain branch runs.
        if(!filestr.equals("")){
            file = new File(filestr);
        }

        if(file==null){
            EasyHttp.post(url)
                    .params("newsId","552")
                    .accessToken(true)
                    .timeStamp(true)
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            str[0] =e.getMessage().toString();
                            Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
                            // Without an attachment, the Activity is finished on failure unless
                            // noFinish is 1.
                            if(noFinish!=1){
                                activity.finish();
                            }
                        }

                        @Override
                        public void onSuccess(String s) {
                            str[0] =s;
                            Toast.makeText(activity, R.string.xingxifang_mge, Toast.LENGTH_SHORT).show();
                            // The same rule applies on success: a noFinish of 1 keeps the page
                            // open.
                            if(noFinish!=1){
                                activity.finish();
                            }
                        }
                    });
        }else{
            // The attachment branch sends the file under the avatar field with its own name, and
            // progressCallBack reports upload progress to the dialog.
            EasyHttp.post(url)
                    .params("newsId","552")
                    .params("avatar",file,file.getName(),progressCallBack)
                    .accessToken(true)
                    .timeStamp(true)
                    .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                        @Override
                        public void onError(ApiException e) {
                            super.onError(e);
                            str[0] =e.getMessage().toString();
                            Toast.makeText(activity, "提交失败", Toast.LENGTH_SHORT).show();
                            // With an attachment, noFinish is not checked: the Activity is
                            // finished on both failure and success.
                            activity.finish();
                        }

                        @Override
                        public void onSuccess(String s) {
                            str[0] =s;
                            Toast.makeText(activity, R.string.xingxifang_mge, Toast.LENGTH_SHORT).show();
                            activity.finish();
                        }
                    });
        }



        return str[0];
    }

    /**
     * 组装http请求
     * @return
     */
    private Map<String, String> buildParams(String FANGKUNR,String PHONE,String MAIL) {
        Map<String, String> params = new HashMap<>();
        params.put("APPNAME", "JRMEnglish");
        params.put("USERS", Constants.USERNAME);
        // ZHUCEI is sent empty, and USERS comes from Constants.USERNAME.
        params.put("ZHUCEI", "");
        params.put("FANGKUNR", FANGKUNR);
        params.put("PHONE", PHONE);
        params.put("MAIL", MAIL);

        params.put("FKEY", MD5.md5("USERNAME" + new SimpleDateFormat("yyyyMMdd").format(new Date()) +",fh,"));

        return params;
    }


}
