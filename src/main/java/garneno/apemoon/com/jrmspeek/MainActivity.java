/*
 * Home screen after login. onCreate seeds initial data on first start, creates the shared speech
 * synthesizer and phonetic font once and stores them in Constants for other pages, shows the
 * message passed in the launching intent, fills the record list and wires the four buttons. The
 * translate button opens TranslateActivity for a result; the returned text is looked up by
 * WordLookupTask, saved as a new translation record, and the list is rebuilt by calling
 * showRecords again.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.os.AsyncTask;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.tts.sample.control.MySyntherizer;
import com.baidu.tts.sample.listener.UiMessageListener;

import java.util.ArrayList;
import java.util.UUID;

import garneno.apemoon.com.jrmspeek.dao.IntoData;
import garneno.apemoon.com.jrmspeek.dao.SetDao;
import garneno.apemoon.com.jrmspeek.dao.TranslationRecordDao;
import garneno.apemoon.com.jrmspeek.external.word.WordApi;
import garneno.apemoon.com.jrmspeek.model.TranslationRecordModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * 登录后的主页：显示服务器的消息和翻译记录，进入拍照识词、翻译、学习和菜单（关于、设置）。
 * 朗读引擎、音标字体和首次启动的初始数据在这里准备。
 */
public class MainActivity extends BaseActivity {
    private TextView translateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ActivityManager.getInstance().addActivity(this);
        ImmersionBarView.ImmersionBarView(this, findViewById(R.id.view));
        //首次启动写入初始数据（设置、示例翻译记录、口语本和词汇本）
        if (new SetDao(this).find("", "", "") == null) {
            new IntoData().setData(this);
        }
        // Created with the application context so the shared synthesizer does not keep this
        // activity alive after it is destroyed; the null check keeps a single instance across
        // repeated visits.
        if (Constants.SYNTESIZER == null) {
            Constants.SYNTESIZER = new MySyntherizer(getApplicationContext(), new UiMessageListener(new Handler()));
        }
        // Loaded once and shared; OpenWindowActivity only applies it when it is non-null, so it
        // relies on this page having run first.
        if (Constants.TF_CORESANS_FONT == null) {
            Constants.TF_CORESANS_FONT = Typeface.createFromAsset(getAssets(), "fonts/CoreSans.ttf");
        }
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.main_context)).setText(bundle == null ? "" : bundle.getString("context", ""));
        translateText = (TextView) findViewById(R.id.main_translate_text);
        showRecords();

        findViewById(R.id.main_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, PhotographTwoActivity.class));
            }
        });
        findViewById(R.id.main_translate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 100 is the one onActivityResult checks for the returned text.
                startActivityForResult(new Intent(MainActivity.this, TranslateActivity.class), 100);
            }
        });
        findViewById(R.id.main_study).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, StudyActivity.class));
            }
        });
        findViewById(R.id.main_menu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuGoPop.goPopCheek(MainActivity.this, v);
            }
        });
    }

    //翻译记录：英文、音标和中文；languagedata 的 item 为 2 时音标显示 yn，否则显示 myn
    private void showRecords() {
        final ArrayList<TranslationRecordModel> records = new TranslationRecordDao(this).findAll("");
        // Read on each showRecords call, so a changed setting shows after the next refresh; the
        // default of 1 means myn is shown until item is set to 2.
        final int yndata = getSharedPreferences("languagedata", MODE_PRIVATE).getInt("item", 1);
        ((ListView) findViewById(R.id.main_records)).setAdapter(
                new ArrayAdapter<TranslationRecordModel>(this, R.layout.main_record_item, R.id.tv, records) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        View view = super.getView(position, convertView, parent);
                        ((TextView) view.findViewById(R.id.tv)).setText(records.get(position).getEn());
                        TextView yn = (TextView) view.findViewById(R.id.yn);
                        yn.setTypeface(Constants.TF_CORESANS_FONT);
                        yn.setText(yndata == 2 ? records.get(position).getYn() : records.get(position).getMyn());
                        ((TextView) view.findViewById(R.id.info)).setText(records.get(position).getCh());
                        return view;
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //翻译页返回输入的文字
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String text = data.getStringExtra("dataReturn");
            translateText.setText(text);
            if (text != null && !text.isEmpty()) {
                new WordLookupTask().execute(text);
            }
        }
    }

    //查询返回的文字，存入翻译记录后刷新列表
    class WordLookupTask extends AsyncTask<String, Void, String> {
        /**
         * Kept on the task because onPostExecute needs the original text to save, while the
         * service reply only arrives as result.
         */
        private String query = "";

        @Override
        protected String doInBackground(String... strings) {
            query = strings[0];
            return new WordApi().getTransResult(query, "", "android-ocr");
        }

        @Override
        protected void onPostExecute(String result) {
            // A null reply is turned into an empty string before parsing; the elements at indexes
            // 1 to 4 of the parsed array are stored in the order shown, together with the typed
            // query.
            String[] data = new WordApi().JSONWORDRecognition(result == null ? "" : result);
            // The id is a random UUID with its dashes removed and upper-cased, so it is always 32
            // hexadecimal characters, such as 123E4567E89B12D3A456426614174000.
            new TranslationRecordDao(MainActivity.this).save("1", data[2], query, data[3], data[1], data[4], "",
                    UUID.randomUUID().toString().replace("-", "").toUpperCase());
            showRecords();
        }
    }
}
