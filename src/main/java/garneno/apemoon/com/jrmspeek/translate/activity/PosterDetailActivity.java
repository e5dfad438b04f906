/*
 * Shows one poster's details, taken from the launching Intent's extras, above a list of posters
 * that pages locally through a poster list passed in the same extras. setData fills the header and
 * splits out the user's own posters; getDatas/getMyDatas build an 8-row first page and
 * getAllDatas/getServerDatas append the rest when the adapter asks for more. The "all" and "mine"
 * tabs share one adapter, and isMypost picks which list and counters the load-more step uses.
 * Other clicks like the poster, share it through WxShareUtils, open WritePosterActivity, or fetch
 * the full poster list over HTTP before opening AllPosterListActivity.
 */
package garneno.apemoon.com.jrmspeek.translate.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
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
import garneno.apemoon.com.jrmspeek.external.poster.PosterNumberoflikes;
import garneno.apemoon.com.jrmspeek.model.PosterContentModel;
import garneno.apemoon.com.jrmspeek.translate.adapter.PosterListAdapter;
import garneno.apemoon.com.jrmspeek.translate.bean.PosterData;
import garneno.apemoon.com.jrmspeek.translate.utils.BaseMultiItemDecoration;
import garneno.apemoon.com.jrmspeek.translate.utils.BitmapUtil;
import garneno.apemoon.com.jrmspeek.translate.utils.CircleImageView;
import garneno.apemoon.com.jrmspeek.translate.utils.WxShareUtils;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * 海报详情
 *
 */

