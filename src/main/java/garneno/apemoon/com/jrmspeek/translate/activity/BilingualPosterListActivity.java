/*
 * Shows posters from a PosterContentModel list passed in the starting Intent as a single vertical
 * list. It starts with up to eight rows and adds the rest from that same list when the user
 * scrolls to the end. initData fills the first page before initRecycleView builds the adapter over
 * it, so an adapter position matches the index in the passed list. Tapping a row posts a request
 * for that poster's latest data and, on success, starts PosterDetailActivity while this list stays
 * open. Tapping the theme label opens WritePosterActivity.
 */
package garneno.apemoon.com.jrmspeek.translate.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.external.poster.PosterContentList;
import garneno.apemoon.com.jrmspeek.model.PosterContentModel;
import garneno.apemoon.com.jrmspeek.translate.adapter.BilingualPosterListAdapter;
import garneno.apemoon.com.jrmspeek.translate.bean.BilingualPosterData;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

/**
 * 双语海报列表
 */
public class BilingualPosterListActivity extends AppCompatActivity {
    private List<BilingualPosterData> bilingualPosterDataList;
    private RecyclerView bilingualPosterRecycler;
    private BilingualPosterListAdapter bilingualPosterListAdapter;

    private TextView tvZhuti;//主题
    private ImageView ivBack;

