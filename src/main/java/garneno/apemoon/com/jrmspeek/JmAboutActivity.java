package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class JmAboutActivity extends BaseActivity {
    private Toolbar toolbar;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jmabout);
        ActivityManager.getInstance().addActivity(this);
        view = (View) findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;            //屏幕宽度
        int screenHeight = dm.heightPixels;            //屏幕高度
        float density = dm.density;                //屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = dm.densityDpi;            //屏幕密度dpi（120 / 160 / 240）
        TextView textViewaa = (TextView) findViewById(R.id.aboutaa);
        textViewaa.setText("客服电话：00000000000");
        TextView textViewbb = (TextView) findViewById(R.id.aboutbb);
        textViewbb.setText("隐私政策：点击查看");
        TextView txswe = (TextView) findViewById(R.id.txswe);
        txswe.setText("版本：" + ZUtils.getASVersionName());
    }

    public void aboutClick(View view) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("https://www.privacy.example/xy/xy.html");
        intent.setData(content_url);
        startActivity(intent);
    }
}
