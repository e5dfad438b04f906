/*
 * Shows one list row per category that LeibieMuDao.findAll("2") returns, loaded once when the
 * adapter is built in onCreate. Each bound row hides its three buttons when the category name is
 * empty. Otherwise the buttons open a study screen, open an exam screen, or export the category's
 * entries to a spreadsheet. The row actions use the LeibieMuModel captured when the row was bound
 * and the yndata setting read in onCreate. Both screens are started with request code 100, and
 * their result only makes the list redraw from the data already loaded.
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

/**
 * Lists the categories returned by LeibieMuDao.findAll("2"). Each row can open StudyExamActivity
 * or ExamaActivity for its entries, or export them through ExcelUtil.
 */
public class StudyCuoCiBenMuActivity extends BaseActivity {

    private Context context = null;
    private View view;
    private Toolbar toolbar;
    private int yndata = 1;
    /**
     * Category list shared with the adapter. It is assigned only in the adapter's constructor and
     * stays null if findAll throws, which getCount turns into an empty list.
     */
    private List<LeibieMuModel> slm = null;
    private LeibieMuDao sldao = null;
    private ArrayList<LeibieMuModel> sellist = new ArrayList<LeibieMuModel>();
    private ListView listView = null;
    private MyAdapter myad;
    private ImageView img_list;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    public interface OnHeadlineSelectedListener {
        public void onArticleSelected(String name);
    }

    private OnHeadlineSelectedListener mCallback;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_cuo_leibie_mu);
        ActivityManager.getInstance().addActivity(this);
        context = StudyCuoCiBenMuActivity.this;
        listView = (ListView) findViewById(R.id.listViewleibieMu);
        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(StudyCuoCiBenMuActivity.this, view);
        // The listener is on the whole toolbar, so any tap on it closes the screen, not only a tap
        // on the navigation icon.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sldao=new LeibieMuDao(this);
        SharedPreferences sharedPreferencedata = getSharedPreferences("languagedata", Context.MODE_PRIVATE);
        // Read once at creation and passed unchanged to ExcelUtil.excel for every export; it is 1
        // when the "item" key was never stored.
        yndata = sharedPreferencedata.getInt("item", 1);
        // Building the adapter is what queries the categories, so this must run after
        // setContentView and before setAdapter. The list is not queried again later.
        myad=new MyAdapter(this);
        listView.setAdapter(myad);
    }
    /**
     * Runs when either launched screen returns, whatever the request or result code. It redraws
     * rows from slm as already loaded and does not call findAll again.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        myad.notifyDataSetChanged();
    }


    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    static class ViewHolder {
        public Button ant_one_en;
        public Button ant_one_aa;
        public Button ant_one_en_pdf;
        public Button ant_one_execl;
        public ImageView img;
        public TextView title;
        public TextView info;
    }

    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private Context adapterContext = null;

        /**
         * Loads the categories on the calling thread. An exception is printed and leaves slm
         * unchanged, which is null on first creation.
         */
        private MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
            try {
                slm = new LeibieMuDao(context).findAll("2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            adapterContext = context;

        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (slm != null) {
                return slm.size();
            } else {
                return 0;
            }
        }

        /**
         * Returns the position itself, not the model, so code needing the category reads slm
         * directly, as getView does.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = null;
            // A recycled row already carries a ViewHolder in its tag. A new row is inflated and
            // gets its holder attached so later binds can reuse it.
            if (convertView == null) {
                holder = new ViewHolder();
                //获得组件，实例化组件
                view = mInflater.inflate(R.layout.list_my_item, null);
                holder.img = (ImageView) view.findViewById(R.id.img);
                holder.title = (TextView) view.findViewById(R.id.tv);
                holder.info = (TextView) view.findViewById(R.id.info);
                holder.ant_one_en = (Button) view.findViewById(R.id.ant_one_en);
                holder.ant_one_aa = (Button) view.findViewById(R.id.ant_one_aa);
                holder.ant_one_execl = (Button) view.findViewById(R.id.ant_one_execl);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            if (slm != null) {
                final LeibieMuModel slModel = slm.get(position);
                // Both branches set the image and button visibility because a recycled row may
                // come from the other case. A row with an empty category name shows the
                // placeholder image and offers no actions.
                if (slModel.getTypeone().equals("")) {
                    holder.img.setImageResource(R.drawable.xuanshu_pic2);
                    holder.ant_one_en.setVisibility(View.GONE);
                    holder.ant_one_aa.setVisibility(View.GONE);
                    holder.ant_one_execl.setVisibility(View.GONE);
                } else {
                    holder.img.setImageResource(R.drawable.xuanshu_pic1);
                    holder.ant_one_en.setVisibility(View.VISIBLE);
                    holder.ant_one_aa.setVisibility(View.VISIBLE);
                    holder.ant_one_execl.setVisibility(View.VISIBLE);
                }

                holder.title.setText(slModel.getTypeone());
                // The creation time is always shown; the author part is appended only when
                // getAuthor() is non-empty.
                if (slModel.getAuthor().equals("")) {
                    holder.info.setText("创建时间：" + slModel.getCreatetime());
                }else {
                    holder.info.setText("创建时间：" + slModel.getCreatetime() + " 创建号：" + slModel.getAuthor());
                }

                // Listeners are replaced on every bind so each one captures the slModel of the
                // current position, not the one from the row's earlier use.
                holder.ant_one_en.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps that ZUtils.isFastDoubleClick() reports as too quick are dropped
                        // before anything is started.
                        if(ZUtils.isFastDoubleClick()){
                            return ;
                        }
                        Intent intent = new Intent();
                        intent.setClass(adapterContext, StudyExamActivity.class);
                        Bundle bundle = new Bundle();
                        // The study screen gets a prefixed title, while the exam button below
                        // passes the bare category name. Both pass an empty second type and isnet
                        // "0".
                        bundle.putString("titlename", "错题记录-"+slModel.getTypeone());
                        bundle.putString("numberunique", slModel.getNumberunique());
                        bundle.putString("typesone", slModel.getTypeone());
                        bundle.putString("typestwo", "");
                        bundle.putString("isnet", "0");
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 100);
                    }
                });

                holder.ant_one_aa.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(ZUtils.isFastDoubleClick()){
                            return ;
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
                    public void onClick(View v) {
                        if(ZUtils.isFastDoubleClick()){
                            return ;
                        }
                        SpeekXiexiDao speekdao = new SpeekXiexiDao(adapterContext);
                        // Fetches the category's entries by its numberunique, passing the literal
                        // arguments "", "0" and "99999" unchanged. The query and the export both
                        // run on the UI thread.
                        ArrayList<SpeekXiexiModel> speekxiexilist = speekdao.findAll("", slModel.getNumberunique(), "0", "99999");
                        ExcelUtil excelUtil = new ExcelUtil();
                        // excel receives the entries, the yndata setting and the category name,
                        // and reports its outcome through the returned map.
                        Map<String, String> map = excelUtil.excel(speekxiexilist, yndata, slModel.getTypeone());
                        // An "aa" value of "1" means success, and the "bb" value is shown as the
                        // file location. Any other value gives the failure toast.
                        if (map.get("aa").equals("1")) {
                            Toast.makeText(adapterContext, "保存成功！文件在"+map.get("bb"), Toast.LENGTH_SHORT).show();

                        } else {
                            Toast.makeText(adapterContext, "保存失败！", Toast.LENGTH_SHORT).show();
                        }

                    }
                });


            }
            return view;
        }
    }

}