public class PosterDetailActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in onCreate; the load-more Runnable and the HTTP callbacks use it for
     * toasts, dialogs and intents.
     */
    private Context context = null;


    /*获取界面控件*/
    private TextView tvAllPoster, tvMyPoster, tvName, tvTime, tvTitle, tvDetail, tvLikeCount, tvMoreTopic;
    private ImageView ivBack, ivShare, ivPosterImage, ivGiveShare, ivGiveThumbsUp;
    private CircleImageView headPhoto;
    private RecyclerView posterRecyclerView;
    private LinearLayout llWritePoster;

    /*获取海报数据model*/
    List<PosterData> posterDataList;
    /**
     * One adapter serves both tabs; switching tabs replaces its rows with setNewData.
     */
    private PosterListAdapter posterListAdapter;
    /**
     * True while the "my posters" tab is active; the load-more Runnable reads it to choose which
     * list and counters to page.
     */
    private boolean isMypost = false;
    private boolean isErr = false;
    /**
     * Size of posterContentModelsList, set by getDatas; paging stops once mCurrentCounter reaches
     * it.
     */
    private int TOTAL_COUNTER = 0;
    /**
     * Page size for the first page of all posters. For 20 posters the first page shows rows 0 to
     * 7, and one load-more adds rows 8 to 19.
     */
    private int count = 8;
    /**
     * Number of all-poster rows in the adapter: min(size, count) after getDatas, then the
     * adapter's full size after a load-more.
     */
    private int mCurrentCounter = 0;
    /**
     * Every poster from the extras; stays null when the extras carry no list.
     */
    private List<PosterContentModel> posterContentModelsList = null;


    //我的海报
    private boolean myisErr = false;
    /**
     * The my-posters counterparts of the fields above, kept separately so each tab pages on its
     * own.
     */
    private int myTOTAL_COUNTER = 0;
    private int mycount = 8;
    private int mymCurrentCounter = 0;
    /**
     * The posters in posterContentModelsList whose creator code equals Constants.REGNUMB, in the
     * same order.
     */
    private List<PosterContentModel> myPosterContentModelsList = null;

    /**
     * Like count shown in tvLikeCount; Bundle.getInt gives 0 when the extra is absent.
     */
    private int num = 1;
    /**
     * Id of the poster on screen, used by the like request, the web share link and
     * WritePosterActivity.
     */
    private String ids = "";//字符串参数
    /**
     * Relative image path; the full URL is the server prefix plus this value.
     */
    private String pictureur = "";// 海报图片url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this call has to come first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.poster_detail_activity);
        setProgressBarIndeterminateVisibility(false);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        // initView also runs setData, which fills posterContentModelsList; initData reads that
        // list, so this order must hold.
        initView();
        // Builds posterDataList before initRecycleView hands it to the adapter as its first rows.
        initData();
        initRecycleView();
    }

    private void initView() {
        tvAllPoster = (TextView) findViewById(R.id.tv_all_poster);
        tvMyPoster = (TextView) findViewById(R.id.tv_my_poster);

        headPhoto = (CircleImageView) findViewById(R.id.iv_head_photo);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvDetail = (TextView) findViewById(R.id.tv_detail);
        tvMoreTopic = (TextView) findViewById(R.id.tv_more_topic);
        tvLikeCount = (TextView) findViewById(R.id.tv_like_count);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivGiveShare = (ImageView) findViewById(R.id.iv_give_share);
        ivGiveThumbsUp = (ImageView) findViewById(R.id.iv_give_thumbs_up);

        posterRecyclerView = (RecyclerView) findViewById(R.id.recycler_poster_list);
        ivPosterImage = (ImageView) findViewById(R.id.iv_poster_image);
        llWritePoster = (LinearLayout) findViewById(R.id.ll_write_poster);


        llWritePoster.setOnClickListener(this);

        tvMyPoster.setOnClickListener(this);
        tvAllPoster.setOnClickListener(this);
        tvMoreTopic.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivGiveShare.setOnClickListener(this);
        ivGiveThumbsUp.setOnClickListener(this);

        setData();
    }

    /**
     * 赋值
     */
    private void setData() {
        // Opens with the "all posters" tab highlighted, matching the list that initData loads.
        tvAllPoster.setTextColor(getResources().getColor(R.color.colorAccent));
        tvMyPoster.setTextColor(getResources().getColor(R.color.common_textColorHint));

        // getExtras returns null when the Intent carries no extras, so every launch must supply a
        // bundle.
        Bundle bundle = getIntent().getExtras();

        // Fills the poster list and the my-posters subset only when the extras include a list;
        // otherwise both stay null.
        if (bundle.getSerializable("posterContentModelsList") != null) {
            posterContentModelsList = (List<PosterContentModel>) bundle.getSerializable("posterContentModelsList");
            //我自己的贴子
            myPosterContentModelsList = new ArrayList<>();
            // Uses equals on the creator code, so each model needs a non-null creator code here.
            for (PosterContentModel posterContentModel : posterContentModelsList) {
                if (posterContentModel.getCreatorcode().equals(Constants.REGNUMB)) {
                    myPosterContentModelsList.add(posterContentModel);
                }
            }
            // Logs the creation time of each of the user's posters.
            for (PosterContentModel posterContentModel : myPosterContentModelsList) {
                Log.e("====>", posterContentModel.getCreationtime());
            }
        }
        tvTitle.setText(bundle.getString("tvTitle"));
        tvDetail.setText(bundle.getString("tvDetail"));
        tvName.setText(bundle.getString("tvName"));
        tvTime.setText(bundle.getString("tvTime"));
        ids = bundle.getString("ids");
        // The like count comes in as an int extra and is shown in tvLikeCount right after.
        num = bundle.getInt("numberoflikes");
        pictureur = bundle.getString("pictureur");
        // Adding an empty string makes a CharSequence; setText(int) would treat the count as a
        // string resource id.
        tvLikeCount.setText(num + "");

        // Poster and avatar paths from the extras are relative, so both get the same server prefix
        // before Glide loads them.
        Glide.with(this).load("https://poster.example/springocr/" + pictureur)
                .placeholder(R.drawable.ic_launcher_background)
                .into(ivPosterImage);

        Glide.with(this).load("https://poster.example/springocr/" + bundle.getString("headPhotoStr"))
                .placeholder(R.drawable.ic_launcher_background)
                .into(headPhoto);
    }

    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds spacing between the list rows through BaseMultiItemDecoration.
        BaseMultiItemDecoration itemDecoration = new BaseMultiItemDecoration(10);
        posterRecyclerView.addItemDecoration(itemDecoration);
        posterRecyclerView.setLayoutManager(linearLayoutManager);

        // Starts with the rows clickAllPoster placed in posterDataList during initData.
        posterListAdapter = new PosterListAdapter(R.layout.poster_detail_list_item, posterDataList, this);
        posterListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });

        // Registered with posterRecyclerView so the adapter calls back when the user scrolls to
        // the end of the list.
        posterListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The paging step runs on the UI thread 1500 ms after the adapter asks for more.
                posterRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // isMypost picks the list: the all-posters counters here, the my-posters
                        // counters in the else branch.
                        if (!isMypost) {
                            // When the first page already held everything, for example 5 posters
                            // against a page size of 8, the list ends at once.
                            if (mCurrentCounter >= TOTAL_COUNTER) {

                                posterListAdapter.loadMoreEnd();
                            } else {
                                if (!isErr) {
                                    // Appends the remaining rows, then takes the adapter's new
                                    // size as the counter, so the next request reaches
                                    // loadMoreEnd.
                                    posterListAdapter.addData(getAllDatas());
                                    mCurrentCounter = posterListAdapter.getData().size();
                                    posterListAdapter.loadMoreComplete();
                                } else {
                                    isErr = true;
                                    Toast.makeText(context, "没有更多的数据了！", Toast.LENGTH_LONG).show();
                                    posterListAdapter.loadMoreFail();
                                }
                            }
                        } else {
                            // Same paging as above over myPosterContentModelsList with the
                            // my-posters counters.
                            if (mymCurrentCounter >= myTOTAL_COUNTER) {
                                posterListAdapter.loadMoreEnd();
                            } else {
                                if (!myisErr) {
                                    // getServerDatas appends rows from mymCurrentCounter up to
                                    // myTOTAL_COUNTER.
                                    posterListAdapter.addData(getServerDatas());
                                    mymCurrentCounter = posterListAdapter.getData().size();
                                    posterListAdapter.loadMoreComplete();
                                } else {
                                    myisErr = true;
                                    Toast.makeText(context, "没有更多的数据了！", Toast.LENGTH_LONG).show();
                                    posterListAdapter.loadMoreFail();
                                }
                            }
                        }
                    }
                }, 1500);
            }
        }, posterRecyclerView);
        posterRecyclerView.setAdapter(posterListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more_topic://查看更多主题
                // This screen finishes once the reply has opened the list, and stays open when the
                // request fails.
                goAllPoster();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_all_poster:
                tvAllPoster.setTextColor(getResources().getColor(R.color.colorAccent));
                tvMyPoster.setTextColor(getResources().getColor(R.color.common_textColorHint));
                Toast.makeText(context, "all poster", Toast.LENGTH_SHORT).show();
                clickAllPoster();
                break;
            case R.id.tv_my_poster:
                tvAllPoster.setTextColor(getResources().getColor(R.color.common_textColorHint));
                tvMyPoster.setTextColor(getResources().getColor(R.color.colorAccent));
                Toast.makeText(context, "my poster", Toast.LENGTH_SHORT).show();
                clickMyPoster();
                break;
            case R.id.iv_give_share://分享
                // Shares an image made by merging the bgposter background with the displayed
                // poster, scaled to 720 by 720 by ImageUtils.compressByScale.
                Bitmap myBitmap = BitmapFactory.decodeResource(getResources(),
                        R.mipmap.bgposter);
                // Reads the bitmap from the drawable currently in ivPosterImage, which may still
                // be the Glide placeholder if the image has not loaded.
                Bitmap imageBitmap = ConvertUtils.drawable2Bitmap(ivPosterImage.getDrawable());
                imageBitmap = ImageUtils.compressByScale(imageBitmap, 720, 720);
                Bitmap newBitmap = new BitmapUtil().mergeBitmap(myBitmap, imageBitmap);
                WxShareUtils.sharePicture(context, 0, newBitmap);
                break;
            case R.id.iv_give_thumbs_up://点赞
                // Sends the like request for this poster's id through PosterNumberoflikes.
                PosterNumberoflikes posterNumberoflikes = new PosterNumberoflikes(PosterDetailActivity.this);
                posterNumberoflikes.getTransResult(ids, "2");

                break;
            case R.id.iv_share://分享
                // Shares a web page link built from the server's poster page plus this poster's
                // id, titled with tvTitle's text.
                WxShareUtils.shareWeb(context, 0,
                        "https://poster.example/springocr/static/poster/00/index.html?POSTERCONTENT_ID=" + ids
                        , "简明译", tvTitle.getText().toString(),
                        BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
                break;
            case R.id.ll_write_poster:
                //海报
                Intent intent = new Intent();
                // Opens WritePosterActivity for this poster's id with empty title, chaa and enee
                // values, under request code 100.
                intent.setClass(context, WritePosterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ids", ids);
                bundle.putString("title", "");
                bundle.putString("chaa", "");
                bundle.putString("enee", "");
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                break;
            default:
                break;
        }
    }

    private void goAllPoster() {
        // POSTs the list query with an access token, and timeStamp adds a timestamp parameter to
        // the request.
        PostRequest postRequest = EasyHttp.post(PosterContentList.getUrl())
                .params("APPNAME", "android")
                .params("POSTERTHEME_ID", "")
                .params("TYPES", "1")
                .params("CREATORCODE", "")
                .accessToken(true);
        // ProgressDialogCallBack shows the ProgressDialog from getDialog while the request is
        // running.
        postRequest.timeStamp(true).execute(new ProgressDialogCallBack<String>(new IProgressDialog() {
            @Override
            public Dialog getDialog() {
                return new ProgressDialog(context);
            }
        }, true, true) {
            @Override
            public void onError(ApiException e) {
                // Calls the base handler first so it can run its own error handling, then tells
                // the user the load failed.
                super.onError(e);
                Toast.makeText(PosterDetailActivity.this.context, "加载数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String s) {

                // Parses the response body with PosterContentList.JSONWORDRecognition into models
                // for the next screen.
                List<PosterContentModel> posterContentModelsList = PosterContentList.JSONWORDRecognition(s);
                Intent intent = new Intent();
                intent.setClass(context, AllPosterListActivity.class);
                Bundle bundle = new Bundle();
                // The cast needs the parsed list's class to be Serializable; AllPosterListActivity
                // reads it under the same key this screen reads.
                bundle.putSerializable("posterContentModelsList", (Serializable) posterContentModelsList);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
                finish();
            }
        });
    }


    /**
     * 加载数据
     */
    private void initData() {
        clickAllPoster();
    }

    /**
     * 点击我的海报
     */
    private void clickMyPoster() {
        isMypost = true;
        // Replaces the rows with the first page of my posters. The my-posters counters are reset
        // inside getMyDatas.
        posterListAdapter.setNewData(getMyDatas());
    }


    /**
     * 点击所有海报
     */
    private void clickAllPoster() {
        // The call from initData, made before the adapter exists, decides its first rows; later
        // calls put the first page of all posters back into the adapter.
        posterDataList = getDatas();
        if (posterListAdapter != null) {
            posterListAdapter.setNewData(posterDataList);
        }
        isMypost = false;
    }

    /**
     * 得到数据 所有
     */
    private List<PosterData> getDatas() {
        // Builds the first page of the all-posters tab and resets TOTAL_COUNTER and
        // mCurrentCounter as it goes.
        List<PosterData> posterDataList = new ArrayList<>();
        PosterContentModel posterContentModel = null;
        // Reads the size of posterContentModelsList, so that list must be non-null by the time
        // this runs.
        TOTAL_COUNTER = posterContentModelsList.size();
        // Caps the first page at count rows: 20 posters give mCurrentCounter 8, and 3 posters give
        // 3.
        if (posterContentModelsList.size() > count) {
            mCurrentCounter = count;
        } else {
            mCurrentCounter = posterContentModelsList.size();
        }
        if (posterContentModelsList.size() > 0) {
            for (int i = 0; i < mCurrentCounter; i++) {
                posterContentModel = posterContentModelsList.get(i);
                // Each row carries the poster id, founder, creation time, like count as text, and
                // full URLs for the poster image and the creator's photo.
                PosterData posterData = new PosterData(posterContentModel.getPostercontent_id(), posterContentModel.getFounder(), posterContentModel.getCreationtime(), ("" + posterContentModel.getNumberoflikes()),
                        ("https://poster.example/springocr/" + posterContentModel.getPictureur()), ("https://poster.example/springocr/" + posterContentModel.getCreateperson()));
                posterDataList.add(posterData);
            }
        }

        return posterDataList;
    }

    /**
     * 底部生成列表
     */
    private List<PosterData> getAllDatas() {
        List<PosterData> posterDataList = new ArrayList<>();
        PosterContentModel posterContentModel = null;
        // Appends only when exactly one full page is showing; after a load-more the counter equals
        // the list size, so this adds nothing.
        if (mCurrentCounter == count) {
            // Takes every remaining item in one go: with 20 posters it returns rows 8 to 19, so
            // each tab has at most two pages.
            for (int i = mCurrentCounter; i < TOTAL_COUNTER; i++) {
                posterContentModel = posterContentModelsList.get(i);
                PosterData posterData = new PosterData(posterContentModel.getPostercontent_id(), posterContentModel.getFounder(), posterContentModel.getCreationtime(), ("" + posterContentModel.getNumberoflikes()),
                        ("https://poster.example/springocr/" + posterContentModel.getPictureur()), ("https://poster.example/springocr/" + posterContentModel.getCreateperson()));
                posterDataList.add(posterData);
            }
        }
        return posterDataList;
    }

    /**
     * 我的海报
     */
    private List<PosterData> getMyDatas() {
        List<PosterData> posterDataList = new ArrayList<>();
        PosterContentModel posterContentModel = null;
        // Mirrors getDatas over myPosterContentModelsList with mycount and the my-posters
        // counters.
        myTOTAL_COUNTER = myPosterContentModelsList.size();
        if (myPosterContentModelsList.size() > mycount) {
            mymCurrentCounter = mycount;
        } else {
            mymCurrentCounter = myPosterContentModelsList.size();
        }
        if (myPosterContentModelsList.size() > 0) {
            for (int i = 0; i < mymCurrentCounter; i++) {
                posterContentModel = myPosterContentModelsList.get(i);
                PosterData posterData = new PosterData(posterContentModel.getPostercontent_id(), posterContentModel.getFounder(), posterContentModel.getCreationtime(), ("" + posterContentModel.getNumberoflikes()),
                        ("https://poster.example/springocr/" + posterContentModel.getPictureur()), ("https://poster.example/springocr/" + posterContentModel.getCreateperson()));
                posterDataList.add(posterData);
            }
        }

        return posterDataList;
    }

    /**
     * 底部生成列表
     */
    private List<PosterData> getServerDatas() {
        List<PosterData> posterDataList = new ArrayList<>();
        PosterContentModel posterContentModel = null;
        // Mirrors getAllDatas for the my-posters tab: it appends from mymCurrentCounter to
        // myTOTAL_COUNTER only when exactly mycount rows are showing.
        if (mymCurrentCounter == mycount) {
            for (int i = mymCurrentCounter; i < myTOTAL_COUNTER; i++) {
                posterContentModel = myPosterContentModelsList.get(i);
                PosterData posterData = new PosterData(posterContentModel.getPostercontent_id(), posterContentModel.getFounder(), posterContentModel.getCreationtime(), ("" + posterContentModel.getNumberoflikes()),
                        ("https://poster.example/springocr/" + posterContentModel.getPictureur()), ("https://poster.example/springocr/" + posterContentModel.getCreateperson()));
                posterDataList.add(posterData);
            }
        }

        return posterDataList;
    }

}
