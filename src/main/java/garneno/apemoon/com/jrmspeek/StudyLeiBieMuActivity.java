/*
 * Activity that shows the locally stored category records in a list and lets the user add, rename,
 * delete, open, upload and refresh them. The list field slm is shared by the activity and its
 * adapter. The adapter constructor fills it first, and after every change the code reloads it with
 * findAll("") and calls notifyDataSetChanged. Server work runs in three AsyncTasks. The insert
 * task checks the server and then asks whether to start the upload task; the third task either
 * replaces a row with the server copy or starts a PDF download. They share one ProgressDialog,
 * which each flow shows before its task and dismisses when the task finishes, except on the PDF
 * path.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.external.book.NetworkcollectionbookApi;
import garneno.apemoon.com.jrmspeek.external.book.NetworkleibiebookApi;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;
import garneno.apemoon.com.jrmspeek.util.retrofit.DateTimeUtils;

public class StudyLeiBieMuActivity extends BaseActivity {
    private Context context = null;
    /**
     * Backing data for MyAdapter, which reads it directly in getCount and getView. Reloads assign
     * a new list rather than changing the old one in place, so the adapter must be notified after
     * every assignment.
     */
    private List<LeibieMuModel> slm = null;
    private LeibieMuDao sldao = null;
    private ArrayList<LeibieMuModel> sellist = new ArrayList<LeibieMuModel>();

    private ListView listView = null;
    private MyAdapter myad;
    private Toolbar toolbar;
    private View view;
    private ImageView img_list;

    /**
     * One dialog instance shared by all background flows, so a flow that shows it must reach a
     * matching dismiss, or the dialog stays on screen.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_leibie_mu);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        listView = (ListView) findViewById(R.id.listViewleibieMuLeiBieMu);
        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        ImmersionBarView.ImmersionBarView(StudyLeiBieMuActivity.this, view);

        // Tapping anywhere on the toolbar closes the activity, so the toolbar acts as a back
        // control.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        sldao = new LeibieMuDao(StudyLeiBieMuActivity.this);

        progressDialog = new ProgressDialog(StudyLeiBieMuActivity.this);
        progressDialog.setTitle("提示！");
        progressDialog.setMessage("正在处理数据，请勿操作...");

        // Creating the adapter also loads slm from the database, so the list has rows before the
        // user can act on it.
        myad = new MyAdapter(this);
        listView.setAdapter(myad);

        img_list = (ImageView) findViewById(R.id.img_listLEIBIEbut);
        img_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final EditText et = new EditText(context);
                new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).setTitle("请输入类型名称：").setView(et)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only an exactly empty string is rejected; input made only of
                                // spaces passes and is saved.
                                if (et.getText().toString().equals("")) {
                                    Toast.makeText(context, "添加失败，内容不能为空！", Toast.LENGTH_SHORT).show();
                                } else {
                                    LeibieMuDao ldi = new LeibieMuDao(context);
                                    // The entered name is passed as the second lookup argument.
                                    // The name of the returned record is compared again, so a
                                    // duplicate is reported only when that record's name is
                                    // identical to the input.
                                    LeibieMuModel lm = ldi.find("", et.getText().toString(), "", "0", "");
                                    if (lm != null && lm.getTypeone().equals(et.getText().toString())) {
                                        Toast.makeText(context, "添加失败，已经有同名分类！", Toast.LENGTH_SHORT)
                                                .show();
                                    } else {
                                        // Saves the new name, then reloads the whole list from the
                                        // database so the new row appears with the values the DAO
                                        // stored.
                                        new LeibieMuDao(context).save(et.getText().toString(), "1", "0");
                                        if (slm != null) {
                                            slm.clear();
                                        }
                                        slm = new LeibieMuDao(context).findAll("");
                                        myad.notifyDataSetChanged();
                                        Toast.makeText(context, "添加成功！", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
    }

    public interface OnHeadlineSelectedListener {
        void onArticleSelected(String text);
    }

    private OnHeadlineSelectedListener mCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached when StudyMuActivity, started with request code 100, returns. The list is
        // reloaded whatever the request or result code, so changes made on that screen show up
        // here.
        super.onActivityResult(requestCode, resultCode, data);
        slm.clear();
        slm = new LeibieMuDao(this).findAll("");
        myad.notifyDataSetChanged();
    }

    /**
     * Adapter over the outer slm list; each row's buttons drive the add, rename, delete, upload,
     * refresh and open flows for that record.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        private Context adapterContext = null;

        private MyAdapter(Context context) {
            // 根据context上下文加载布局
            this.mInflater = LayoutInflater.from(context);

            try {
                // If loading throws, slm keeps its earlier value (null on first creation), and
                // getCount then reports zero rows.
                slm = new LeibieMuDao(context).findAll("");
            } catch (Exception e) {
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
            // A null list is shown as an empty list instead of failing.
            if (slm != null) {
                return slm.size();
            } else {
                return 0;
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public Object getItem(int position) {
            // Returns the boxed position, not the record; row code reads the record from slm by
            // position instead.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final View cv;
            // 根据自定义的布局加载分类列表项
            if (convertView == null) {
                // A new row is inflated once and its child views are cached in a ViewHolder tag; a
                // recycled row reuses that holder, so findViewById runs only when a row is first
                // built.
                holder = new ViewHolder();
                cv = mInflater.inflate(R.layout.list_leibie_item, null);
                holder.img = (ImageView) cv.findViewById(R.id.img);
                holder.title = (TextView) cv.findViewById(R.id.tv);
                holder.info = (TextView) cv.findViewById(R.id.info);
                holder.ant_one_one = (Button) cv.findViewById(R.id.ant_one_one);
                holder.ant_one = (Button) cv.findViewById(R.id.ant_one);
                holder.ant_two = (Button) cv.findViewById(R.id.ant_two);
                holder.ant_tree = (Button) cv.findViewById(R.id.ant_tree);
                cv.setTag(holder);
            } else {
                cv = convertView;
                holder = (ViewHolder) cv.getTag();
            }

            // 根据分类数据绑定视图
            if (slm != null) {
                final LeibieMuModel slModel = slm.get(position);

                // A record with an empty name gets the alternate image and loses three buttons;
                // ant_tree stays visible, so such a row can still be opened.
                if (slModel.getTypeone().equals("")) {
                    holder.img.setImageResource(R.drawable.xuanshu_pic2);
                    holder.ant_one_one.setVisibility(View.GONE);
                    holder.ant_one.setVisibility(View.GONE);
                    holder.ant_two.setVisibility(View.GONE);
                } else {
                    holder.img.setImageResource(R.drawable.xuanshu_pic1);
                    holder.ant_one_one.setVisibility(View.VISIBLE);
                    holder.ant_one.setVisibility(View.VISIBLE);
                    holder.ant_two.setVisibility(View.VISIBLE);
                }

                holder.title.setText(slModel.getTypeone());
                // The info line adds the author part only when the author is not an empty string;
                // for example, an author of "" gives just the creation time.
                if (slModel.getAuthor().equals("")) {
                    holder.info.setText("创建时间：" + slModel.getCreatetime());
                } else {
                    holder.info.setText("创建时间：" + slModel.getCreatetime() + " 创建号："
                            + slModel.getAuthor());
                }
                // v2 equal to "1" changes only the label of ant_one_one; ant_one gets the same
                // label in both branches.
                if (slModel.getV2().equals("1")) {
                    holder.ant_one.setText(R.string.seleted_texttop_btn_intest);
                    holder.ant_one_one.setText(R.string.seleted_texttop_btn_up);
                } else {
                    holder.ant_one.setText(R.string.seleted_texttop_btn_intest);
                    holder.ant_one_one.setText(R.string.seleted_texttop_btn_tm);
                }

                // Listeners are set again on every bind so they capture this position's slModel; a
                // recycled row would otherwise act on the record it showed before.
                holder.ant_one_one.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A fast repeated tap is ignored, so one tap cannot start two dialogs or
                        // tasks.
                        if (ZUtils.isFastDoubleClick()) {
                        } else {
                            boolean netWorkFlag = ZUtils.isNetworkAvailable(adapterContext);
                            if (netWorkFlag) {
                                // A network check comes first, so both branches need a connection.
                                // This includes the rename branch, even though it only writes
                                // local data.
                                if (slModel.getV2().equals("1")) {
                                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StudyLeiBieMuActivity.this);
                                    dialogBuilder.setTitle("提醒：");
                                    dialogBuilder.setMessage("请选择更新类型！");
                                    dialogBuilder.setCancelable(true);
                                    dialogBuilder.setPositiveButton("更新词句",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    progressDialog.show();
                                                    MyAsyncTaskTree asyn = new MyAsyncTaskTree(
                                                            context, slModel, 1);
                                                    asyn.execute();
                                                }
                                            });
                                    // The PDF option is offered only when v5 holds a non-empty
                                    // value, because the download uses v5 as its source.
                                    if(slModel.getV5()!=null&&!slModel.getV5().equals(""))
                                    {
                                        dialogBuilder.setNegativeButton("下载PDF",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        progressDialog.show();
                                                        MyAsyncTaskTree asyn = new MyAsyncTaskTree(
                                                                context, slModel, 2);
                                                        asyn.execute();
                                                    }
                                                });
                                    }
                                    dialogBuilder.create().show();
                                } else {
                                    final EditText et = new EditText(adapterContext);
                                    et.setText(slModel.getTypeone());
                                    new AlertDialog.Builder(adapterContext, AlertDialog.THEME_HOLO_LIGHT).setTitle("请输入修改后的题目：")
                                            .setView(et)
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    if (et.getText().toString().equals("")) {
                                                        Toast.makeText(adapterContext, "修改失败，内容不能为空！",
                                                                Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        // Renaming first updates every SpeekXiexi row with
                                                        // this numberunique to the new name, then updates
                                                        // the category row, so both tables keep the same
                                                        // name.
                                                        slModel.setTypeone(et.getText().toString());
                                                        SpeekXiexiDao sxxk = new SpeekXiexiDao(
                                                                adapterContext);
                                                        sxxk.updateAlltypesone(slModel.getTypeone(),
                                                                slModel.getNumberunique());
                                                        LeibieMuDao ldi = new LeibieMuDao(
                                                                adapterContext);
                                                        ldi.update(slModel);
                                                        slm.clear();
                                                        // Reloading the list replaces the in-memory model
                                                        // with the stored rows, so the list shows exactly
                                                        // what was written.
                                                        slm = new LeibieMuDao(adapterContext).findAll("");
                                                        myad.notifyDataSetChanged();
                                                        Toast.makeText(adapterContext, "修改成功！",
                                                                Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            }).setNegativeButton("取消", null).show();
                                }
                            } else {
                                // Without a connection, ZUtils.setNetworkMethod is called with the
                                // adapter context instead of running the action.
                                ZUtils.setNetworkMethod(adapterContext);
                            }
                        }
                    }
                }));

                holder.ant_one.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                        } else {
                            try {
                                boolean netWorkFlag = ZUtils.isNetworkAvailable(adapterContext);
                                if (netWorkFlag) {
                                    // Starts the upload flow: the task checks the server first and
                                    // then asks the user before anything is sent.
                                    MyAsyncTaskInsert asyn = new MyAsyncTaskInsert(context, slModel);
                                    asyn.execute();
                                } else {
                                    ZUtils.setNetworkMethod(adapterContext);
                                }
                            } catch (Exception e) {
                                // Any exception while checking the network or starting the task
                                // ends in this toast instead of a crash.
                                Toast.makeText(adapterContext, "失败了，请检查网络是否启用！",
                                        Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }
                }));

                holder.ant_two.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                        } else {
                            // Deletes by database id, then reloads, so the removed row disappears
                            // at once; the toast notes that the change takes effect in the
                            // collection screen only after it is opened again.
                            new LeibieMuDao(adapterContext).delete(adapterContext, slModel.getId().toString());
                            slm.clear();
                            slm = new LeibieMuDao(adapterContext).findAll("");
                            myad.notifyDataSetChanged();
                            Toast.makeText(adapterContext, "删除成功，重新进入收藏本后生效。", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }));

                holder.ant_tree.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ZUtils.isFastDoubleClick()) {
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(adapterContext, StudyMuActivity.class);
                            Bundle bundle = new Bundle();
                            // StudyMuActivity receives the record's numberunique and both type
                            // names; isnet mirrors v2, so "1" stays "1" and any other value
                            // becomes "0".
                            bundle.putString("titlename", "已收藏条目");
                            bundle.putString("numberunique", slModel.getNumberunique());
                            bundle.putString("typesone", slModel.getTypeone());
                            bundle.putString("typestwo", slModel.getTypetwo());
                            if (slModel.getV2().equals("1")) {
                                bundle.putString("isnet", "1");
                            } else {
                                bundle.putString("isnet", "0");
                            }
                            intent.putExtras(bundle);
                            // Request code 100 brings control back to onActivityResult, which
                            // reloads the list after the screen closes.
                            startActivityForResult(intent, 100);
                            // The list is also reloaded right after the launch, before the opened
                            // screen returns.
                            slm.clear();
                            slm = new LeibieMuDao(adapterContext).findAll("");
                            myad.notifyDataSetChanged();
                        }
                    }
                }));
            }
            return cv;
        }

    }

    /**
     * Holds a row's cached child views so getView can rebind a recycled row without looking its
     * views up again.
     */
    static class ViewHolder {
        public ImageView img;
        public TextView title;
        public TextView info;
        public Button ant_one_one, ant_one, ant_two, ant_tree;// 功能按钮
    }

    /**
     * First step of the upload. It queries the server for this numberunique and records the
     * outcome in ccs as "1" (found) or "0" (not found). onPostExecute then shows the confirmation
     * dialog whatever the outcome.
     */
    private class MyAsyncTaskInsert extends AsyncTask<String, Void, String> {
        private LeibieMuModel slModel;
        private Context mcontext;

        public MyAsyncTaskInsert(Context context, LeibieMuModel slModel) {
            this.mcontext = context;
            this.slModel = slModel;
        }

        protected String doInBackground(String... object) {
            // 网络
            NetworkleibiebookApi nwba = new NetworkleibiebookApi();
            String xItemList = nwba.getTransResult(slModel.getNumberunique());
            List<LeibieMuModel> sxList = nwba.JSONWORDRecognition(xItemList);
            // Example: a server reply parsed into two records gives ccs "1"; an empty parse gives
            // "0".
            if (sxList.size() > 0) {
                slModel.setCcs("1");
            } else {
                slModel.setCcs("0");
            }

            return slModel.getCcs();
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        // doInBackground返回时触发，换句话说，就是doInBackground执行完后触发
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(StudyLeiBieMuActivity.this);
            dialogBuilder.setTitle("提醒：");
            dialogBuilder.setMessage("创建一个新的分类，审核后显示！");
            // The dialog cannot be dismissed by tapping outside, so the user must choose upload or
            // cancel.
            dialogBuilder.setCancelable(false);
            dialogBuilder.setPositiveButton("上传", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    progressDialog.show();
                    // Setting ccs to "2" here, after the check, makes MyAsyncTaskTwo take its
                    // first branch for uploads started from this dialog.
                    slModel.setCcs("2");
                    MyAsyncTaskTwo asyn = new MyAsyncTaskTwo(context, slModel);
                    asyn.execute();
                    dialog.dismiss();
                }
            });

            dialogBuilder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancelling only shows a toast; the progress dialog was not shown in this
                    // flow, so there is nothing to dismiss.
                    Toast.makeText(mcontext, "上传被取消了！", Toast.LENGTH_SHORT).show();
                }
            });
            dialogBuilder.create().show();

        }
    }

    /**
     * Sends the category record and its collection entries to the server. It changes the passed
     * model in place, and that model is the same object held in slm, so the row's in-memory fields
     * change until the next reload.
     */
    private class MyAsyncTaskTwo extends AsyncTask<String, Void, String> {
        private LeibieMuModel slModel;
        private Context mcontext;

        public MyAsyncTaskTwo(Context context, LeibieMuModel slModel) {
            this.mcontext = context;
            this.slModel = slModel;
        }

        protected String doInBackground(String... object) {
            // A random UUID with its four dashes removed gives a 32-character id, e.g. 36
            // characters minus 4 dashes.
            String result = UUID.randomUUID().toString().trim().replaceAll("-", "");
            // The local numberunique is kept so it can be restored after the category is sent
            // under the new id.
            String writingIdString=slModel.getNumberunique();
            slModel.setV1("9001");
            // The author becomes USERNAME and FOUNDER joined by a full-width colon, and the
            // creation time is set to now.
            slModel.setAuthor(Constants.USERNAME + "：" + Constants.FOUNDER);
            slModel.setCreatetime(DateTimeUtils.format(new Date()));
            // 网络
            NetworkleibiebookApi nwba = new NetworkleibiebookApi();

            // In this branch the category is sent under the new id. numberunique is then restored,
            // and the new id goes into v6 before the collection entries are sent with the original
            // key.
            if (slModel.getCcs().equals("2")) {
                slModel.setCcs("2");
                slModel.setNumberunique(result);
                nwba.setTransResult(slModel);

                NetworkcollectionbookApi nbma = new NetworkcollectionbookApi();
                slModel.setNumberunique(writingIdString);
                slModel.setV6(result);
                nbma.setTransResult(slModel,mcontext);
            } else {
                // Any ccs other than "2" is forced to "0", and both uploads use the unchanged
                // numberunique.
                slModel.setCcs("0");
                nwba.setTransResult(slModel);

                NetworkcollectionbookApi nbma = new NetworkcollectionbookApi();
                nbma.setTransResult(slModel,mcontext);
            }

            // The returned value is not used; onPostExecute reports completion in every case.
            return "";
        }

        protected void onPreExecute() {
            super.onPreExecute();

        }

        // doInBackground返回时触发，换句话说，就是doInBackground执行完后触发
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Closes the dialog shown when the user chose upload, ending that flow.
            progressDialog.dismiss();
            Toast.makeText(mcontext, "上传完成！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Mode 1 replaces the local record with the server copy and saves its collection entries; any
     * other mode downloads the server record's PDF. The result string is "1", "2" or "0" and tells
     * onPostExecute what to do.
     */
    private class MyAsyncTaskTree extends AsyncTask<String, Void, String> {
        private Context mcontext;
        private LeibieMuModel slModel;
        private int ccs = 0;

        public MyAsyncTaskTree(Context context, LeibieMuModel slModel, int ccs) {
            this.mcontext = context;
            this.slModel = slModel;
            this.ccs = ccs;
        }

        protected String doInBackground(String... object) {
            String netWorkFlag = "";
            // 网络
            NetworkleibiebookApi nwba = new NetworkleibiebookApi();
            String xItemList = nwba.getTransResult(slModel.getNumberunique());
            List<LeibieMuModel> sxList = nwba.JSONWORDRecognition(xItemList);
            // Only the first parsed server record is used; an empty parse skips both modes and
            // gives "0".
            if (sxList.size() > 0) {
                netWorkFlag = "1";
                if (ccs == 1) {
                    // The local row is deleted by id before the server copy is saved, which stops
                    // the list from holding both. The saved copy gets a name suffix and v2 "1", so
                    // later binds treat it as a network record.
                    LeibieMuDao ldi = new LeibieMuDao(context);
                    ldi.delete(context, String.valueOf(slModel.getId()));
                    slModel = sxList.get(0);
                    slModel.setTypeone(slModel.getTypeone() + "[网络]");
                    slModel.setV2("1");// 1为网络
                    ldi.save(slModel);

                    // 更新收藏项
                    NetworkcollectionbookApi nbma = new NetworkcollectionbookApi();
                    String xxList = nbma.getTransResult(slModel.getNumberunique());
                    List<SpeekXiexiModel> sxlist = nbma.JSONWORDRecognition(xxList);
                    SpeekXiexiDao sxd = new SpeekXiexiDao(mcontext);
                    // A null or empty entry list saves nothing, but the category replacement above
                    // has already been done.
                    if (sxlist != null && sxlist.size() > 0) {
                        for (SpeekXiexiModel sxm : sxlist) {
                            sxd.save(sxm);
                        }
                    }

                } else {
                    slModel = sxList.get(0);
                    Log.e("====>",slModel.getV5());
                    // The file name is the record's name followed by v3, and v5 is the source. The
                    // progress dialog is handed to ZUtils.DowPdfName, and result "2" keeps
                    // onPostExecute from dismissing it.
                    ZUtils.DowPdfName(slModel.getTypeone()+slModel.getV3(), slModel.getV5(),progressDialog);
                    netWorkFlag = "2";
                }

            } else {
                // No matching server record: "0" leads to the failure toast.
                netWorkFlag = "0";
            }
            return netWorkFlag;
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        // doInBackground返回时触发，换句话说，就是doInBackground执行完后触发
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Result "1" dismisses the dialog, reloads and reports success; "0" dismisses and
            // reports failure; "2" does nothing here.
            if(!s.equals("2"))
            {
                progressDialog.dismiss();
            }
            if (s.equals("1")) {
                // The local row was replaced by the server copy, so the list is read again.
                slm = new LeibieMuDao(mcontext).findAll("");
                myad.notifyDataSetChanged();
                Toast.makeText(mcontext, "更新完成，请进入对应类型学习！", Toast.LENGTH_SHORT).show();
            } else {
                if(!s.equals("2"))
                {
                    Toast.makeText(mcontext, "更新失败，可能网络对应的分类已经删除！", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };

}
