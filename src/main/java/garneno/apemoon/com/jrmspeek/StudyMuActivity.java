/*
 * Lists the saved word entries of one group, chosen by the numberunique extra, and lets the user
 * edit a row's Chinese meaning, change its English word, or delete it. onCreate reads the extras
 * and the pronunciation preference, then builds MyAdapter, whose constructor queries SpeekXiexiDao
 * into the activity's slm field. Edits and deletes write through the DAO, replace slm with a fresh
 * query and call notifyDataSetChanged. An English change first shows progressDialog and runs
 * MyTaskTwo, which fetches new word data off the UI thread. MyTaskTwo saves that data in
 * onPostExecute and then dismisses the dialog.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.word.WordApi;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class StudyMuActivity extends BaseActivity {


    //定义一个保存指针
    private OnHeadlineSelectedListener mCallback;
    private Context context =null;
    private int yndata = 1;
    private List<SpeekXiexiModel> slm = null;
    private SpeekXiexiDao sldao = null;
    private ArrayList<SpeekXiexiModel> sellist = new ArrayList<SpeekXiexiModel>();
    private ListView listView = null;
    private MyAdapter myad;
    /**
     * Defaults kept when the intent carries no extras bundle; numberunique is the filter the
     * adapter and every reload pass to the DAO.
     */
    private String titlename = "";
    private String numberunique = "";
    private String typesone = "-1";
    private String typestwo = "-1";
    private String isnet = "0";
    private ProgressDialog progressDialog;


    private Handler handler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    private View view;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_mu);
        ActivityManager.getInstance().addActivity(this);
        this.context = this;

        listView = (ListView) findViewById(R.id.listViewMu);
        view=findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //启动沉浸式设计
        ImmersionBarView.ImmersionBarView(StudyMuActivity.this,view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            // When a bundle exists, each getString replaces its default, and a key missing from
            // the bundle yields null.
            if (bundle != null) {
                titlename = bundle.getString("titlename");
                numberunique = bundle.getString("numberunique");
                typesone = bundle.getString("typesone");
                typestwo = bundle.getString("typestwo");
                isnet = bundle.getString("isnet");

            }
        }
        sldao = new SpeekXiexiDao(this);
        SharedPreferences sharedPreferences = getSharedPreferences("languagedata", Context.MODE_PRIVATE);
        yndata = (sharedPreferences.getInt("item", 1));//默认为1,1是美式，2是英式

        // The adapter keeps its own copy of the pronunciation choice. Building it runs the first
        // query, so numberunique must already be read from the extras above.
        myad = new MyAdapter(this,yndata);
        listView.setAdapter(myad);



        // Created once and reused: the English edit path shows it, and MyTaskTwo dismisses it
        // after either outcome.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提示！");
        progressDialog.setMessage("正在修改中，请稍后...");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Only redraws from the rows already held in slm; the DAO is not queried again here.
        myad.notifyDataSetChanged();

    }


    /**
     * Caches one row's child views in its tag so recycled rows skip findViewById.
     */
    static class ViewHolder {
        public TextView title;
        public TextView info;
        public Button ant_one_one;
        public Button ant_one;
        public Button ant_two;
        public ImageView img;
    }

    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater=null;
        private Context adapterContext = null;
        /**
         * Copy of the preference taken at construction; it hides the activity field of the same
         * name inside the adapter.
         */
        private  int yndata = 1;
        private MyAdapter(Context context,int yundata)
        {
            //根据context上下文加载布局，目的根据布局创建一个实体类,记录一下上下文
            this.mInflater = LayoutInflater.from(context);
            try {
                // Fills the activity's slm field, which the click handlers and MyTaskTwo later
                // replace. If the query throws, slm stays null and getCount reports zero rows.
                slm = new SpeekXiexiDao(context).findAll("",numberunique,"0","99999");

            } catch (Exception e) {
                e.printStackTrace();
            }
            this.adapterContext = context;
            this.yndata = yundata;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        //决定ListView有几行可见
        @Override
        public int getCount() {
            return slm==null ? 0 : slm.size();
        }
        @Override
        public Object getItem(int arg0) {
            return arg0;
        }
        @Override
        public long getItemId(int arg0) {
            return arg0;
        }
        //第一个参数表示当前的行号
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder = null;

            // Inflation also sets the title typeface, done only here because a recycled row keeps
            // it; reused rows get their holder back from the tag.
            if (convertView == null )
            {
                holder=new ViewHolder();

                //mInflater.inflate 返回的是一个view 对象
                convertView = mInflater.inflate(R.layout.list_item, null);

                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.title = (TextView)convertView.findViewById(R.id.tv);
                holder.info = (TextView)convertView.findViewById(R.id.info);
                holder.ant_one_one = (Button) convertView.findViewById(R.id.ant_one_one);
                holder.ant_one = (Button) convertView.findViewById(R.id.ant_one);
                holder.ant_two = (Button) convertView.findViewById(R.id.ant_two);

                //为convertView设置标签
                convertView.setTag(holder);
                //设置字体
                holder.title.setTypeface(Constants.TF_CORESANS_FONT);
            }
            else
            {
                //getTag方法 拿到之前布局的根节点对象
                holder=(ViewHolder)convertView.getTag();

            }



            /***************根据本地数据进行填充*****************/
            if(slm!=null)
            {
                final  SpeekXiexiModel slModel = slm.get(position);
                //根据中文释义是否为空，切换图片和按钮
                if(slModel.getCh().equals(""))
                {
                    // Image and visibility are set in both branches because recycled rows keep old
                    // state. An empty Chinese meaning hides all three buttons, so that row cannot
                    // be edited or deleted.
                    holder.img.setImageResource(R.drawable.xuanshu_pic2);
                    holder.ant_one_one.setVisibility(View.GONE);
                    holder.ant_one.setVisibility(View.GONE);
                    holder.ant_two.setVisibility(View.GONE);

                }else{
                    holder.img.setImageResource(R.drawable.xuanshu_pic1);

                    holder.ant_one_one.setVisibility(View.VISIBLE);
                    holder.ant_one.setVisibility(View.VISIBLE);
                    holder.ant_two.setVisibility(View.VISIBLE);

                }

                //给标题进行赋值
                if(yndata==2){
                    // A value of 2 shows getYn; any other value, including the default 1, shows
                    // getMyn.
                    holder.title.setText(slModel.getYn());
                }else{
                    holder.title.setText(slModel.getMyn());
                }
                //给额外信息进行赋值
                holder.info.setText(slModel.getCh());


                // Listeners are set again on every bind so they capture this position's slModel;
                // repeated fast taps are dropped.
                holder.ant_one_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }

                        final EditText et = new EditText(adapterContext);
                        et.setText(slModel.getCh());
                        new AlertDialog.Builder(adapterContext, AlertDialog.THEME_HOLO_LIGHT)
                                .setTitle("请输入修改后的中文：")
                                .setView(et)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Empty input is refused. Otherwise the Chinese is written
                                        // straight to the database with no network lookup. slm is
                                        // then cleared and replaced by a fresh query, and because
                                        // the adapter reads that field, the redraw shows the
                                        // stored rows.
                                        if(et.getText().toString().equals("")){
                                            Toast.makeText(adapterContext, "修改失败，内容不能为空！", Toast.LENGTH_SHORT).show();

                                        }else{
                                            //修改数据
                                            slModel.setCh(et.getText().toString());

                                            new SpeekXiexiDao(adapterContext).update(slModel);

                                            slm.clear();
                                            slm = new SpeekXiexiDao(context).findAll("",numberunique,"0","99999");
                                            myad.notifyDataSetChanged();
                                            Toast.makeText(adapterContext, "修改成功！", Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }).setNegativeButton("取消",null).show();


                    }
                });


                holder.ant_one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        try{

                            // The network is checked before the dialog opens because saving calls
                            // the word service. Without a network, ZUtils.setNetworkMethod is
                            // called instead, and any exception in this block ends in a toast.
                            if(ZUtils.isNetworkAvailable(adapterContext)){
                                final EditText et = new EditText(adapterContext);
                                et.setText(slModel.getEn());
                                new AlertDialog.Builder(adapterContext, AlertDialog.THEME_HOLO_LIGHT)
                                        .setTitle("请输入修改后的英文：")
                                        .setView(et)
                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // Three outcomes: empty text is refused, text
                                                // accepted by ZUtils.isEnglish starts the lookup,
                                                // and anything else is refused with the no-Chinese
                                                // message.
                                                if(et.getText().toString().equals("")){
                                                    Toast.makeText(adapterContext, "修改失败，内容不能为空！", Toast.LENGTH_SHORT).show();

                                                }else if(ZUtils.isEnglish(et.getText().toString())){
                                                    // The new English is set on the model before the
                                                    // task starts because doInBackground takes its query
                                                    // from the model. The database is written only in
                                                    // onPostExecute, after a result arrives.
                                                    progressDialog.show();

                                                    //修改数据
                                                    slModel.setEn(et.getText().toString());

                                                    new MyTaskTwo().execute(slModel);


                                                }else{
                                                    Toast.makeText(adapterContext, "修改内容，不能包含中文！", Toast.LENGTH_SHORT).show();

                                                }
                                            }
                                        }).setNegativeButton("取消",null).show();
                            }else{
                                ZUtils.setNetworkMethod(adapterContext);
                            }
                        }catch (Exception e){
                            Toast.makeText(adapterContext, "失败了，请检查网络是否启用！", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                });
                holder.ant_two.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Deletes by the row's id, then replaces slm with a fresh query and
                        // redraws.
                        new SpeekXiexiDao(adapterContext).deleteID(slModel.getId().toString());
                        slm.clear();
                        slm = new SpeekXiexiDao(context).findAll("",numberunique,"0","99999");
                        myad.notifyDataSetChanged();
                        Toast.makeText(adapterContext, "删除成功，重新进入收藏本后生效。", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            //返回view对象 告诉系统该行数据如何显示
            return convertView;
        }

    }




    /**
     * 修改英文后重新查询释义并保存
     */

    class MyTaskTwo extends AsyncTask<SpeekXiexiModel,Void,String> {

        /**
         * Carries the model from doInBackground, which sets it, to onPostExecute, which reads it
         * after the background step finishes.
         */
        SpeekXiexiModel smsc=null;
        private String query="";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(SpeekXiexiModel... speekXiexiModels) {

            smsc = speekXiexiModels[0];
            query = smsc.getEn();

            // Runs off the UI thread. It sends the new English and the current Chinese to
            // WordApi.getTransResult and returns the raw response; onPostExecute treats a null
            // response as failure.
            return new WordApi().getTransResult(query, smsc.getCh(), "android-study");
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            if(result!=null){
                // Entries 1 to 4 of the parsed array fill myn, ch, yn and cixing in that order;
                // entry 0 is not read here.
                String[] wordData = new WordApi().JSONWORDRecognition(result);

                smsc.setMyn(wordData[1]);
                smsc.setCh(wordData[2]);
                smsc.setYn(wordData[3]);
                smsc.setCixing(wordData[4]);

                // onPostExecute runs on the UI thread, so the DAO update, the swap of slm and the
                // redraw all happen there.
                new SpeekXiexiDao(context).update(smsc);

                slm.clear();
                slm = new SpeekXiexiDao(context).findAll("",numberunique,"0","99999");
                myad.notifyDataSetChanged();
                Toast.makeText(context, "修改成功！", Toast.LENGTH_SHORT).show();
            }else{

                Toast.makeText(context, "加载失败，重新试一下吧！", Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }





    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(String article);
    }




    public static class WXEntryActivity {

    }
}
