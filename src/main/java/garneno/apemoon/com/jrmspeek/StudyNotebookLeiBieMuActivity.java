/*
 * Shows the locally saved notebook categories in a list, lets each row open one of two exam
 * screens or export its entries to Excel, and fetches category data from the server. onCreate
 * reads the language setting, builds NotebookmuAdapter (whose constructor fills the shared slm
 * list from LeibieMuDao), prepares the shared progress dialog and then starts one MyTaskThree per
 * local category to compare its stored version with the server's. onClickSTTree runs MyTaskTwo,
 * which caches the server category list through NetworkleibieDao and opens
 * StudyNotebookyunActivity. Coming back from any screen started for a result reloads slm and
 * redraws the list.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.NetworkleibieDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.book.NetworkleibieApi;
import garneno.apemoon.com.jrmspeek.external.book.NetworkleibiebookApi;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.NetworkleibieModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.ExcelUtil;

public class StudyNotebookLeiBieMuActivity extends BaseActivity{
    private  Context context = null;
    /**
     * Overwritten in onCreate from the "languagedata" preferences; its only use here is as the
     * language argument to ExcelUtil.excel when a row is exported.
     */
    private  int yndata = 1; //语言
    /**
     * Row data shared by the activity and the adapter: the adapter constructor fills it,
     * onActivityResult replaces it, and getCount reports 0 while it is null.
     */
    private List<LeibieMuModel> slm = null;
    private LeibieMuDao sldao =null ;
    private ArrayList<LeibieMuModel> sellist = new ArrayList<LeibieMuModel>();
    private ListView listView = null;//ListView为采用一个父容器，通过容器内的子项表示信息
    private NotebookmuAdapter myad;
    private ImageView img_list;//待用
    private Toolbar toolbar;//导航栏
    private View view;
    /**
     * One dialog shared by every MyTaskThree and MyTaskTwo; each task shows it in onPreExecute and
     * dismisses it in onPostExecute.
     */
    private ProgressDialog progressDialog;//风火轮
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_notebook_leibiemu);
        ActivityManager.getInstance().addActivity(this);
        this.context = this;
        this.listView = (ListView) findViewById(R.id.listViewleibieMu); //显示类别List查询
        view=findViewById(R.id.view);
        toolbar= (Toolbar) findViewById(R.id.toolbar);

        ImmersionBarView.ImmersionBarView(this,view);
        // A tap anywhere on the toolbar closes this screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //yndata判断点取本地存的值
        SharedPreferences sp =  getSharedPreferences("languagedata", Context.MODE_PRIVATE);
        // Falls back to 1 when the preference was never saved.
        yndata = sp.getInt("item", 1);// 默认1
        sldao = new LeibieMuDao(this);
        // The constructor loads slm itself, so the list already has its rows when it is attached
        // to the ListView.
        myad = new NotebookmuAdapter(this);
        listView.setAdapter(myad);
        //初始化风火轮
        progressDialog = new ProgressDialog(this) ;
        progressDialog.setTitle("提示！");
        progressDialog.setMessage("正在加载数据，请稍后...");

        //检测本地库是否需要更新
        TisUpdate();
    }

    //获取网络类别并跳转
    public void onClickSTTree(View v){

        //网络版
        new MyTaskTwo().execute("");
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回刷新数据
        try {
            slm.clear();
            // Uses the same "1" filter as the adapter constructor and TisUpdate, so the list shows
            // the same set of categories after a reload.
            slm = new LeibieMuDao(context).findAll("1");
        }catch(Exception e){
            e.printStackTrace();
        }
        // Runs for every request and result code, so returning from the cloud screen (code 0) and
        // from the row buttons (code 100) both refresh the rows.
        myad.notifyDataSetChanged();
    }

    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(String title);
    }
    private StudyMYLeiBieMuActivity.OnHeadlineSelectedListener mCallback;

    //查询类别是否需要更新 ------------------------------------------------------------------------
    private void TisUpdate(){
        // Uses a fresh DAO and list instead of slm, so the check does not depend on what the
        // adapter has loaded.
        LeibieMuDao ln = new LeibieMuDao(context);
        List<LeibieMuModel> sl = ln.findAll("1");
        for(LeibieMuModel sm : sl){
            // Starts one request per category, passing its numberunique as the server key and its
            // V3 as the local version; with no local categories no request is made and the dialog
            // never appears.
            new MyTaskThree().execute(sm.getNumberunique(),sm.getV3());
        }
    }

    //通过接口检测库更新----------------------------------------------------------------------------------------
    class MyTaskThree extends AsyncTask<String, Void, String> {
        private String localVersion;
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();//显示加载对话框
        }
        /**
         * Runs off the UI thread; params[0] is the category's numberunique and params[1] its local
         * V3.
         */
        protected String doInBackground(String... params) {
            // Keeps the local version (its V3) on this task instance, so onPostExecute compares the
            // server reply with the same category that was requested.
            this.localVersion = params[1];
            //把信息传走，返回结果的处理
            return new NetworkleibiebookApi().getTransResult(params[0]);
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // A null reply is treated as a failed request and only a failure toast is shown.
            if(result != null){
                List<LeibieMuModel> ebooks = new NetworkleibiebookApi().JSONWORDRecognition(result);
                for(LeibieMuModel se : ebooks){
                    Log.e("===>", this.localVersion + ":"+se.getV3());
                    // Both versions are parsed as decimal integers, so a non-numeric V3 throws
                    // NumberFormatException here on the UI thread; for example local "3" against
                    // server "5" gives 3 < 5 and the update toast is shown, while "5" against "5"
                    // shows nothing.
                    if(Integer.valueOf(this.localVersion)<Integer.valueOf(se.getV3())){
                        Toast.makeText(StudyNotebookLeiBieMuActivity.this, "《" + se.getTypeone() + "》需要更新，请到收藏本类别维护点击更新", Toast.LENGTH_SHORT).show();
                    }
                }
            }else{
                Toast.makeText(StudyNotebookLeiBieMuActivity.this, "数据加载失败，重新试一下吧！",Toast.LENGTH_SHORT).show();
            }
            // Reached on both the success and the failure path, so the dialog closes whatever the
            // reply was.
            progressDialog.dismiss();//关闭加载对话框
        }
    }


    //查询目录并跳转-------------------------------------------------------------------------------------
    class MyTaskTwo extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();//显示加载对话框
        }
        protected String doInBackground(String... params) {
            // Asks for the whole server category list with no argument.
            return new NetworkleibieApi().getTransResult();
        }
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if(result != null){
                List<NetworkleibieModel> ebooks = new NetworkleibieApi().JSONWORDRecognition(result);
                // An empty parsed list leaves the previously cached categories in place, yet the
                // cloud screen is still opened below.
                if(ebooks.size() > 0){
                    NetworkleibieDao lbd = new NetworkleibieDao(StudyNotebookLeiBieMuActivity.this);
                    // Clears the cached table before saving, so after a non-empty reply it holds
                    // exactly the server's latest list.
                    lbd.deleteAll();
                    for(NetworkleibieModel lbm : ebooks){
                        lbd.save(lbm);
                    }
                }
                Intent intent = new Intent();
                intent.setClass(StudyNotebookLeiBieMuActivity.this, StudyNotebookyunActivity.class);
                //传参
                Bundle bundle = new Bundle();
                // Inside this inner class the unqualified toString() resolves to the MyTaskTwo
                // instance, so the "uid" extra holds that task object's default string form.
                bundle.putString("uid", toString());
                intent.putExtras(bundle);
                // Request code 0 brings control back to onActivityResult, which reloads the local
                // categories.
                startActivityForResult(intent, 0);
            }else{
                Toast.makeText(StudyNotebookLeiBieMuActivity.this, "数据加载失败，重新试一下吧！",Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();//关闭加载对话框
        }
    }

    //内部给getview使用---------------------------------------------------------------------------------
    public class NotebookmuAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private Context adapterContext = null;
        /**
         * If the DAO throws, the stack trace is printed and slm keeps its earlier value, which is
         * null on first creation, so the list stays empty.
         */
        private NotebookmuAdapter(Context context){
            this.mInflater = LayoutInflater.from(context);
            try {
                slm = new LeibieMuDao(context).findAll("1");
            }catch(Exception e){
                e.printStackTrace();
            }
            this.adapterContext = context;
        }
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            if(slm != null)
                return slm.size();
            else
                return 0;
        }
        @Override
        public Object getItem(int position) {
            // Returns the position rather than the model; the click handlers read slm directly
            // instead of going through getItem.
            return position;
        }
        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row and looks up its views only when the ListView has no recycled view;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.list_my_item,null); //引用自己写的布局
                holder.img = (ImageView) convertView.findViewById(R.id.img); //左侧标志图
                holder.title = (TextView) convertView.findViewById(R.id.tv); //title中显示listAdapter适配器头信息
                holder.info = (TextView) convertView.findViewById(R.id.info); //info中显示listAdapter适配器的底径信息
                holder.ant_one_en = (Button) convertView.findViewById(R.id.ant_one_en);
                holder.ant_one_aa = (Button) convertView.findViewById(R.id.ant_one_aa);
                holder.ant_one_execl = (Button) convertView.findViewById(R.id.ant_one_execl);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            if(slm != null){
                // Every field below is reset for this position because a recycled row still
                // carries the previous category's state.
                final LeibieMuModel slModel = (LeibieMuModel) slm.get(position);
                // getTypeone() and getAuthor() must be non-null since equals is called on them; an
                // empty type name shows the second icon and hides all three action buttons.
                if(slModel.getTypeone().equals("")){
                    holder.img.setImageResource(R.drawable.xuanshu_pic2);  //加入左侧的标志，斜杆状态
                    holder.ant_one_en.setVisibility(View.GONE);
                    holder.ant_one_aa.setVisibility(View.GONE);
                    holder.ant_one_execl.setVisibility(View.GONE);
                }else{
                    holder.img.setImageResource(R.drawable.xuanshu_pic1); //加入左侧的标志，斜杆状态
                    holder.ant_one_en.setVisibility(View.VISIBLE  );
                    holder.ant_one_aa.setVisibility(View.VISIBLE  );
                    holder.ant_one_execl.setVisibility(View.VISIBLE  );
                }
                holder.title.setText(slModel.getTypeone());
                // The creator number is appended only when the author is not empty, e.g. "创建时间：X
                // 创建号：Y" instead of "创建时间：X".
                if(slModel.getAuthor().equals("")){
                    holder.info.setText("创建时间："+slModel.getCreatetime()); //数据结尾的信息
                }else{
                    holder.info.setText("创建时间："+slModel.getCreatetime() + " 创建号：" + slModel.getAuthor()); //数据结尾的信息
                }

                // Listeners are attached again on each bind so that a recycled row acts on its
                // current slModel and not on the category it showed before.
                holder.ant_one_en.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ignores a tap that ZUtils.isFastDoubleClick() reports as a rapid repeat,
                        // so one double tap does not start two screens.
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(adapterContext, StudyExamActivity.class);
                        Bundle bundle = new Bundle();
                        // Differs from the other exam button only in the title, which gets the
                        // "网络收藏本-" prefix; both pass isnet "0" and an empty typestwo.
                        bundle.putString("titlename", "网络收藏本-"+slModel.getTypeone());
                        bundle.putString("numberunique", slModel.getNumberunique());
                        bundle.putString("typesone", slModel.getTypeone());
                        bundle.putString("typestwo", "");
                        bundle.putString("isnet", "0");
                        intent.putExtras(bundle);
                        // Request code 100 makes onActivityResult reload slm when the exam screen
                        // closes.
                        startActivityForResult(intent, 100);
                    }
                });

                holder.ant_one_aa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setClass(adapterContext, ExamaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("titlename", slModel.getTypeone());
                        bundle.putString("numberunique", slModel.getNumberunique());
                        bundle.putString("typesone", slModel.getTypeone());
                        bundle.putString("typestwo", "");
                        bundle.putString("isnet", "0");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                });

                holder.ant_one_execl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Reads the entries for this category's numberunique synchronously on the
                        // UI thread, right before the workbook is built.
                        ArrayList<SpeekXiexiModel> lStudyHuiList = new SpeekXiexiDao(adapterContext).findAll("",slModel.getNumberunique(),"0","99999");
                        //生成excel
                        ExcelUtil excelUtil = new ExcelUtil();
                        // The returned map must contain "aa"; the value "1" means the file was
                        // written and "bb" then holds the path shown in the success toast.
                        Map<String ,String> m = excelUtil.excel(lStudyHuiList, yndata,slModel.getTypeone());
                        if(m.get("aa").equals("1")){
                            Toast.makeText(adapterContext, "保存成功！" + "文件在"+ m.get("bb"), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(adapterContext, "保存失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
            return convertView;
        }
    }

//定义成 static，不持有外部类的引用
static class ViewHolder {
    /**
     * Filled once when a row view is inflated and kept in the view's tag, so recycled rows skip
     * the findViewById lookups.
     */
    public ImageView img;
    public TextView title;
    public TextView info;

    public Button ant_one_en;
    public Button ant_one_aa;
    public Button ant_one_en_pdf;
    public Button ant_one_execl;
    }
}
