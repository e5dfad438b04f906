/*
 * Shows the books of a cloud category and downloads them into local storage. onCreate fills a
 * spinner from the categories saved by NetworkleibieDao. Picking one runs MyAsyncTask in mode 1,
 * which fetches that category's books and lists them. The top button runs it in mode 0, which
 * saves every fetched book with a "[网络]" suffix and starts one MyAsyncTaskTwo per book to fetch
 * and save its word entries. Rows can also save and download a single book or fetch its PDF, and
 * one shared progressDialog is opened when work starts and closed by the step that finishes it.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.NetworkleibieDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.book.NetworkcollectionbookApi;
import garneno.apemoon.com.jrmspeek.external.book.NetworkleibiebookApi;
import garneno.apemoon.com.jrmspeek.model.CItem;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.NetworkleibieModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class StudyNotebookyunActivity extends BaseActivity {
    private LinearLayout loadingLayout;//加载UI
    /**
     * Wrap-content params, used for the progress bar and for placing the loading row inside the
     * footer.
     */
    private ViewGroup.LayoutParams mLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    /**
     * Fill-parent params for the "数据加载中..." label next to the progress bar.
     */
    private ViewGroup.LayoutParams ffLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    private ListView mListView;
    /**
     * Shared by both tasks, the row buttons and the PDF download; it is created in onCreate only
     * after the spinner is wired, and every task constructor relies on it being set by then.
     */
    private ProgressDialog progressDialog;
    /**
     * Never set to true in this class, so the handler shows its toast for every message it gets.
     */
    private boolean userb = false;

    private NetworkleibieDao sldao = null;
    /**
     * Categories read by update(); each one becomes one spinner entry, in the same order.
     */
    private ArrayList<NetworkleibieModel> sellist = new ArrayList<NetworkleibieModel>();

    private ArrayAdapter<CItem> adapter1;
    private Spinner spinner1;
    /**
     * Spinner items built from sellist; stays empty when no category is stored.
     */
    private List<CItem> list1 = null;
    private Context context1 = null;
    private Button seleted_texttop_btn1 = null;

    /**
     * Shows the "已经最新版本" toast for any message while userb is false.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!userb) {
                Toast.makeText(context1, "已经最新版本,无需更新!", Toast.LENGTH_SHORT).show();
            }
        }
    };

    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private String uid;
    private View view;
    private Toolbar toolbar;

    public static List<LeibieMuModel> newsLeibieList = new ArrayList<LeibieMuModel>();
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_study_notebookyun);
        ActivityManager.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // uid stays null when the activity starts without extras; it is handed back through
            // the result Intent.
            uid = extras.getString("uid");
        }
        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(StudyNotebookyunActivity.this,view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uid travels back as the action string of the result Intent.
                setResult(RESULT_OK, new Intent().setAction(uid));//告诉发送页面结束回调
                finish();
            }
        });


        context1 = StudyNotebookyunActivity.this;
        sldao = new NetworkleibieDao(StudyNotebookyunActivity.this);
        seleted_texttop_btn1 = (Button) findViewById(R.id.seleted_texttop_btn1);
        // update() must run before intoselse(), because the spinner adapter is built on list1; the
        // button lookup above must also come first, since intoselse() sets its click listener.
        update();
        intoselse();

        // Built after intoselse(); no task may be constructed before this point, because
        // MyAsyncTask calls progressDialog.show() in its constructor.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提示！");
        progressDialog.setMessage("正在下载数据，请勿操作...");
        // Builds the footer row: a ProgressBar beside a vertically centred label, wrapped in
        // loadingLayout.
        LinearLayout ll = new LinearLayout(StudyNotebookyunActivity.this);
        ll.setOrientation(LinearLayout.HORIZONTAL);
        progressBar = new ProgressBar(StudyNotebookyunActivity.this);
        ll.addView(progressBar, mLayoutParams);
        TextView textView = new TextView(StudyNotebookyunActivity.this);
        textView.setText("数据加载中...");
        textView.setGravity(Gravity.CENTER_VERTICAL);
        ll.addView(textView, ffLayoutParams);
        ll.setGravity(Gravity.CENTER);
        loadingLayout = new LinearLayout(StudyNotebookyunActivity.this);
        loadingLayout.addView(ll, mLayoutParams);
        loadingLayout.setGravity(Gravity.CENTER);
        mListView = (ListView) findViewById(R.id.listViewleibieyun);
        // The footer stays until a mode-1 MyAsyncTask sets the fetched book list and removes it.
        mListView.addFooterView(loadingLayout);
    }


    public void update() {
        // Reads every stored category; the cast means findMuAll must return an ArrayList or null,
        // and null leaves list1 empty.
        sellist = (ArrayList<NetworkleibieModel>) sldao.findMuAll();
        list1 = new ArrayList<CItem>();
        if (sellist != null) {//加载数据放进list里面去
            // If building a CItem throws NumberFormatException, items already added are kept and
            // the remaining categories are skipped.
            try {
                for (int i = 0; i < sellist.size(); i++) {
                    // The CItem id is the category id that is later sent with the network query;
                    // the second argument is the category's typeone name.
                    CItem mCItem_s = new CItem(sellist.get(i).getNetworkleibieid(), sellist.get(i).getTypeone());
                    list1.add(mCItem_s);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    //内容自定义样式
    public void intoselse() {
        spinner1 = (Spinner) findViewById(R.id.seleted_texttop_one_select);
        adapter1 = new ArrayAdapter<CItem>(this, R.layout.my_simple_spinner_item, list1);
        //下拉框样式
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());
        seleted_texttop_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ZUtils.isFastDoubleClick()) {//我是多个点击无效回调
                    return;
                }
                ListView pullToRefreshWebService = mListView;
                // With no stored category the spinner has no selection, and there is nothing to
                // download.
                if (spinner1.getSelectedItem() == null) {
                    return;
                }
                String typetwo = ((CItem) spinner1.getSelectedItem()).GetID();
                // Mode 0: every book of the selected category is saved and downloaded, not just
                // listed.
                new MyAsyncTask(StudyNotebookyunActivity.this, pullToRefreshWebService, typetwo, 0).execute();
            }
        });
    }


    /**
     * Runs on each selection, including the first one the spinner reports once it has items, so
     * the list fills without a tap.
     */
    class SpinnerdanyanSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                   long arg3) {
            // mListView and progressDialog are assigned later in onCreate. This is only reached after
            // onCreate returns, when both are set.
            ListView pullToRefreshWebService = mListView;
            String typetwo = ((CItem) spinner1.getSelectedItem()).GetID();
            // Mode 1 only lists the books; nothing is saved.
            new MyAsyncTask(StudyNotebookyunActivity.this, pullToRefreshWebService, typetwo, 1).execute();
        }

        @Override
        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    static class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView info;
        public Button ant_one_en;
        public Button ant_one_en_pdf;
    }

    /**
     * Binds each LeibieMuModel to a list_net_yun row, with buttons to save and download the book
     * or to fetch its PDF.
     */
    protected class ListViewAdapter extends BaseAdapter {
        private List<LeibieMuModel> mList;
        private Context context;
        private LayoutInflater mInflater;

        public ListViewAdapter(Context context, List<LeibieMuModel> mList) {
            this.mList = mList;
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
        }

        // 获得自定义的布局文件
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            StudyMYLeiBieMuActivity.ViewHolder holder;
            // Child views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if (convertView == null) {
                holder = new StudyMYLeiBieMuActivity.ViewHolder();
                convertView = mInflater.inflate(R.layout.list_net_yun, null);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.title = (TextView) convertView.findViewById(R.id.tv);
                holder.info = (TextView) convertView.findViewById(R.id.info);
                holder.ant_one_en = (Button) convertView.findViewById(R.id.ant_one_en);
                holder.ant_one_en_pdf = (Button) convertView.findViewById(R.id.ant_one_en_pdf);
                convertView.setTag(holder);
            } else {
                holder = (StudyMYLeiBieMuActivity.ViewHolder) convertView.getTag();
            }
            if (mList != null) {
                final LeibieMuModel slModel = mList.get(position);
                // getIsDowm() 0 shows the second picture and the download button; any other value
                // shows the first picture and hides the button.
                if (slModel.getIsDowm() == 0) {
                    holder.img.setImageResource(R.drawable.xuanshu_pic2);
                    holder.ant_one_en.setVisibility(View.VISIBLE);
                } else {
                    holder.img.setImageResource(R.drawable.xuanshu_pic1);
                    holder.ant_one_en.setVisibility(View.GONE);
                }
                // The PDF button appears only when v5 holds a non-empty value, which is passed as
                // the PDF source on click.
                if (slModel.getV5() == null || slModel.getV5().equals("")) {
                    holder.ant_one_en_pdf.setVisibility(View.GONE);
                } else {
                    holder.ant_one_en_pdf.setVisibility(View.VISIBLE);
                }
                holder.title.setText(slModel.getTypeone());
                // An empty author leaves out the 创建号 part, giving just "创建时间：" followed by the
                // time.
                if (slModel.getAuthor().equals("")) {
                    holder.info.setText("创建时间：" + slModel.getCreatetime());
                } else {
                    holder.info.setText("创建时间：" + slModel.getCreatetime() + " 创建号：" + slModel.getAuthor());
                }
                // Final copies for the listeners below; the listeners are set again on each bind,
                // so a recycled row always acts on its current model.
                final View finalConvertView = convertView;
                final StudyMYLeiBieMuActivity.ViewHolder finalHolder = holder;
                holder.ant_one_en.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {//我是多个点击无效回调
                            return;
                        }
                        progressDialog.show();//开弹框
                        finalHolder.ant_one_en.setVisibility(View.GONE);//隐藏控件
                        // Changes the model inside mList itself, so the row shows the suffixed
                        // name when it is drawn again.
                        slModel.setTypeone(slModel.getTypeone() + "[网络]");
                        slModel.setV2("1");
                        // The book record is saved before its words are fetched; flag 1 makes
                        // MyAsyncTaskTwo close the dialog and show the toast when it finishes.
                        new LeibieMuDao(context).save(slModel);//直接保存到单词MU()
                        new MyAsyncTaskTwo(context, slModel, 1).execute();//下载
                    }
                });
                holder.ant_one_en_pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {//我是多个点击无效回调
                            return;
                        }
                        progressDialog.show();//开弹框
                        finalHolder.ant_one_en_pdf.setVisibility(View.GONE);//隐藏控件
                        // The dialog is handed to the PDF download and not closed here; hiding the
                        // button stops this row view from starting it twice.
                        ZUtils.DowPdfName(slModel.getTypeone(), slModel.getV5(), progressDialog);
                    }
                });
            }
            return convertView;
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    /**
     * Fetches the book list of one category in the background; ccs 0 saves and downloads every
     * book, while any other value shows the list.
     */
    private class MyAsyncTask extends AsyncTask<String, Void, List<LeibieMuModel>> {
        private Context mcontext;
        private ListView mlistView;
        private String typetwo;
        private int ccs = 1;

        public MyAsyncTask(Context mcontext, ListView mlistView, String typetwo, int cs) {
            this.mcontext = mcontext;
            this.mlistView = mlistView;
            this.typetwo = typetwo;
            this.ccs = cs;
            // The constructor runs on the UI thread, so the dialog opens before execute() is even
            // called.
            progressDialog.show();//开弹框
        }

        // 运行在子线程中
        @Override
        protected List<LeibieMuModel> doInBackground(String... params) {
            NetworkleibiebookApi netApi = new NetworkleibiebookApi();
            LeibieMuDao leibieDao = new LeibieMuDao(mcontext);
            // The request uses typetwo, the id of the selected category.
            List<LeibieMuModel> newsList = netApi.JSONWORDRecognition
                    (netApi.getnetworkleibiebooklistliebei(typetwo), leibieDao);
            return newsList;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 运行在主线程中
        @Override
        protected void onPostExecute(List<LeibieMuModel> newsList) {
            super.onPostExecute(newsList);
            if (ccs == 0) {
                int ig = 0;
                // Number of books, compared with ig to find the last one.
                int zhnm = newsList.size();
                for (LeibieMuModel leibieMuModel : newsList) {
                    leibieMuModel.setTypeone(leibieMuModel.getTypeone() + "[网络]");
                    leibieMuModel.setV2("1");
                    new LeibieMuDao(StudyNotebookyunActivity.this).save(leibieMuModel);//直接保存到单词MU()
                    Log.e("===>", leibieMuModel.getTypeone());
                    ig++;
                    // Only the last item gets flag 1, so only its download closes the dialog and
                    // shows the toast. For example, with 3 items the first two tasks get 0 and the
                    // third gets 1. With an empty list, no download task starts, so the dialog is
                    // closed below.
                    if (zhnm == ig) {
                        new MyAsyncTaskTwo(StudyNotebookyunActivity.this, leibieMuModel, 1).execute();//下载，最后一个关闭弹框
                    } else {
                        new MyAsyncTaskTwo(StudyNotebookyunActivity.this, leibieMuModel, 0).execute();//下载
                    }
                }
                if (zhnm == 0) {
                    progressDialog.dismiss();//关闭弹框
                }
            } else {
                // Replaces any earlier adapter, so each new spinner selection shows only its own
                // books.
                ListViewAdapter adapter = new ListViewAdapter(mcontext, newsList);
                mListView.setAdapter(adapter);// 设置数据
                // On later selections the footer is already gone; removeFooterView then just
                // returns false.
                mlistView.removeFooterView(loadingLayout);// 移除listView底部视图
                progressDialog.dismiss();//关闭弹框
            }
        }
    }

    /**
     * Fetches and stores the word entries of one book, looked up by its numberunique value.
     */
    private class MyAsyncTaskTwo extends AsyncTask<String, Void, List<SpeekXiexiModel>> {
        private Context mcontext;
        private LeibieMuModel slModel;
        private int ccs = 1;

        public MyAsyncTaskTwo(Context mcontext, LeibieMuModel slModel, int ccs) {
            this.mcontext = mcontext;
            this.slModel = slModel;
            this.ccs = ccs;
        }

        // 运行在子线程中
        @Override
        protected List<SpeekXiexiModel> doInBackground(String... params) {
            NetworkcollectionbookApi netApi = new NetworkcollectionbookApi();
            List<SpeekXiexiModel> list = netApi.JSONWORDRecognition(netApi.getTransResult(slModel.getNumberunique()));
            return list;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        // 运行在主线程中
        @Override
        protected void onPostExecute(List<SpeekXiexiModel> lsmls) {
            super.onPostExecute(lsmls);
            SpeekXiexiDao dao = new SpeekXiexiDao(mcontext);
            // Entries are saved one by one on the UI thread; a null or empty result saves nothing
            // but still reaches the flag check below.
            if (lsmls != null && lsmls.size() > 0) {
                for (SpeekXiexiModel ls : lsmls) {
                    dao.save(ls);
                }
            }
            Log.e("===>", "我来了这里了");
            // Only a task started with flag 1 closes the shared dialog and tells the user to go
            // back and study.
            if (ccs == 1) {
                Log.e("===>", "我来了这里了22");
                progressDialog.dismiss();//关闭弹框
                Toast.makeText(mcontext, "下载完成，请返回进入学习！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
