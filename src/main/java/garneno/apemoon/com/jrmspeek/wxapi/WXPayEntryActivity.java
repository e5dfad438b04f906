/*
 * Handles the WeChat SDK callbacks that arrive after a payment attempt. onCreate and onNewIntent
 * pass the incoming intent to an IWXAPI, which calls back onReq or onResp on this activity. A pay
 * response with error code 0 leads setDate to post the plan held in Constants.ZHIFU and
 * Constants.WECHATID to the server, behind a progress dialog. The activity finishes once the
 * server's reply parses. Any other error code shows a failure toast and finishes at once.
 */
package garneno.apemoon.com.jrmspeek.wxapi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.BaseActivity;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI iwxapi;

    private Context context;
    /**
     * Built lazily by the getDialog provider in setDate and kept for later calls on this activity.
     */
    private ProgressDialog dialog;
    /**
     * Endpoint that setDate posts to in order to record the order as paid.
     */
    private String url1 = "/springocr/weixin/setOrderIsPayedH5";
    private IProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        Log.e("==>", "2222111100001我是支付");
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // Dispatches the launching intent to onReq or onResp of this activity, which is registered
        // as the handler.
        iwxapi.handleIntent(getIntent(), this);
        Log.e("11购买时长", "" + Constants.ZHIFU.getTRIALDAYS() + "==" + Constants.ZHIFU.getWEIXINSETING_ID());
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that later getIntent calls return this newest one and not
        // the original launch intent.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("==>", "2222");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(".00===>", baseResp.getType() + "");
        Log.e(".01===>", "5");
        // Only responses of type 5 are acted on; for any other type the activity stays open and
        // nothing is shown.
        if (baseResp.getType()==5) {
            Log.e(".0===>", baseResp.errCode + "");
            // Error code 0 takes the success path; every non-zero code, including a user cancel,
            // is treated as a failed payment.
            if (baseResp.errCode == 0) {
                Log.e("我进来了","支付成功");
//                支付成功   处理
                setDate(this);
            } else {
                Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }
    /**
     * Sends the request and returns at once, so the result always arrives later in the callbacks
     * and the returned false does not reflect the outcome.
     */
    private boolean setDate(final Context context) {
        //1.创建IProgressDialog
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                if (dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMessage("提交数据中...");
                    dialog.setTitle("提示");
                    dialog.setMax(100);
                }
                return dialog;
            }
        };
        //2.创建UIProgressResponseCallBack
        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {
                // Percentage of bytes sent, e.g. 512 of 2048 gives 512*100/2048 = 25.
                int progress = (int) (bytesWritten * 100 / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                if (done) {
                    dialog.setMessage("100%");
                }
            }
        };
        //3.with方式请求
        EasyHttp.post(url1)
                .params("visitType", "android")
                .params("openids", Constants.WECHATID)
                .params("userids", "android")
                .params("WEIXINSETING_ID", Constants.ZHIFU.getWEIXINSETING_ID())
                .params("TRIALDAYS", ""+Constants.ZHIFU.getTRIALDAYS())
                .accessToken(true)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // The activity is not finished on a network or API error, so the user
                        // stays on this screen with the toast.
                        Toast.makeText(context, "很抱歉，"+Constants.ZHIFU.getOFFICIALPRICE()+"元支付成功,但服务器出现错误,请截图联系王小红", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("==>", response);
                        try {
                            JSONObject object=new JSONObject(response);
                            // A result other than "ok" still finishes the activity, but with the
                            // error toast. A missing "result" key throws JSONException, which
                            // shows the same toast but leaves the activity open.
                            if (object.getString("result").equals("ok")){
                                Toast.makeText(context, "提交完成，重新打开即可！", Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, "很抱歉，"+Constants.ZHIFU.getOFFICIALPRICE()+"元支付成功,但服务器出现错误,请截图联系王小红", Toast.LENGTH_SHORT).show();
                            }
                            WXPayEntryActivity.this.finish();
                        } catch (JSONException e) {
                            Toast.makeText(context, "很抱歉，"+Constants.ZHIFU.getOFFICIALPRICE()+"元支付成功,但服务器出现错误,请截图联系王小红", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });

        return false;
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations turns off the transition animation as this activity leaves
        // the foreground.
        overridePendingTransition(0, 0);
        super.onPause();
    }
}
