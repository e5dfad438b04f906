/*
 * Shows the about screen. It registers with ActivityManager, sizes its top spacer through
 * ImmersionBarView, and closes on a toolbar tap. It fills three text views with a support phone
 * line, a privacy notice and the version name from ZUtils. aboutClick opens the privacy policy web
 * page through a view intent.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView phoneText = (TextView) findViewById(R.id.aboutaa);
        phoneText.setText("客服电话：00000000000");
        TextView privacyText = (TextView) findViewById(R.id.aboutbb);
        privacyText.setText("隐私政策：点击查看");
        TextView versionText = (TextView) findViewById(R.id.txswe);
        versionText.setText("版本：" + ZUtils.getASVersionName());
    }

    public void aboutClick(View view) {
        Intent intent = new Intent();
        // The action string is the value of Intent.ACTION_VIEW, so any browser or app that handles
        // the web address can open it.
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://www.privacy.example/xy/xy.html"));
        // startActivity throws ActivityNotFoundException if no installed app handles the address.
        startActivity(intent);
    }
}
