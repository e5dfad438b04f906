/*
 * Shows a two-column grid of posters taken from a PosterContentModel list passed in the starting
 * Intent. It shows up to eight at first and adds the rest when the user scrolls to the end, all
 * from that list without any network paging. onCreate wires the views, then initData turns the
 * first page into AllPosterData rows, then initRecycleView builds the adapter over them, so a
 * row's adapter position equals its index in the passed list. Tapping a row posts a request for
 * that poster's latest data; on success it opens PosterDetailActivity with the tapped poster's
 * fields plus the freshly parsed list, then closes this screen.
 */
package garneno.apemoon.com.jrmspeek.translate.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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
import garneno.apemoon.com.jrmspeek.translate.adapter.AllPosterListAdapter;
import garneno.apemoon.com.jrmspeek.translate.bean.AllPosterData;
import garneno.apemoon.com.jrmspeek.translate.utils.BaseMultiItemDecoration;
import garneno.apemoon.com.jrmspeek.translate.utils.WxShareUtils;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

/**
 * 全部海报
 */
public class AllPosterListActivity extends AppCompatActivity {
    private List<AllPosterData> bilingualPosterDataList;
    private RecyclerView allPosterRecycler;
    private AllPosterListAdapter allPosterListAdapter;
    private ImageView ivBack, ivShare;

