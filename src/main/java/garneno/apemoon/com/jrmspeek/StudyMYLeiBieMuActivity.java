/*
 * Shows the category list loaded from LeibieMuDao.findAll("0") in a ListView and lets each row
 * launch study screens or export its entries to a spreadsheet. onCreate sets the toolbar to close
 * the screen and reads the stored pronunciation choice into yndata. It then builds MyAdapter,
 * whose constructor fills the activity's slm field that getCount and getView read. Each bound row
 * gets button listeners that capture that row's model. The two navigation buttons start activities
 * for result with request code 100, and onActivityResult redraws the list when they return.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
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
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.ExcelUtil;

public class StudyMYLeiBieMuActivity extends BaseActivity{


    private ImageView img_list;
    //定义一个保存指针
    private OnHeadlineSelectedListener mCallback;
    private Context context =null;
    private List<LeibieMuModel> slm = null;
    private LeibieMuDao sldao = null;
    private ArrayList<LeibieMuModel> sellist = new ArrayList<LeibieMuModel>();
    private ListView listView = null;
    private MyAdapter myad;
    /**
     * Pronunciation choice handed to ExcelUtil on export; starts at 1 and is overwritten from the
     * preference in onCreate.
     */
    private int yndata=1;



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
        setContentView(R.layout.activity_study_my_leibie_mu);
        ActivityManager.getInstance().addActivity(this);
        this.context = this;

        listView = (ListView) findViewById(R.id.listViewleibieMu);
        view=findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        //启动沉浸式设计
        ImmersionBarView.ImmersionBarView(StudyMYLeiBieMuActivity.this,view);
        // The listener sits on the whole toolbar, so a tap anywhere on it finishes this screen.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sldao = new LeibieMuDao(this);

        SharedPreferences sharedPreferences = getSharedPreferences("languagedata", Context.MODE_PRIVATE);
        // Read only here, so the export listeners use the choice as it stood when this screen was
        // created.
        yndata = (sharedPreferences.getInt("item", 1));//默认为1,1是美式，2是英式

        // Building the adapter runs the DAO query, so the rows are loaded once, here on the UI
        // thread.
        myad = new MyAdapter(this);
        listView.setAdapter(myad);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        super.onActivityResult(requestCode, resultCode, intent);
        // Ignores requestCode and resultCode and only redraws from the list already held in slm;
        // the DAO is not queried again.
        myad.notifyDataSetChanged();

    }


    /**
     * Caches the child views of one inflated row in the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    static class ViewHolder {
        public TextView title;
        public TextView info;
        public Button ant_one_aa;
        public Button ant_one_en;
        public Button ant_one_en_pdf;
        public Button ant_one_execl;
        public ImageView img;
    }

    public class MyAdapter extends BaseAdapter {

        private LayoutInflater mInflater=null;
        private Context adapterContext = null;

        /**
         * Loads the rows into the activity's slm field rather than into the adapter; if the query
         * throws, the exception is printed and slm stays null.
         */
        private MyAdapter(Context context)
        {
            //根据context上下文加载布局，目的根据布局创建一个实体类,记录一下上下文
            this.mInflater = LayoutInflater.from(context);
            try {
                slm = new LeibieMuDao(context).findAll("0");

            } catch (Exception e) {
                e.printStackTrace();
            }
            this.adapterContext = context;

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        //决定ListView有几行可见
        @Override
        public int getCount() {
            // A null list, as left by a failed query, gives an empty ListView instead of a crash
            // in getView.
            return slm==null ? 0 : slm.size();
        }
        @Override
        public Object getItem(int arg0) {
            // The position itself serves as both item and id; getView reads the model straight
            // from slm by position.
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

            // A new row is inflated only when the ListView has no recycled view to offer;
            // otherwise the holder stored in the tag is reused.
            if (convertView == null )
            {
                holder=new ViewHolder();

                //mInflater.inflate 返回的是一个view 对象
                convertView = mInflater.inflate(R.layout.list_my_item, null);

                holder.img = (ImageView)convertView.findViewById(R.id.img);
                holder.title = (TextView)convertView.findViewById(R.id.tv);
                holder.info = (TextView)convertView.findViewById(R.id.info);
                holder.ant_one_en = (Button) convertView.findViewById(R.id.ant_one_en);
                holder.ant_one_aa = (Button) convertView.findViewById(R.id.ant_one_aa);
                holder.ant_one_execl = (Button) convertView.findViewById(R.id.ant_one_execl);

                //为convertView设置标签
                convertView.setTag(holder);

            }
            else
            {
                //getTag方法 拿到之前布局的根节点对象
                holder=(ViewHolder)convertView.getTag();

            }



            /***************根据本地数据进行填充*****************/
            if(slm!=null)
            {
                final  LeibieMuModel slModel = slm.get(position);
                //根据类别名是否为空，切换图片和按钮
                if(slModel.getTypeone().equals(""))
                {
                    // Both branches set the image and every button's visibility because a recycled
                    // row keeps whatever state its previous position left. An empty category name
                    // shows the alternate picture and hides all three action buttons.
                    holder.img.setImageResource(R.drawable.xuanshu_pic2);
                    holder.ant_one_en.setVisibility(View.GONE);
                    holder.ant_one_aa.setVisibility(View.GONE);
                    holder.ant_one_execl.setVisibility(View.GONE);

                }else{
                    holder.img.setImageResource(R.drawable.xuanshu_pic1);
                    holder.ant_one_en.setVisibility(View.VISIBLE);
                    holder.ant_one_aa.setVisibility(View.VISIBLE);
                    holder.ant_one_execl.setVisibility(View.VISIBLE);
                }

                //给标题进行赋值
                holder.title.setText(slModel.getTypeone());
                //给额外信息进行赋值
                if(slModel.getAuthor().equals(""))
                {
                    // With an empty author the info line holds only the creation time; otherwise
                    // the author number is appended after a space.
                    holder.info.setText("创建时间："+slModel.getCreatetime());
                }else{
                    holder.info.setText("创建时间："+slModel.getCreatetime()+" 创建号："+slModel.getAuthor());
                }
                // Listeners are replaced on every bind so they capture this position's slModel; a
                // recycled row keeping an old listener would act on another category. The fast
                // double click check drops repeated taps.
                holder.ant_one_en.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        Intent localIntent = new Intent();
                        localIntent.setClass(adapterContext, StudyExamActivity.class);
                        Bundle localBundle = new Bundle();
                        // This screen's title gets the favourites prefix, while the other button
                        // passes the bare category name. Both send numberunique, the category as
                        // typesone, an empty typestwo and isnet "0".
                        localBundle.putString("titlename","我的收藏-"+slModel.getTypeone());
                        localBundle.putString("numberunique",slModel.getNumberunique());
                        localBundle.putString("typesone",slModel.getTypeone());
                        localBundle.putString("typestwo","");
                        localBundle.putString("isnet","0");
                        localIntent.putExtras(localBundle);

                        StudyMYLeiBieMuActivity.this.startActivityForResult( localIntent,100);
                    }
                });
                holder.ant_one_aa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        Intent localIntent = new Intent();
                        localIntent.setClass(adapterContext, ExamaActivity.class);
                        Bundle localBundle = new Bundle();
                        localBundle.putString("titlename",slModel.getTypeone());
                        localBundle.putString("numberunique",slModel.getNumberunique());
                        localBundle.putString("typesone",slModel.getTypeone());
                        localBundle.putString("typestwo","");
                        localBundle.putString("isnet","0");
                        localIntent.putExtras(localBundle);

                        StudyMYLeiBieMuActivity.this.startActivityForResult( localIntent,100);
                    }
                });
                holder.ant_one_execl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                            return;
                        }
                        // Runs on the UI thread. It loads the entries whose group matches this
                        // row's numberunique, then hands them, the pronunciation choice and the
                        // category name to ExcelUtil. A result map whose "aa" is "1" counts as
                        // success, and its "bb" value is shown as the file location; any other
                        // value shows the failure message.
                        ArrayList<SpeekXiexiModel> arrayList = new SpeekXiexiDao(adapterContext).findAll("",slModel.getNumberunique(),"0","99999");
                        Map<String,String> maps = new ExcelUtil().excel(arrayList,yndata,slModel.getTypeone());
                        if(maps.get("aa").equals("1")){
                            Toast.makeText(adapterContext, "保存成功！文件在"+maps.get("bb"), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(adapterContext, "保存失败！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }

            //返回view对象 告诉系统该行数据如何显示
            return convertView;
        }

    }



    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(String article);
    }

}
