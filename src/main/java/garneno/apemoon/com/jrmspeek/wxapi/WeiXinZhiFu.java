/*
 * Runs the purchase flow up to the point where the WeChat app takes over. weixingzhifu fetches the
 * available plans, and JSONWORDRecognition parses them into ZhifuModel objects held in the static
 * list. zhifu then shows a single-choice dialog whose selection is written to Constants.ZHIFU. Its
 * pay button calls genProductArgs, which posts an order and, when the server answers "ok", sends a
 * pay request through IWXAPI. The static fields are shared by every call, and list must be filled
 * by weixingzhifu before zhifu reads it.
 */
package garneno.apemoon.com.jrmspeek.wxapi;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.blankj.utilcode.util.NetworkUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.UIProgressResponseCallBack;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garneno.apemoon.com.jrmspeek.model.ZhifuModel;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class WeiXinZhiFu {
    /**
     * Static and only built when null, so the first getDialog call fixes its context, title and
     * message. Later providers return that same instance.
     */
    private static ProgressDialog dialog;
    /**
     * Replaced by weixingzhifu and genProductArgs before each request, and handed to that
     * request's callback.
     */
    private static IProgressDialog mProgressDialog = null;
    private static final String url = "/springocr/appWeixin/getWeiXinSeting";
    private static final String unifiedorder_url = "/weixinPay/goh5pay";//微信支付
    /**
     * Set on the success of the plan request, then read both by zhifu and by its click listeners
     * while the dialog is open.
     */
    private static List<ZhifuModel> list;
    /**
     * Entry point of the flow. The plan request runs asynchronously, and zhifu is only reached
     * from its success callback.
     */
    public static void weixingzhifu(final Context context){
        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                if (dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMessage("数据加载中...");
                    dialog.setTitle("提示");
                    dialog.setMax(100);
                }
                return dialog;
            }
        };
        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {
                // Percentage of the body transferred, e.g. 300 of 1200 bytes gives 25.
                int progress = (int) (bytesWritten * 100 / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                if (done) {
                    dialog.setMessage("更新完成");
                }
            }
        };

        EasyHttp.post(url)
                .params("visitType", "android")
                .accessToken(true)//添加token请求头
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("==>", response);
                        // An empty list comes back when parsing fails or the result code is not
                        // "01". zhifu still runs in that case and shows a dialog with no options.
                        list=JSONWORDRecognition(response);
                        zhifu(context);
                    }
                });

    }
    private  static void zhifu(final Context context){
        String[] item=new String[list.size()];
        for (int i=0;i<list.size();i++){
            // Presets the plan to the first entry, matching the preselected index 0, so that
            // pressing pay without tapping an option uses that entry. An empty list leaves
            // Constants.ZHIFU unchanged.
            if (i==0){
                Constants.ZHIFU=list.get(0);
            }
            item[i]=list.get(i).getDSPTION();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context,3);
        builder.setTitle("按时长购买或续期：");
        builder.setSingleChoiceItems(item, 0, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes item, whose order matches list, so the tapped label maps to its
                // plan.
                Constants.ZHIFU=list.get(which);
            }
        });
        builder.setPositiveButton("立即支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
//                生成微信独立订单
                genProductArgs(context,Constants.WECHATID,""+Constants.ZHIFU.getOFFICIALPRICE());
            }
        });
        builder.setNegativeButton("取消支付", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only logs; Constants.ZHIFU keeps whatever plan was last selected.
                Log.e("购买时长",Constants.ZHIFU.getTRIALDAYS()+"=="+Constants.ZHIFU.getWEIXINSETING_ID());
            }
        });
        builder.create();
        builder.show();
    }
    /**
     * Posts the order with openid, total and the device IP. On an "ok" reply it builds a pay
     * request from the returned data and hands it to the WeChat SDK.
     */
    private static void genProductArgs(final Context context, String openid, String total) {

        mProgressDialog = new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                if (dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setMessage("提交订单中...");
                    dialog.setTitle("提示");
                    dialog.setMax(100);
                }
                return dialog;
            }
        };
        UIProgressResponseCallBack uiProgressResponseCallBack = new UIProgressResponseCallBack() {
            @Override
            public void onUIResponseProgress(long bytesWritten, long contentLength, boolean done) {
                int progress = (int) (bytesWritten * 100 / contentLength);
                HttpLog.e(progress + "% ");
                dialog.setProgress(progress);
                dialog.setMessage(progress + "%");
                if (done) {
                    dialog.setMessage("100%");
                }
            }
        };

        Log.e("openid",openid);
        EasyHttp.post(unifiedorder_url)
                .params("visitType", "android")
                .params("openid", openid)
                .params("total", total)
                .params("user_ip", NetworkUtils.getIPAddress(true))
                .accessToken(true)//添加token请求头
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(mProgressDialog, true, true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(context, "生成订单失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        Log.e("==>",response);
                        // An empty body or a result other than "ok" ends here with no message to
                        // the user.
                        if (!response.isEmpty()){
                            try {
                                JSONObject object=new JSONObject(response);
                                Log.e("===>",object.getString("result"));
                                if (object.getString("result").equals("ok")){
                                    // The "data" field holds JSON text, which is parsed a second
                                    // time to reach the order fields.
                                    String data=object.getString("data");
                                    JSONObject object1=new JSONObject(data);
                                    IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                                    api.registerApp("YOUR_WECHAT_APP_ID");
                                    PayInfo payInfo = new PayInfo();
                                    // getString throws if "orderno" or "sign" is absent, so the
                                    // catch below is reached and no pay request is sent.
                                    Log.e("===0:",object1.getString("orderno"));
                                    Log.e("===1:",object1.getString("sign"));
                                    // The prepay_id value is stored through setOrderNo.
                                    // PayUrlGenerator turns payInfo into the request passed to
                                    // sendReq.
                                    payInfo.setOrderNo(object1.getString("prepay_id"));
                                    payInfo.setSign(object1.getString("sign"));
                                    PayUrlGenerator generator = new PayUrlGenerator(payInfo);
                                    api.sendReq(generator.genPayReq());
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
    /**
     * Converts a price string to a whole number with the fraction dropped, e.g. "12.5" becomes
     * 1250.0 and then "1250".
     */
    private String getTotalFee(Object p) {//元乘以100转化为分，去掉小数部分
        String total = String.valueOf(Double.parseDouble((String) p) * 100);
        int pos = total.indexOf(".");
        return total.substring(0, pos);
    }

    /**
     * Returns an empty list for empty input, a result other than "01", or malformed JSON. If an
     * item fails midway, the items parsed before it are still returned.
     */
    public static List<ZhifuModel> JSONWORDRecognition(String JSON) {
        List<ZhifuModel> list=new ArrayList<>();
        if (!JSON.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(JSON);
                // This endpoint signals success with "01", while the order and paid endpoints use
                // "ok".
                if (jsonObject.getString("result").equals("01")) {
                    JSONArray lineText=jsonObject.getJSONArray("varOList");
                    Log.e("00===",lineText.length()+"");
                    if (lineText.length()>0) {
                        for (int i=0;i<lineText.length();i++) {
                            JSONObject jsonObject1 = lineText.getJSONObject(i);
                            ZhifuModel zhifuModel=new ZhifuModel();
                            zhifuModel.setOFFICIALPRICE(jsonObject1.getInt("OFFICIALPRICE"));
                            zhifuModel.setWEIXINSETING_ID(jsonObject1.getString("WEIXINSETING_ID"));
                            zhifuModel.setTRIALDAYS(jsonObject1.getInt("TRIALDAYS"));
                            zhifuModel.setDSPTION(jsonObject1.getString("DSPTION"));
                            list.add(zhifuModel);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

}
