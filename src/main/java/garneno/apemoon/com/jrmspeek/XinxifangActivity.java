/*
 * Collects feedback text, a phone number, an email and an optional picture, then sends them with
 * XinxiFangRetrofitApi. The picture button opens the gallery with request code 1; onActivityResult
 * turns the chosen content URI into a file path held in filePath and shows it. Submit refuses
 * blank content and otherwise passes all four values as they are.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import garneno.apemoon.com.jrmspeek.external.xinxi.XinxiFangRetrofitApi;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

/**
 * 信息反馈：反馈内容、手机号、邮箱和可选的图片，提交到服务器。
 */
public class XinxifangActivity extends BaseActivity {
    private EditText content, phone, mail;
    private TextView picPath;
    /**
     * Stays empty when no picture was chosen and is sent as an empty string in that case.
     */
    private String filePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinxifang);
        ActivityManager.getInstance().addActivity(this);
        ImmersionBarView.ImmersionBarView(this, findViewById(R.id.view));
        ((Toolbar) findViewById(R.id.toolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        content = (EditText) findViewById(R.id.xinxi_content);
        phone = (EditText) findViewById(R.id.xinxi_phone);
        mail = (EditText) findViewById(R.id.xinxi_mail);
        picPath = (TextView) findViewById(R.id.xinxi_pic_path);
        findViewById(R.id.xinxi_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
            }
        });
        findViewById(R.id.xinxi_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content made only of spaces counts as empty; the phone and email fields are not
                // checked.
                if (content.getText().toString().trim().equals("")) {
                    Toast.makeText(XinxifangActivity.this, "请输入反馈内容！", Toast.LENGTH_SHORT).show();
                    return;
                }
                new XinxiFangRetrofitApi(XinxifangActivity.this).getTransResult(content.getText().toString(),
                        phone.getText().toString(), mail.getText().toString(), filePath, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            // Used as the fallback path when the media query returns no cursor or no row.
            filePath = uri.getPath();
            // Asks the media store for the DATA column, which holds the image's file path;
            // cursor.getString(0) reads it because it is the only projected column.
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
            picPath.setText(filePath);
        }
    }
}
