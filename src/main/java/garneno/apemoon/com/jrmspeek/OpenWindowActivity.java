/*
 * Shows the title extra full screen, in the shared phonetic font when it has been loaded, and
 * closes on a tap of the text.
 */
package garneno.apemoon.com.jrmspeek;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * 全屏显示传入的文字（title），点击关闭。
 */
public class OpenWindowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar for this window only.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_open_window);
        ActivityManager.getInstance().addActivity(this);
        TextView text = (TextView) findViewById(R.id.open_window_text);
        // The font is null until MainActivity loads it; in that case the view keeps its default
        // typeface.
        if (Constants.TF_CORESANS_FONT != null) {
            text.setTypeface(Constants.TF_CORESANS_FONT);
        }
        text.setText(getIntent().getStringExtra("title"));
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
