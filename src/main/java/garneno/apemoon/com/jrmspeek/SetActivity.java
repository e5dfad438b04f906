/*
 * Runs the settings screen, where each public onClick method is bound by name from the layout and
 * either opens another screen, clears stored translation records, starts a WeChat login or
 * payment, or fetches bilingual poster data and opens the poster list. A speech-speed label is
 * filled from the "languagedata" preferences on creation and filled again whenever any child
 * screen returns result code 1. Exiting goes through a confirmation dialog whose shared listener
 * stores a preference flag, closes the tracked activities and then kills the process.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.Serializable;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.TranslationRecordDao;
import garneno.apemoon.com.jrmspeek.external.poster.PosterContentList;
import garneno.apemoon.com.jrmspeek.model.PosterContentModel;
import garneno.apemoon.com.jrmspeek.translate.activity.BilingualPosterListActivity;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.wxapi.WeiXinZhiFu;

public class SetActivity extends BaseActivity {

    private Toolbar toolbar;
    private View view;
    private TextView languagespeekaa;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        // Registered with the shared ActivityManager so that the exit path below, which calls
        // ActivityManager.exit(), reaches this screen along with the others.
        ActivityManager.getInstance().addActivity(SetActivity.this);

        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Assigned here and read by the dialog, toast, DAO and network callbacks in the click
        // handlers, so none of them may run before onCreate.
        context=SetActivity.this;
// Looked up before setLanguagespeekaas runs, because that method writes into this view.
languagespeekaa=(TextView)findViewById(R.id.languagespeekaa);
        setLanguagespeekaas();
    }

    /**
     * Maps the stored "item" preference to one of two labels: 2 selects the second, and any other
     * value selects the first, including the default 1 used when the key is absent; for example a
     * stored 3 shows the first label.
     */
    private void setLanguagespeekaas(){
        SharedPreferences sp = getSharedPreferences("languagedata", MODE_PRIVATE);
        int item = sp.getInt("item", 1);
        final String[] itemText = new String[] { "慢音", "快音优先" };
        if (item==2){
            languagespeekaa.setText(itemText[1]);
        }else {
            languagespeekaa.setText(itemText[0]);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on the result code rather than the request code, so any child finishing with
        // result 1 refreshes the label and all other codes are ignored.
        switch (resultCode) {
            case 1:
                setLanguagespeekaas();
                break;
        }
    }

    // 按钮点击进行页面跳转
    public void onClickxingxifang(View v) {
        // Taps that ZUtils counts as a fast double click return early, so the screen is started
        // once.
        if(ZUtils.isFastDoubleClick()){
            return;
        }
        // With no network reported, nothing is started and this method shows no message of its
        // own.
        if(ZUtils.isNetworkAvailable(SetActivity.this)){
            Intent intent = new Intent();
            intent.setClass(SetActivity.this, XinxifangActivity.class);
            startActivity(intent);
        }
    }
    public void onClickUpApp(View v) {
        if(ZUtils.isFastDoubleClick()){
            return;
        }
        if(ZUtils.isNetworkAvailable(SetActivity.this)){
            Intent intent = new Intent();
            intent.setClass(SetActivity.this, DownloadActivity.class);
            startActivity(intent);
        }
    }
    public void onClickSudu(View v) {
        Intent intent = new Intent();
        intent.setClass(SetActivity.this, LanguageSpeekActivity.class);
        // Started for a result with request code 1; onActivityResult refreshes the label only when
        // the returning screen sets result code 1.
        startActivityForResult(intent, 1);
    }

    public void onClicklishi(View v) {
        // Deletes every stored translation record on the UI thread through the DAO, and the toast
        // is shown right after the call returns.
        new TranslationRecordDao(context).deleteAll();
        Toast.makeText(SetActivity.this, "清空翻译历史成功！下次登陆生效。", Toast.LENGTH_SHORT).show();
    }
    public void onClickExit(View v) {
        // 创建退出对话框
        AlertDialog isExit = new AlertDialog.Builder(context).create();
        // 设置对话框标题
        isExit.setTitle("温馨提示");
        // 设置对话框消息
        isExit.setMessage("是否退出简明译APP！");
        // 添加选择按钮并注册监听
        isExit.setButton(AlertDialog.BUTTON_POSITIVE, "确定", listener);
        // Both buttons share the listener field, which tells them apart by its which argument.
        isExit.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", listener);
        // 显示对话框
        isExit.show();
    }
    public void onClickAbout(View v) {
        startActivity(new Intent(SetActivity.this, JmAboutActivity.class));
    }
    public void onClickzhizhuying(View v) {
        Intent intent = new Intent();
        intent.setClass(SetActivity.this, OpenImagePicActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("title", "11");
        intent.putExtras(bundle);
        startActivities(new Intent[]{intent});
    }
    public void onClickshuanyuhaibao(View v) {
        // Posts the poster query with fixed parameters (empty theme id and creator code, TYPES 1)
        // and asks the library to add an access token and a timestamp; the callback shows a
        // ProgressDialog built on context while the request runs.
        EasyHttp.post(PosterContentList.getUrl())
                .params("APPNAME", "android")
                .params("POSTERTHEME_ID", "")
                .params("TYPES", "1")
                .params("CREATORCODE", "")
                .accessToken(true)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<String>(new IProgressDialog() {
                    @Override
                    public Dialog getDialog() {
                        return new ProgressDialog(context);
                    }
                },true,true) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(context, "加载数据失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(String results) {
                        // The raw response is parsed by PosterContentList and the whole list is
                        // carried in the intent bundle, so the list's runtime type must implement
                        // Serializable or the cast below throws.
                        List<PosterContentModel> posterContentModelsList =PosterContentList.JSONWORDRecognition(results);
                        Intent intent = new Intent();
                        intent.setClass(SetActivity.this, BilingualPosterListActivity.class);
                        Bundle bundle=new Bundle();
                        bundle.putSerializable("posterContentModelsList", (Serializable) posterContentModelsList);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                });
    }

    public void onClickzhifu(View v) {
        // Payment is handled entirely by WeiXinZhiFu with this screen as its context.
        WeiXinZhiFu.weixingzhifu(context);
    }
    public void onClickGong(View v) {
        // The third argument turns on WeChat's signature check, and the app id is registered
        // before asking whether WeChat is installed.
        IWXAPI api = WXAPIFactory.createWXAPI(SetActivity.this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(SetActivity.this, "用户未安装微信", Toast.LENGTH_SHORT).show();
        } else {
            // A SendAuth request with the userinfo scope asks WeChat for login authorisation; the
            // state string is returned with the response so the reply can be matched to this
            // request.
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test_neng";
            api.sendReq(req);
        }
    }

    // 定义对话框按钮的点击监听
    private DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case AlertDialog.BUTTON_POSITIVE:// "确定"按钮退出程序
                {
                    // The "firststart" flag in the "phone" preferences is set to true and written
                    // with commit(), which is synchronous, so the value is on disk before the
                    // process is killed two steps later.
                    SharedPreferences sp = getSharedPreferences("phone", MODE_PRIVATE);
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putBoolean("firststart", true);
                    edit.commit();
                    // Tracked activities are closed first, and the process is then killed so no
                    // part of the app keeps running.
                    ActivityManager.getInstance().exit();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    break;
                }
                case AlertDialog.BUTTON_NEGATIVE:// "取消"第二个按钮取消对话框
                    break;
                default:
                    break;
            }
        }
    };

}
