/*
 * Runs the study menu screen, whose onClick methods are bound by name from the layout and open the
 * study sub-screens. Two handlers pass data along: one gives StudyContentActivity a fixed list URL
 * and a title, and the other posts a poster query and forwards the parsed list to
 * BilingualPosterListActivity. The context field is set in onCreate and read by the network
 * callbacks, so those handlers rely on onCreate having run first.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.Serializable;
import java.util.List;

import garneno.apemoon.com.jrmspeek.external.poster.PosterContentList;
import garneno.apemoon.com.jrmspeek.model.PosterContentModel;
import garneno.apemoon.com.jrmspeek.translate.activity.BilingualPosterListActivity;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class StudyActivity extends BaseActivity {


    private View view;
    private Toolbar toolbar;
    /**
     * Stays null until onCreate assigns it; the poster request's dialog and toast use it.
     */
    private Context context = null;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study);
        ActivityManager.getInstance().addActivity(StudyActivity.this);
        bindsView();
        context = StudyActivity.this;
        progressDialog = new ProgressDialog(StudyActivity.this);
        progressDialog.setTitle("提示！");
        progressDialog.setMessage("正在加载数据，请稍后...");
    }

    /**
     * Hands the status-bar spacer view to ImmersionBarView and turns a tap anywhere on the toolbar
     * into finishing this screen.
     */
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

    }

    public void onClickSTOne(View v) {
        startActivity(new Intent(StudyActivity.this, StudyMYLeiBieMuActivity.class));
    }

    public void onClickSTTwo(View v) {
        startActivity(new Intent(StudyActivity.this, StudyNotebookLeiBieMuActivity.class));
    }

    public void onClickSTfont(View v) {
        startActivity(new Intent(StudyActivity.this, StudyLeiBieMuActivity.class));
    }


    public void onClickSTfive(View v) {
        startActivity(new Intent(StudyActivity.this, StudyCuoCiBenMuActivity.class));
    }

    public void onClickSTTree(View v) {
        Intent intent = new Intent();
        intent.setClass(StudyActivity.this, StudyContentActivity.class);
        // The URL asks for page 1 with up to 99 entries; StudyContentActivity reads it back under
        // the "urls" key and shows the title stored under "title", so these keys must match what
        // that screen expects.
        String url = "https://www.app-host.example/springocr/apppictures/listModelZX?currentPage=1&showCount=99", type = "其他资料";
        Bundle bundle = new Bundle();
        bundle.putString("title", type);
        bundle.putString("urls", url);
        intent.putExtras(bundle);
        startActivityForResult(intent, 100);
    }

    public void onClickSTFour(View v) {
        // Same fixed query as SetActivity.onClickshuanyuhaibao, with the request built into a
        // local before its parameters are chained on.
        PostRequest postRequest = EasyHttp.post(PosterContentList.getUrl());
        postRequest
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
                        // super.onError runs first so that the library's default error handling
                        // takes place before the toast appears.
                        super.onError(e);
                        Toast.makeText(context, "加载数据失败", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onSuccess(String results) {
                        List<PosterContentModel> posterContentModelsList =PosterContentList.JSONWORDRecognition(results);
                        Intent intent = new Intent();
                        intent.setClass(StudyActivity.this, BilingualPosterListActivity.class);
                        Bundle bundle=new Bundle();
                        // The parsed list is passed as one Serializable extra, so its runtime type
                        // must implement Serializable or this cast throws.
                        bundle.putSerializable("posterContentModelsList", (Serializable) posterContentModelsList);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                });
    }
}