    private boolean isErr = false;
    /**
     * Size of the whole passed list, set in initData. It stays 0 when the Intent carries no list,
     * so the first load-more request sees 0 >= 0 and ends paging at once.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size. initData shows at most this many rows, and getServerDatas appends rows only when
     * mCurrentCounter, the number of rows now in the adapter, equals this value.
     */
    private int count = 8;
    //每一页展示8张图
    private int mCurrentCounter = 0;
    /**
     * Set to this activity in onCreate before initView runs, because the click handlers, toasts,
     * the share bitmap and the progress dialog all read it.
     */
    private Context context = null;
    //当前软件页面的上下文
    private List<PosterContentModel> posterContentModelsList = null;
    //存放海报数据,此处用来传值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws when the
        // content is already set, so this line has to stay above it.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        //隐藏标题栏
        setContentView(R.layout.all_poster_list_activity);
        setProgressBarIndeterminateVisibility(false);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        // Order matters: initView finds the RecyclerView that initRecycleView configures, and
        // initData must fill the rows before initRecycleView hands them to the adapter.
        initView();
        initData();
        initRecycleView();
    }

    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                Toast.makeText(context, "back click", Toast.LENGTH_LONG).show();
            }
        });

        ivShare = (ImageView) findViewById(R.id.iv_share_all);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap decodes the launcher icon into a new Bitmap for the share thumbnail and
                // shares a fixed link and fixed texts, whatever posters are listed.
                WxShareUtils.shareWeb(context,
                        0,
                        "https://www.poster-app.example/springocr/static/poster/00/more.html",
                        "简明译",
                        "十分钟学会用英语",
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
            }
        });

        allPosterRecycler = (RecyclerView) findViewById(R.id.recycler_all_poster_list);
    }

    /**
     * Keeps the whole passed list in the field because getServerDatas later reads the remaining
     * pages from it, and goPosterDetailActivity indexes it by adapter position.
     */
    private void initData() {
        bilingualPosterDataList = new ArrayList<>();

        // getExtras is used without a null check, so this screen must be started with extras
        // present.
        Bundle b = getIntent().getExtras();
        if (b.getSerializable("posterContentModelsList") != null) {
            posterContentModelsList = (List<PosterContentModel>) b.getSerializable("posterContentModelsList");

            TOTAL_COUNTER = posterContentModelsList.size();
            //总共多少条数据
            if (posterContentModelsList.size() > count) {
                // mCurrentCounter becomes the smaller of the list size and count: 20 posters give
                // 8, and 5 posters give 5.
                mCurrentCounter = count;
            } else {
                mCurrentCounter = posterContentModelsList.size();
            }
            // With an empty list mCurrentCounter is already 0, so the loop would add nothing even
            // without this check.
            if (posterContentModelsList.size() > 0) {
                for (int i = 0; i < mCurrentCounter; i++) {
                    PosterContentModel pcm = posterContentModelsList.get(i);
                    // Likes are turned into text by concatenation, and the image URL is the fixed
                    // prefix followed by the stored picture path unchanged.
                    bilingualPosterDataList.add(new AllPosterData(pcm.getTheme(), pcm.getNumberoflikes() + "", "https://www.poster-app.example/springocr/" + pcm.getPictureur()));
                }

            }
        }
    }

    //网格布局
    private void initRecycleView() {
        // Two columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        BaseMultiItemDecoration baseMultiItemDecoration = new BaseMultiItemDecoration(10);
        allPosterRecycler.addItemDecoration(baseMultiItemDecoration);
        allPosterRecycler.setLayoutManager(gridLayoutManager);
        // The adapter gets rows built in list order from index 0, and later rows are appended in
        // the same order, so adapter position i always refers to posterContentModelsList entry i.
        allPosterListAdapter = new AllPosterListAdapter(R.layout.all_poster_list_item, bilingualPosterDataList, this);

        allPosterListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The three child ids fall through to one call, so tapping the image, the title or
                // the likes count all start the same detail request.
                switch (view.getId()) {
                    case R.id.iv_poster_image:
                        //海报内容
                    case R.id.tv_title:
                        //标题
                    case R.id.tv_hot_count:
                        //点赞数目

                        //点击item就进入海报详情
                        // goPosterDetailActivity only starts an asynchronous request. This list
                        // finishes once the response has opened the detail page, and stays open
                        // when the request fails.
                        goPosterDetailActivity(position);

                        break;
                }
            }
        });

        allPosterListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The rows come from the list already in memory, so the 1500 ms postDelayed only
                // defers the result on the RecyclerView's thread before the adapter is told how
                // loading went.
                allPosterRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Trace with 20 posters: the first request sees 8 < 20, appends entries 8
                        // to 19 and sets the counter to 20. The next request sees 20 >= 20 and
                        // calls loadMoreEnd. With 8 or fewer posters, the first request ends
                        // paging.
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            //数据全部加载完毕
                            allPosterListAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                allPosterListAdapter.addData(getServerDatas());
                                // The counter is re-read from the adapter rather than incremented,
                                // so it matches exactly the rows now shown.
                                mCurrentCounter = allPosterListAdapter.getData().size();
                                //成功获取更多数据
                                allPosterListAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                Toast.makeText(context, "没有更多的数据了!", Toast.LENGTH_LONG).show();
                                //获取更多数据失败
                                allPosterListAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1500);
            }
        }, allPosterRecycler);
        // The adapter is attached only after both listeners are registered on it.
        allPosterRecycler.setAdapter(allPosterListAdapter);
    }

    /**
     * position is the adapter index and is used directly as an index into posterContentModelsList,
     * which relies on the ordering set up in initData.
     */
    private void goPosterDetailActivity(final int position) {

        //每次进入海报详情，都要去获取最新的模板总数，和最新的点赞数量
        String postercontent_id = posterContentModelsList.get(position).getPostercontent_id();
        // Posts the tapped poster's id with fixed APPNAME and TYPES values and an empty
        // CREATORCODE to PosterContentList's URL. Access token and timestamp are turned on for the
        // request.
        PostRequest postRequest = EasyHttp.post(PosterContentList.getUrl())
                .params("APPNAME", "android")
                .params("POSTERTHEME_ID", postercontent_id)
                .params("TYPES", "2")
                .params("CREATORCODE", "")
                .accessToken(true)
                .timeStamp(true);

        // The result comes back through this callback, and the library gets a new ProgressDialog
        // built on this activity whenever it asks for one.
        postRequest.execute(new ProgressDialogCallBack<String>(new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                return new ProgressDialog(context);
            }
        }, true, true) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                // On failure only a toast is shown. Nothing is retried and the list stays as it
                // was.
                Toast.makeText(context, "加载数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String response) {
                // The parsed list is a local that shadows the field. The detail page therefore
                // receives this fresh list under posterContentModelsList, while every single-value
                // extra below comes from the field entry at position.
                List<PosterContentModel> posterContentModelsList = PosterContentList.JSONWORDRecognition(response);
                //解析点击海报 发送过来的最新数据
                Intent intent = new Intent();
                intent.setClass(context, PosterDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("tvTitle", AllPosterListActivity.this.posterContentModelsList.get(position).getTheme());
                //主题
                bundle.putString("tvDetail", AllPosterListActivity.this.posterContentModelsList.get(position).getContent());
                //内容
                bundle.putString("pictureur", AllPosterListActivity.this.posterContentModelsList.get(position).getPictureur());
                //输出底图接口
                bundle.putString("tvName", AllPosterListActivity.this.posterContentModelsList.get(position).getFounder());
                //海报制作人姓名
                bundle.putString("tvTime", AllPosterListActivity.this.posterContentModelsList.get(position).getCreationtime());
                //创建时间
                bundle.putString("headPhotoStr", AllPosterListActivity.this.posterContentModelsList.get(position).getCreateperson());
                //头像
                bundle.putInt("numberoflikes", AllPosterListActivity.this.posterContentModelsList.get(position).getNumberoflikes());
                //点赞数量
                bundle.putString("ids", AllPosterListActivity.this.posterContentModelsList.get(position).getPostercontent_id());
                // putSerializable needs a Serializable, so the parsed list is cast, and a list
                // type that is not Serializable would throw ClassCastException here.
                bundle.putSerializable("posterContentModelsList", (Serializable) posterContentModelsList);
                intent.putExtras(bundle);
                // The detail page is started under request code 100, and it replaces this list.
                startActivityForResult(intent, 100);
                finish();

            }
        });
    }

    /**
     * Returns every remaining poster in one batch, but only when exactly count rows are showing;
     * any other counter value gives an empty list. Example: 20 posters with 8 shown give rows for
     * entries 8 to 19.
     */
    private List<AllPosterData> getServerDatas() {
        //从已传入的海报数据中取出剩余部分
        List<AllPosterData> bilingualPosterDataes = new ArrayList<>();
        int l = mCurrentCounter;
        if (l == count) {
            for (int i = l; i < TOTAL_COUNTER; i++) {
                PosterContentModel pcm = posterContentModelsList.get(i);
                // Rows are built the same way as in initData, so first-page rows and appended rows
                // look identical.
                bilingualPosterDataes.add(new AllPosterData(pcm.getTheme(), pcm.getNumberoflikes() + "", "https://www.poster-app.example/springocr/" + pcm.getPictureur()));
            }
        }
        return bilingualPosterDataes;
    }

}
