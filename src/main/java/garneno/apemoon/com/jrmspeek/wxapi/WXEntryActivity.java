/*
 * Receives WeChat SDK callbacks for this activity. On a successful login authorisation it sends
 * the returned code to a background task, which queries WeixinappApi and then opens
 * LoginOneActivity with two values from the reply. Any other response shows a failure toast and
 * closes the screen.
 */
package garneno.apemoon.com.jrmspeek.wxapi;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import garneno.apemoon.com.jrmspeek.BaseActivity;
import garneno.apemoon.com.jrmspeek.LoginOneActivity;
import garneno.apemoon.com.jrmspeek.external.weixin.WeixinappApi;

/**
 * 微信登录的回调：授权成功后向服务器换取注册用户名和注册码，再带着它们回到登录页。
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        // If the SDK cannot handle the starting intent, the activity closes right away.
        if (!iwxapi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see it, then hands it to the SDK.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Only a SendAuth response with ERR_OK goes ahead; a failed or cancelled login, or a
        // response of another type, takes the else branch.
        if (baseResp instanceof SendAuth.Resp && baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            new MyTask().execute(((SendAuth.Resp) baseResp).code);
        } else {
            Toast.makeText(this, "微信授权失败！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 以授权码为 openid 查询绑定的注册信息。
     */
    private class MyTask extends AsyncTask<String, Void, String[]> {
        @Override
        protected String[] doInBackground(String... params) {
            WeixinappApi api = new WeixinappApi();
            // Runs off the main thread; a null reply is turned into an empty string before
            // parsing.
            String result = api.getTransResult(params[0], "");
            return api.JSONWORDRecognition(result == null ? "" : result);
        }

        @Override
        protected void onPostExecute(String[] result) {
            // If the first element is not "01", a toast is shown, but the login screen still opens
            // with elements 1 and 2.
            if (!result[0].equals("01")) {
                Toast.makeText(WXEntryActivity.this, "该微信未绑定注册用户！", Toast.LENGTH_SHORT).show();
            }
            Intent intent = new Intent(WXEntryActivity.this, LoginOneActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("REGISTRATIONNAME", result[1]);
            bundle.putString("REGISTRATIONID", result[2]);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        }
    }
}