    private boolean isErr = false;
    /**
     * Size of the passed list. It stays 0 without one, so the first load-more request ends paging.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size for the first fill. It is also the only value of mCurrentCounter at which
     * getServerDatas returns more rows.
     */
    private int count = 8;
    //每一页展示几张图
    private int mCurrentCounter = 0;
    /**
     * Assigned in onCreate before initView, because the listeners, toasts and the progress dialog
     * read it.
     */
    private Context context = null;
    //当前软件页面的上下文
    private List<PosterContentModel> posterContentModelsList = null;
    //存放海报数据,此处用来传值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since Android rejects window feature requests once
        // content has been set.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏标题栏
        setContentView(R.layout.bilingual_poster_list_activity);
        setProgressBarIndeterminateVisibility(false);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        // initView finds the RecyclerView first, then initData fills the rows that initRecycleView
        // passes to the adapter, so these three calls cannot be reordered.
        initView();
        initData();
        initRecycleView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        tvZhuti = (TextView) findViewById(R.id.tv_Zhuti);
        // Tapping the theme label starts the poster-writing screen through showExitDialog.
        tvZhuti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });
        bilingualPosterRecycler = (RecyclerView) findViewById(R.id.recycler_bilingual_poster_list);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the list without setting a result.
                finish();
            }
        });
    }

    private void initData() {
        bilingualPosterDataList = new ArrayList<>();

        Bundle b = getIntent().getExtras();//获取到传递过来的数据
        // Only the list's presence is checked, so the Intent must carry extras or this line
        // throws.
        if (b.getSerializable("posterContentModelsList") != null) {
            posterContentModelsList = (List<PosterContentModel>) b.getSerializable("posterContentModelsList");

            TOTAL_COUNTER = posterContentModelsList.size();
            //总共多少条数据

            if (posterContentModelsList.size() > count) {
                // The first page is min(size, count): 12 posters give 8 rows, and 3 posters give 3
                // rows.
                mCurrentCounter = count;
            } else {
                mCurrentCounter = posterContentModelsList.size();
                //防止指针越界
            }
            if (posterContentModelsList.size() > 0) {
                for (int i = 0; i < mCurrentCounter; i++) {
                    PosterContentModel pcm = posterContentModelsList.get(i);
                    // Likes become text, and the image URL is the fixed prefix plus the stored
                    // picture path.
                    bilingualPosterDataList.add(new BilingualPosterData(pcm.getTheme(), pcm.getNumberoflikes() + "", "https://www.poster-app.example/springocr/" + pcm.getPictureur()));
                    //bilingualPosterDataList将所有的海报图片信息都存进来，之后在recyclerview里面做处理
                }

            }
        }
    }

    private void initRecycleView() {//线性布局
        // One column, scrolling top to bottom.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//垂直排列
        bilingualPosterRecycler.setLayoutManager(linearLayoutManager);
        bilingualPosterListAdapter = new BilingualPosterListAdapter(R.layout.bilingual_poster_list_item, bilingualPosterDataList, this);
        //bilingualPosterListAdapter--自动适配器，作用是在item中添加具体的数值（findViewById啊，setText啊之类的）
        bilingualPosterListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // The image and ll_content fall through to the same call. Other child ids are
                    // ignored.
                    case R.id.iv_poster_image:
                        //海报内容

                    case R.id.ll_content:
                        //点击item就进入海报详情
                        goPosterDetailActivity(position);
                        break;
                }
            }
        });

        bilingualPosterListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Rows come from memory, so the 1500 ms delay only postpones the adapter update on
                // the RecyclerView's thread.
                bilingualPosterRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with 12 posters: 8 < 12 appends entries 8 to 11 and sets the
                        // counter to 12, and the next request calls loadMoreEnd.
                        if (mCurrentCounter >= TOTAL_COUNTER) {//已经显示全部，不需要重新加载数据
                            //数据全部加载完毕
                            bilingualPosterListAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                bilingualPosterListAdapter.addData(getServerDatas());
                                // Re-reading the size from the adapter keeps the counter equal to
                                // the rows shown.
                                mCurrentCounter = bilingualPosterListAdapter.getData().size();
                                //成功获取更多数据
                                bilingualPosterListAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                Toast.makeText(context, "没有更多的数据了！", Toast.LENGTH_LONG).show();
                                //获取更多数据失败
                                bilingualPosterListAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1500);
            }
        }, bilingualPosterRecycler);

        // The adapter is set on the RecyclerView only after both listeners are registered.
        bilingualPosterRecycler.setAdapter(bilingualPosterListAdapter);
    }

    /**
     * position comes from the adapter and indexes posterContentModelsList directly, which holds
     * because rows were built in list order.
     */
    private void goPosterDetailActivity(final int position) {

        //每次进入海报详情，都要去获取最新的模板总数，和最新的点赞数量
        String postercontent_id = posterContentModelsList.get(position).getPostercontent_id();
        // Posts the tapped poster's id with fixed APPNAME and TYPES and an empty CREATORCODE, with
        // access token and timestamp enabled.
        PostRequest postRequest = EasyHttp.post(PosterContentList.getUrl())
                .params("APPNAME", "android")
                .params("POSTERTHEME_ID", postercontent_id)
                .params("TYPES", "2")
                .params("CREATORCODE", "")
                .accessToken(true)
                .timeStamp(true);

        postRequest.execute(new ProgressDialogCallBack<String>(new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                return new ProgressDialog(context);
            }
        }, true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);//回调出现异常
                // On failure only a toast is shown, and the list stays unchanged.
                Toast.makeText(context, "加载数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                // This local shadows the field. The fresh parsed list goes to the detail page as
                // posterContentModelsList, while the single-value extras come from the field entry
                // at position.
                List<PosterContentModel> posterContentModelsList = PosterContentList.JSONWORDRecognition(response);
                //解析点击海报 发送过来的最新数据
                Intent intent = new Intent();//通过intent进入到另一个activity
                intent.setClass(context, PosterDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tvTitle", BilingualPosterListActivity.this.posterContentModelsList.get(position).getTheme());
                //主题
                bundle.putString("tvDetail", BilingualPosterListActivity.this.posterContentModelsList.get(position).getContent());
                //内容
                bundle.putString("pictureur", BilingualPosterListActivity.this.posterContentModelsList.get(position).getPictureur());
                //输出底图接口
                bundle.putString("tvName", BilingualPosterListActivity.this.posterContentModelsList.get(position).getFounder());
                //海报制作人姓名
                bundle.putString("tvTime", BilingualPosterListActivity.this.posterContentModelsList.get(position).getCreationtime());
                //创建时间
                bundle.putString("headPhotoStr", BilingualPosterListActivity.this.posterContentModelsList.get(position).getCreateperson());
                //头像
                bundle.putInt("numberoflikes", BilingualPosterListActivity.this.posterContentModelsList.get(position).getNumberoflikes());
                //点赞数量
                bundle.putString("ids", BilingualPosterListActivity.this.posterContentModelsList.get(position).getPostercontent_id());
                // The cast is required by putSerializable; a list type that is not Serializable
                // throws ClassCastException here.
                bundle.putSerializable("posterContentModelsList", (Serializable) posterContentModelsList);
                intent.putExtras(bundle);
                // This screen is not finished after starting the detail page, so going back
                // returns to the rows already loaded.
                startActivityForResult(intent, 100);

            }
        });
    }

    private List<BilingualPosterData> getServerDatas() {
        //从已传入的海报数据中取出剩余部分
        List<BilingualPosterData> bilingualPosterDataes = new ArrayList<>();
        int l = mCurrentCounter;
        // Only when exactly count rows are showing are the rest appended in one batch; otherwise
        // an empty list comes back. Example: 12 posters with 8 shown give entries 8 to 11.
        if (l == count) {
            for (int i = l; i < TOTAL_COUNTER; i++) {
                PosterContentModel pcm = posterContentModelsList.get(i);
                bilingualPosterDataes.add(new BilingualPosterData(pcm.getTheme(), pcm.getNumberoflikes() + "", "https://www.poster-app.example/springocr/" + pcm.getPictureur()));
            }
        }
        return bilingualPosterDataes;
    }

    //进入制作海报页面
    private void showExitDialog() {
        // Opens WritePosterActivity instead of showing a dialog, passing ids "1" and empty title,
        // chaa and enee strings.
        Intent intent = new Intent();//通过intent进入到另一个activity
        intent.setClass(context, WritePosterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("ids", "1");
        bundle.putString("title", "");
        //主题
        bundle.putString("chaa", "");
        //中文
        bundle.putString("enee", "");
        //英文

        intent.putExtras(bundle);
        // Started under request code 100, and this list stays open behind it.
        startActivityForResult(intent, 100);
    }
}
