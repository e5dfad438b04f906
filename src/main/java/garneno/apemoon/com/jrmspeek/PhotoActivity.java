/*
 * Takes a photo through PhotographActivity, shows it and recognises the text in it. The camera
 * button starts that activity with request code 1; onActivityResult reads the saved image path
 * from maximgPath, displays the decoded bitmap and hands the same file to RecognizeService, whose
 * callback replaces the "识别中…" text with the joined words from ZUtils.JSONOCRRecognition or a
 * failure message. The other button switches to PhotographTwoActivity instead.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.RecognizeService;

import java.io.File;

import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.pic.PhotographActivity;

/**
 * 图片识词：用 PhotographActivity 拍一张图片（它返回 maximgPath），显示图片并识别其中的英文。
 */
public class PhotoActivity extends BaseActivity {
    private ImageView image;
    private TextView text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        ActivityManager.getInstance().addActivity(this);
        ImmersionBarView.ImmersionBarView(this, findViewById(R.id.view));
        ((Toolbar) findViewById(R.id.toolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        image = (ImageView) findViewById(R.id.photo_image);
        text = (TextView) findViewById(R.id.photo_text);
        findViewById(R.id.photo_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(PhotoActivity.this, PhotographActivity.class), 1);
            }
        });
        findViewById(R.id.photo_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This page is finished after starting the other one, so going back does not
                // return here.
                startActivity(new Intent(PhotoActivity.this, PhotographTwoActivity.class));
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            String path = data.getStringExtra("maximgPath");
            // The file is decoded at full size; a path that cannot be decoded gives a null bitmap
            // and an empty image view.
            image.setImageBitmap(BitmapFactory.decodeFile(path));
            text.setText("识别中…");
            RecognizeService.recGeneralBasic(this, new File(path), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    // A null result means the recognition failed; otherwise only the words_result
                    // lines are kept, joined by spaces.
                    text.setText(result == null ? "识别失败！" : ZUtils.JSONOCRRecognition(result));
                }
            });
        }
    }
}
