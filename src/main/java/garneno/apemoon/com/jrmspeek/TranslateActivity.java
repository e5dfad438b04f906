/*
 * Lets the user type a word or phrase, translates it through TransApi on a background thread with
 * source and target both set to auto, and lists the result. Each editor action starts a new
 * MyTask. When the task finishes, the shared mDatas is cleared and filled with one row holding the
 * query and the two parsed fields, and the adapter is told to redraw. Cancel returns the typed
 * text to the caller as dataReturn with RESULT_OK.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.adapter.NetTextToTranslationAdapter;
import garneno.apemoon.com.jrmspeek.external.baidu.TransApi;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class TranslateActivity extends BaseActivity {

    private EditText et; //输入框
    private TextView cancel;
    private List<Map<String, Object>> mDatas = new ArrayList<Map<String, Object>>();
    private NetTextToTranslationAdapter myad;
    private ListView listV = null;
    private View view;
    private ImageView imageView;
    private ProgressDialog dialog;
    private Handler handler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        ActivityManager.getInstance().addActivity(this);
        bindsView();
    }

    private void bindsView() {

        view = (View) this.findViewById(R.id.view);
        ImmersionBarView.ImmersionBarView(this, view);


        view = (View) this.findViewById(R.id.view);
        et = (EditText) findViewById(R.id.textQuery);

        cancel = (TextView) this.findViewById(R.id.cancel);

        // The text is returned as typed, whether or not it was translated.
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("dataReturn", et.getText().toString());
                setResult(RESULT_OK, data);
                finish();
            }
        });
        listV = (ListView) this.findViewById(R.id.lv);
        myad = new NetTextToTranslationAdapter(this, this, mDatas);
        listV.setAdapter(myad);
        // 输入完成（回车/搜索）后翻译
        et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                new MyTask().execute(et.getText().toString());
                return true;
            }
        });

        //输入框获取焦点
        et.setFocusable(true);

    }


    class MyTask extends AsyncTask<String, Void, String> {
        /**
         * Kept per task so each result is titled with the text that produced it, even when tasks
         * overlap.
         */
        private String query = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected String doInBackground(String... params) {
            query = params[0];

            TransApi api = new TransApi();
            String q = params[0];//要翻译的单词
            String from = "auto";//源语言
            String to = "auto";//译文语言
            // Runs on a background thread; if it returns null, onPostExecute leaves the list as it
            // was.
            String result = api.getTransResult(q, from, to);
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (s != null) {
                // Clearing first keeps at most one row, so with overlapping tasks the last one to
                // finish decides what is shown.
                mDatas.clear();
                Map<String, Object> map = new HashMap<String, Object>();
                String[] jsons = new TransApi().JSONTransApiAnalysis(s);
                map.put("title", query);
                map.put("types", jsons[0]);
                map.put("info", jsons[1]);
                mDatas.add(map);

                //更新数据
                myad.setListmDatas(mDatas);
                myad.notifyDataSetChanged();
            }
        }
    }
}
