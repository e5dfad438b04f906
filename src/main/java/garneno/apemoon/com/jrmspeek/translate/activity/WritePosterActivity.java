/*
 * Builds and publishes a picture poster: a background image with one or two draggable, zoomable
 * text boxes laid over it. onCreate reads the ids, title and chaa extras, then wires the views,
 * the background image grid, the downloaded text templates and the keyboard editor in that order.
 * Tapping a text box opens an input bar whose text MyTaskTwo sends to WordApi, and the translation
 * goes back to whichever box was tapped. The publish, theme and save buttons check storage
 * permission through publishResult, render flRoot to a bitmap and write it as a JPEG. That file is
 * then uploaded through PosterContentApi or shared through WxShareUtils.
 */
package garneno.apemoon.com.jrmspeek.translate.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.subsciber.IProgressDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.EasyPermissions;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.external.poster.PosterContentApi;
import garneno.apemoon.com.jrmspeek.external.poster.PosterTextApi;
import garneno.apemoon.com.jrmspeek.external.word.WordApi;
import garneno.apemoon.com.jrmspeek.translate.adapter.AllImageListAdapter;
import garneno.apemoon.com.jrmspeek.translate.adapter.TextListAdapter;
import garneno.apemoon.com.jrmspeek.translate.bean.Image;
import garneno.apemoon.com.jrmspeek.translate.bean.TextStr;
import garneno.apemoon.com.jrmspeek.translate.moveview.DensityUtil;
import garneno.apemoon.com.jrmspeek.translate.moveview.DragZoomLayout;
import garneno.apemoon.com.jrmspeek.translate.moveview.SoftKeyBoardPopCover;
import garneno.apemoon.com.jrmspeek.translate.utils.AverageGapItemDecoration;
import garneno.apemoon.com.jrmspeek.translate.utils.BitmapUtil;
import garneno.apemoon.com.jrmspeek.translate.utils.WxShareUtils;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class WritePosterActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, View.OnClickListener {
    /**
     * Request code for EasyPermissions requests only; the image picker uses its own code, 23,
     * which onActivityResult checks.
     */
    private static final int REQUEST_CODE_CHOOSE = 1 ;
    private FrameLayout flRoot;
    private ImageView choicePosterImageView;
    /**
     * DZLanguage is the primary text box; DZdoubleLanguage is the second box, shown only in
     * double-language mode.
     */
    private DragZoomLayout DZLanguage,DZdoubleLanguage;
    private AllImageListAdapter allImageListAdapter;
    private TextListAdapter textListAdapter;
    private RecyclerView allImageRecycler;
    private RecyclerView textRecycler;
    private TextView tvCancel,tvPublish,tvPublishSave,tvZhuti,tvColor,tvText,tvLanguage,tvInputTranslate;
    private RadioButton rbZhog, rbYing, rbRi, rbFa, rbDe, rbHan,rbTai,rbMa,rbLeft,rbCentre,rbRight;
    private TextView tvSure;
    private ImageView ivDelete;
    private View viewImport;
    /**
     * Records which box opened the input bar: true for DZLanguage, false for DZdoubleLanguage.
     * MyTaskTwo reads it to decide where the translation goes.
     */
    private boolean isDragZoomClick = true;
    /**
     * Chooses what publishResult and onPermissionsGranted do when the flag is not 0: true captures
     * the poster, false opens the image picker.
     */
    private boolean isPublish = false;
    /**
     * The flag of the last publishResult call, passed on when the permission is granted.
     */
    private int publishFlag = 1;
    private boolean isErr = false;
    /**
     * Load-more threshold for the image grid; once mCurrentCounter reaches it, loadMoreEnd is
     * called.
     */
    private int TOTAL_COUNTER = 16; //数据总个数

    /**
     * Starts at 8, below TOTAL_COUNTER, so the first load-more request adds images. After that it
     * holds the adapter's size, 20 + 26 = 46, which ends paging.
     */
    private int mCurrentCounter = 8; //当前个数
    /**
     * isDoubleLanguage follows the visibility of DZdoubleLanguage; isTextChecked is true while the
     * text template list replaces the image grid.
     */
    private Boolean isDoubleLanguage= false,isTextChecked = false;
    private SoftKeyBoardPopCover popCover;
    private Context context = null;
    private List<Image> imageUrlList;
    private LinearLayout llImport;
    private EditText etImport;
    private RadioGroup radioGroupGravity;
    private RadioGroup radioGroupLanguage;
    /**
     * Filled from the launching Intent's extras. ids is sent with every upload, title is the
     * primary text and chaa is the secondary text.
     */
    private String ids="",title="",chaa="",enee="";
    List<TextStr> textList;
    /**
     * Palette for the random text colour button. It has nine entries, indices 0 to 8.
     */
    int[] color = {Color.parseColor("#FF333333"), Color.parseColor("#F4A460"),Color.parseColor("#ffffff"), Color.parseColor("#FFB6C1"),
            Color.parseColor("#1E90FF"),Color.parseColor("#9932CC"),Color.parseColor("#FFFF00"),Color.parseColor("#00FF7F"),Color.parseColor("#00FFFF")};
    /**
     * Write storage and camera permissions, asked for before the album picker opens.
     */
    private String[] permissions= {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA};
    /**
     * Write storage permission alone, asked for before the poster JPEG is written.
     */
    private String[] permissionsSave= {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.write_poster_activity);
        setProgressBarIndeterminateVisibility(false);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        // getExtras and the title value must not be null, because the code below reads from the
        // bundle and initView calls title.equals.
        Bundle incomingMessage = getIntent().getExtras();
        ids = incomingMessage.getString("ids");
        title = incomingMessage.getString("title");
        chaa = incomingMessage.getString("chaa");
        // Order matters here: initRecycleView needs both the views from initView and the list from
        // initData, and keyborad attaches listeners to the text boxes found in initView.
        initView();
        initData();
        initRecycleView();
        initTextRecycleView();
        keyborad();
    }

    private void initView() {
        allImageRecycler = (RecyclerView) findViewById(R.id.recycler_image_list);
        flRoot = (FrameLayout) findViewById(R.id.fl_root);
        choicePosterImageView = (ImageView) findViewById(R.id.iv_poster_image);
        DZLanguage = (DragZoomLayout) findViewById(R.id.ll_zoom_one);
        // A minimum zoom width of 250 dp is set only for the primary box.
        DZLanguage.setMinZoomWidth(DensityUtil.dip2px(this, 250));
        DZLanguage.setGravity(Gravity.CENTER);
        DZdoubleLanguage = (DragZoomLayout) findViewById(R.id.ll_zoom_double_languang);
        DZdoubleLanguage.setGravity(Gravity.CENTER);
        textRecycler = (RecyclerView) findViewById(R.id.recycler_text_list);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvPublish = (TextView) findViewById(R.id.tv_publish);
        tvPublishSave = (TextView) findViewById(R.id.tv_publish_save);
        tvZhuti = (TextView) findViewById(R.id.tv_Zhuti);
        tvLanguage = (TextView) findViewById(R.id.tv_double_language);
        tvColor = (TextView) findViewById(R.id.tv_color_poster);
        tvText = (TextView) findViewById(R.id.tv_text_poster);
        rbLeft = (RadioButton) findViewById(R.id.rb_left);
        rbCentre = (RadioButton) findViewById(R.id.rb_centre);
        rbRight = (RadioButton) findViewById(R.id.rb_right);
        llImport = (LinearLayout) findViewById(R.id.ll_import);
        etImport = (EditText) findViewById(R.id.et_import);
        viewImport = findViewById(R.id.view_import);

        tvSure = (TextView) findViewById(R.id.tv_sure);
        ivDelete = (ImageView) findViewById(R.id.iv_delete_content);
        tvInputTranslate = (TextView) findViewById(R.id.tv_input_translate);
        tvSure.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        tvCancel.setOnClickListener(this);
        tvPublish.setOnClickListener(this);
        tvPublishSave.setOnClickListener(this);
        tvZhuti.setOnClickListener(this);
        tvText.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        tvColor.setOnClickListener(this);
        flRoot.setOnClickListener(this);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View dragZoomHeadView = layoutInflater.inflate(R.layout.dragzoomlayout_headview, null, false);
        // Each box gets a 30 dp high header view. The primary header holds the language radio
        // buttons looked up below.
        DZLanguage.addHeader(dragZoomHeadView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 30)));

        View doubleLanguageHeadView = layoutInflater.inflate(R.layout.double_language_dragzoomlayout_headview, null, false);
        DZdoubleLanguage.addHeader(doubleLanguageHeadView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 30)));
        rbZhog = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_zhong);
        rbYing = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_ying);
        rbRi = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_ri);
        rbFa = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_fa);
        rbDe = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_de);
        rbHan = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_han);
        rbTai = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_tai);
        rbMa = (RadioButton) dragZoomHeadView.findViewById(R.id.rb_ma);
        //字体大小
        rbZhog.setTextSize(8);
        rbYing.setTextSize(8);
        rbRi.setTextSize(8);
        rbFa.setTextSize(8);
        rbDe.setTextSize(8);
        rbHan.setTextSize(8);
        rbTai.setTextSize(8);
        rbMa.setTextSize(8);
        //字体颜色
        rbZhog.setTextColor(getResources().getColor(R.color.common_textColor));
        rbYing.setTextColor(getResources().getColor(R.color.common_white));
        rbRi.setTextColor(getResources().getColor(R.color.common_white));
        rbFa.setTextColor(getResources().getColor(R.color.common_white));
        rbDe.setTextColor(getResources().getColor(R.color.common_white));
        rbHan.setTextColor(getResources().getColor(R.color.common_white));
        rbTai.setTextColor(getResources().getColor(R.color.common_white));
        rbMa.setTextColor(getResources().getColor(R.color.common_white));

        rbZhog.setOnClickListener(this);
        rbYing.setOnClickListener(this);
        rbRi.setOnClickListener(this);
        rbFa.setOnClickListener(this);
        rbDe.setOnClickListener(this);
        rbHan.setOnClickListener(this);
        rbTai.setOnClickListener(this);
        rbMa.setOnClickListener(this);
        radioGroupGravity = (RadioGroup) findViewById(R.id.radioGroup_gravity);
        // Alignment applies to DZdoubleLanguage only while it is visible. A hidden second box
        // keeps its old gravity and does not take the current choice when it is shown again.
        radioGroupGravity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_left:
                        if (DZdoubleLanguage.getVisibility() == View.VISIBLE) {
                            DZdoubleLanguage.setGravity(Gravity.LEFT);
                        }
                        DZLanguage.setGravity(Gravity.LEFT);
                        break;
                    case R.id.rb_centre:
                        if (DZdoubleLanguage.getVisibility() == View.VISIBLE) {
                            DZdoubleLanguage.setGravity(Gravity.CENTER);
                        }
                        DZLanguage.setGravity(Gravity.CENTER);
                        break;
                    case R.id.rb_right:
                        if (DZdoubleLanguage.getVisibility() == View.VISIBLE) {
                            DZdoubleLanguage.setGravity(Gravity.RIGHT);
                        }
                        DZLanguage.setGravity(Gravity.RIGHT);
                        break;
                }
            }
        });
        radioGroupLanguage = (RadioGroup) dragZoomHeadView.findViewById(R.id.radioGroup_language);
        // The language group is hidden from the start, so its listener below only runs if
        // something else checks one of its buttons.
        radioGroupLanguage.setVisibility(View.INVISIBLE);//隐藏
        radioGroupLanguage.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every language label is reset to white first, so only the checked label ends up
                // highlighted in common_textColor. The box then gets that language's sample
                // sentence.
                rbZhog.setTextColor(getResources().getColor(R.color.common_white));
                rbYing.setTextColor(getResources().getColor(R.color.common_white));
                rbRi.setTextColor(getResources().getColor(R.color.common_white));
                rbFa.setTextColor(getResources().getColor(R.color.common_white));
                rbDe.setTextColor(getResources().getColor(R.color.common_white));
                rbHan.setTextColor(getResources().getColor(R.color.common_white));
                rbTai.setTextColor(getResources().getColor(R.color.common_white));
                rbMa.setTextColor(getResources().getColor(R.color.common_white));

                switch (checkedId) {
                    case R.id.rb_zhong:
                        DZLanguage.setText("今天天气好");
                        rbZhog.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_ying:
                        DZLanguage.setText("It is a good day");
                        rbYing.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_ri:
                        DZLanguage.setText("クショbaiンに加え");
                        rbRi.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_fa:
                        DZLanguage.setText(" Le ciel obscure");
                        rbFa.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_de:
                        DZLanguage.setText(" Der Schaden der Bismarckschen Periode ist unendlich ");
                        rbDe.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_han:
                        DZLanguage.setText("중국 : 본토의 연안 자원의 개발을");
                        rbHan.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_tai:
                        DZLanguage.setText("ป้อนคำตอบสำหรับคำ&");
                        rbTai.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                    case R.id.rb_ma:
                        DZLanguage.setText("elamat Ulath Kaka Semoga Panjang Umur");
                        rbMa.setTextColor(getResources().getColor(R.color.common_textColor));
                        break;
                }
            }
        });
        // An empty title gives both boxes fixed default prompts; otherwise title fills the primary
        // box and chaa the secondary one.
        if(title.equals("")){
            DZLanguage.setText("今天学习了什么呢？");
            DZdoubleLanguage.setText("今天你开心吗？");
        }else{
            DZLanguage.setText(title);
            DZdoubleLanguage.setText(chaa);
        }

    }

    private void initData() {

        // Builds a 20-entry list. Index 0 is the local album drawable, which acts as the
        // pick-from-gallery tile, and indices 1 to 19 are numbered remote poster images.
        imageUrlList = new ArrayList<>();
        imageUrlList.add(new Image(R.drawable.album));
        for (int x = 1; x < 20; x++) {
            imageUrlList.add(new Image("https://images.example/springocr/static/poster/" + x + ".jpg"));
        }


    }

    private void initRecycleView() {
        // nextInt(size - 1) with 20 entries gives 0 to 18, so the last image is never chosen at
        // start. Index 0, the album drawable, can be chosen.
        int imageIndex = new Random().nextInt(imageUrlList.size() - 1);
        Log.i("imageIndex","imageIndex"+imageIndex);
        Glide.with(context)
                .load(imageUrlList.get(imageIndex).getImageUrl())//路径
                .into(choicePosterImageView);
        // Four-column grid with a 4-unit gap between items.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        AverageGapItemDecoration decoration = new AverageGapItemDecoration(4f, 4f, 0);//item之间的间距
        allImageRecycler.addItemDecoration(decoration);
        allImageRecycler.setLayoutManager(manager);
        Log.i("image","imageSize"+imageUrlList.size());
        allImageListAdapter = new AllImageListAdapter(imageUrlList);
        allImageListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Image image = (Image) adapter.getItem(position);
                // Any tile except the first one clears every checked flag, checks the tapped image
                // and loads it as the background. Tile 0 instead sets isPublish false and asks for
                // storage and camera permission, so that flag 1 ends in the image picker and not a
                // capture.
                if (position != 0) {
                    for (Image imageChecked :
                            allImageListAdapter.getData()) {
                        imageChecked.setChecked(false);
                    }
                    image.setChecked(true);
                    Image imageUrl = imageUrlList.get(position);
                    String imageUri = imageUrl.getImageUrl();
                    Glide.with((Context) context)
                            .load(imageUri)//路径
                            .into(choicePosterImageView);
                    allImageListAdapter.notifyDataSetChanged();
                } else {
                    isPublish = false;
                    publishResult(permissions,1);
                }
            }
        });
        allImageListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging result is applied after a 1500 ms delay. The first call appends
                // getServerDatas' 26 images and sets the counter to 46; the next call hits
                // loadMoreEnd.
                allImageRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= TOTAL_COUNTER) {
                            //数据全部加载完毕
                            allImageListAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                //成功获取更多数据
                                allImageListAdapter.addData(getServerDatas());
                                mCurrentCounter = allImageListAdapter.getData().size();
                                allImageListAdapter.loadMoreComplete();
                            } else {
                                //获取更多数据失败
                                isErr = true;
                                Toast.makeText(context, "没有更多的数据了", Toast.LENGTH_LONG).show();
                                allImageListAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1500);
            }
        }, allImageRecycler);
        allImageRecycler.setAdapter(allImageListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_Zhuti://发表主题
                // Borders are hidden before setbitmap captures flRoot, and the second box is
                // handled only while it is visible.
                if (DZLanguage.isShowBorder()) {
                    DZLanguage.hintBorder();
                    if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                        DZdoubleLanguage.hintBorder();
                    }
                }
                isPublish = true;
                // The poster is written to external storage, so the permission comes first. Flag
                // 0 opens the theme dialog once it is held.
                publishResult(permissionsSave, 0);
                break;
            case R.id.tv_color_poster://随机变换文字颜色
                // Math.random() * 10 truncates to 0 to 9. Nine maps past the last index, 8, and so
                // falls back to color[0]; for example 9 > 8 picks color[0], and 4 picks color[4].
                int length1 = (int) (Math.random() * 10);
                int setcolor = 0;
                if (length1 > color.length - 1)
                    setcolor = color[0];
                else
                    setcolor = color[length1];
                //改变文字的颜色
                DZLanguage.setTextColor(setcolor);
                if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                    DZdoubleLanguage.setTextColor(setcolor);
                }

                break;
            case R.id.tv_double_language://更改文字模式--单语双语
                // Toggles the second box and its label: isshuan shows it, and this branch hides it
                // again.
                if (!isDoubleLanguage) {
                    isshuan();
                } else {
                    DZdoubleLanguage.setVisibility(View.GONE);
                    tvLanguage.setText("单语");
                    isDoubleLanguage = false;
                }

                break;
            case R.id.tv_text_poster://文字模板
                // Toggles the label style and swaps the text template list with the image grid;
                // only one of the two is visible at a time.
                if (!isTextChecked) {
                    tvText.setTextColor(getResources().getColor(R.color.common_textColor));
                    tvText.setBackgroundResource(R.drawable.text_click_bg);
                    isTextChecked = true;
                    textRecycler.setVisibility(View.VISIBLE);
                    allImageRecycler.setVisibility(View.GONE);
                } else {
                    tvText.setTextColor(getResources().getColor(R.color.common_white));
                    tvText.setBackgroundResource(R.drawable.text_click_cancel_bg);
                    isTextChecked = false;
                    textRecycler.setVisibility(View.GONE);
                    allImageRecycler.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.tv_cancel://取消
                finish();
                break;
            case R.id.tv_publish://发表
                if (DZLanguage.isShowBorder()) {
                    DZLanguage.hintBorder();
                    if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                        DZdoubleLanguage.hintBorder();
                    }
                }
                isPublish = true;
                // Only the write storage permission is requested here, through a local variable
                // that shadows the permissions field. Flag 1 goes on to upload.
                String[] permissions=permissionsSave;
                publishResult(permissions,1);
                break;
            case R.id.tv_publish_save://保存
                if (DZLanguage.isShowBorder()) {
                    DZLanguage.hintBorder();
                    if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                        DZdoubleLanguage.hintBorder();
                    }
                }
                isPublish = true;
                // Flag 2 reaches saveImageToGallery, whose branch for anything other than 1 shares
                // the bitmap to WeChat after the file is written.
                publishResult(permissionsSave,2);
                break;
            case R.id.tv_sure://翻译输入内容
                String query = etImport.getText().toString();
                // Translation runs off the main thread in MyTaskTwo; its onPostExecute puts the
                // result into the box chosen by isDragZoomClick.
                new MyTaskTwo().execute(query);

                break;
            case R.id.iv_delete_content://清空输入框内容
                etImport.setText("");
                break;
            case R.id.fl_root: //点击根布局时,让软件盘隐藏
                // Tapping the background closes the keyboard and input bar and toggles the
                // borders. The second box follows only while it is visible, and the primary box's
                // state decides which way the toggle goes.
                hideSoftInput(etImport);
                llImport.setVisibility(View.GONE);
                if (DZLanguage.isShowBorder()) {
                    DZLanguage.hintBorder();
                    if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                        DZdoubleLanguage.hintBorder();
                    }
                }
                else {
                    DZLanguage.showBorder();
                    if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                        DZdoubleLanguage.showBorder();
                    }
                }
                break;
        }
    }

    private void isshuan() {
        // Shows the second text box and records double-language mode for the toggle in onClick.
        DZdoubleLanguage.setVisibility(View.VISIBLE);
        tvLanguage.setText("双语");
        isDoubleLanguage = true;
    }

    private void showExitDialog() {
        // Both fields must be non-empty for the positive button to capture and upload with flag 1;
        // otherwise a toast is shown. The builder's default behaviour dismisses the dialog either
        // way.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_poster, null);
        final EditText editTextName = (EditText) dialogView.findViewById(R.id.editTextName);
        final EditText editTextNum = (EditText) dialogView.findViewById(R.id.editTextNum);
        editTextNum.setMinLines(3);
        //创建AlertDialog.Builder对象
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        //对话框标题
        builder.setTitle("发表主题:");
        //对话框图标
        builder.setIcon(android.R.drawable.ic_dialog_info);
        //对话框显示内容

        builder.setView(dialogView); // 将自定义的布局文件设置给dialog
        //对话框的积极按钮选项
        builder.setPositiveButton("发布", new DialogInterface.OnClickListener() {//发布
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("111111", editTextName.getText().toString());
                Log.e("22222", editTextNum.getText().toString());
                if(editTextName.getText().toString().equals("")||editTextNum.getText().toString().equals("")){
                    Toast.makeText(context, "主题和内容不能为空！", Toast.LENGTH_LONG).show();
                }else{
                    setbitmap(editTextName.getText().toString(),editTextNum.getText().toString(),1);
                }
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();//  显示出对话框
    }
    /**
     * Creates the keyboard cover on viewImport and registers one click listener on each text box.
     * Each listener records which box is being edited, copies that box's text into etImport with
     * the cursor at the end, shows its border and opens the input bar.
     */
    private void keyborad() {
        popCover = new SoftKeyBoardPopCover(this, viewImport);
        DZLanguage.setDragZoomLayoutListener(new DragZoomLayout.DragZoomLayoutListener() {
            @Override
            public void DragZoomLayoutClickListener(String content) {
                isDragZoomClick = true;
                tvInputTranslate.setText("编辑译文");
                if (!TextUtils.isEmpty(content)) {
                    etImport.setText(content);
                    etImport.setSelection(content.length());
                } else {
                    etImport.setText("");
                }
                DZLanguage.showBorder();
                showSoftInput(etImport);
                llImport.setVisibility(View.VISIBLE);
            }

            @Override
            public void DragZoomLayoutBorderStateChangeListener(boolean z) {

            }
        });
        DZdoubleLanguage.setDragZoomLayoutListener(new DragZoomLayout.DragZoomLayoutListener() {
            @Override
            public void DragZoomLayoutClickListener(String content) {
                isDragZoomClick = false;
                tvInputTranslate.setText("编辑原文");
                if (!TextUtils.isEmpty(content)) {
                    etImport.setText(content);
                    etImport.setSelection(content.length());
                } else {
                    etImport.setText("");
                }

                DZdoubleLanguage.showBorder();//显示边框
                showSoftInput(etImport);
                llImport.setVisibility(View.VISIBLE);
            }

            @Override
            public void DragZoomLayoutBorderStateChangeListener(boolean z) {

            }
        });

    }

    private void initTextRecycleView() {
        // Downloads the text templates with a progress dialog. On success each line becomes an
        // unchecked TextStr; on failure only a toast is shown and the list stays empty.
        EasyHttp.get(PosterTextApi.getUrl())
                .execute(new ProgressDialogCallBack<String>(new IProgressDialog() {
                    @Override
                    public Dialog getDialog() {
                        ProgressDialog dialog = new ProgressDialog(context);
                        return dialog;
                    }
                }, true, true) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        Toast.makeText(context, "加载数据失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Lines are split on CRLF only, so a body using bare newlines arrives as a
                        // single template.
                        String[] strings = result.split("\r\n");
                        textList = new ArrayList<>();
                        for (String text :
                                strings) {
                            TextStr textStr = new TextStr(text, false);
                            textList.add(textStr);
                        }
                        LinearLayoutManager manager = new LinearLayoutManager(context);
                        manager.setOrientation(LinearLayoutManager.VERTICAL);
                        textRecycler.setLayoutManager(manager);
                        textListAdapter = new TextListAdapter(R.layout.txt_list_item, textList, context);
                        textListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                            @Override
                            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                // Choosing a template sets the text of the primary box, and of the
                                // second box if it is visible. Only the chosen row is marked
                                // checked, then the image grid is shown again.
                                switch (view.getId()) {
                                    case R.id.tv_text:
                                        TextStr textStr = textList.get(position);
                                        String textStrs = textStr.getTextStr();
                                        DZLanguage.setText(textStrs);
                                        if(DZdoubleLanguage.getVisibility() == View.VISIBLE){
                                            DZdoubleLanguage.setText(textStrs);
                                        }

                                        for (int y = 0; y < textList.size(); y++) {
                                            if (y != position) {
                                                textList.get(y).setTextChecked(false);
                                            } else {
                                                textList.get(y).setTextChecked(true);
                                            }
                                        }
                                        textListAdapter.notifyDataSetChanged();
                                        isTextChecked = false;
                                        textRecycler.setVisibility(View.GONE);
                                        allImageRecycler.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }
                        });
                        textRecycler.setAdapter(textListAdapter);
                    }
                });

    }

    /**
     * Returns the next page of the grid: numbered poster images 20 to 45, which makes 26 entries.
     */
    private List<Image> getServerDatas() {
        List<Image> images = new ArrayList<>();
        for (int x = 20; x < 46; x++) {
            images.add(new Image("https://images.example/springocr/static/poster/" + x + ".jpg"));
        }
        return images;
    }

    private void initImageSelected() {
        // Opens the picker for a single JPEG or PNG with camera capture off. The result comes back
        // to onActivityResult under request code 23.
        Matisse.from(this)
                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                .countable(false)
                .maxSelectable(1)
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .theme(R.style.Matisse_Zhihu)
                .capture(false)
                .captureStrategy(new CaptureStrategy(true, "PhotoPicker"))
                .forResult(23);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Because maxSelectable is 1, the first Uri of the result is the picked image, and it
        // replaces the poster background.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            Uri uri = Matisse.obtainResult(data).get(0);
            Glide.with(this).load(uri).into(choicePosterImageView);
        }

    }
    /**
     * If permissions are already held, isPublish decides the outcome: true captures the poster
     * now, and false opens the image picker. The flag i is passed on to saveImageToGallery, where
     * 1 uploads and any other value shares to WeChat. Flag 0, from the theme button, opens the
     * theme dialog instead, whose 发布 uploads with flag 1.
     */
    private void publishResult(String[] s, int i){
        publishFlag = i;
        // The permission check runs first. When it has to ask, the outcome is decided later in
        // onPermissionsGranted using publishFlag saved above.
        if (EasyPermissions.hasPermissions(this, s)) {
            if (i == 0) {
                showExitDialog();
            } else if (isPublish) {
                setbitmap("", "",i);
            } else {
                initImageSelected();
            }
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this,
                    "请求必要的权限,拒绝权限可能会无法使用!"
                    , REQUEST_CODE_CHOOSE, s);
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Passes on the flag of the button that started the permission request, as publishResult
        // does when the permission is already held.
        if (publishFlag == 0) {
            showExitDialog();
        } else if (isPublish) {
            setbitmap("", "",publishFlag);
        } else {
            initImageSelected();
        }

    }

    /**
     * A denial leaves the screen as it is, with no capture, picker or dialog.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
    /**
     * Renders flRoot, which is the whole poster including the text boxes, to a bitmap. The log
     * shows the size in KB by integer division; for example, a 1080 by 1920 bitmap at 4 bytes per
     * pixel is 8,294,400 bytes and logs as 8100.
     */
    private void setbitmap(String theme,String content, int i){

        BitmapUtil bitmapUtil = new BitmapUtil();
        Bitmap bitmap = bitmapUtil.view2Bitmap(flRoot);
        Log.e("1===>", "1图片大小: " + bitmap.getByteCount() / 1024 + " 宽度: " + bitmap.getWidth() + " 高度: " + bitmap.getHeight());
        saveImageToGallery(context, bitmap,theme,content,i);
    }

    private void saveImageToGallery(Context context, Bitmap bmp,String theme,String content, int flag) {
        //生成路径
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        String dirName = "00jrm";
        File appDir = new File(root + File.separator + dirName);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        String sd = timeStamp + ".jpg";
        File file = new File(appDir, sd);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality. The stream is flushed before the path is
            // passed to the upload.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            //将图片写入文件
            fos.flush();
            // For flag 1, a non-empty theme (from the dialog) uploads with type "1" and the given
            // theme and content. An empty theme (from the publish button) uploads with type "2",
            // the fixed theme 非主题 and empty content.
            if (flag == 1) {
                if(!theme.equals("")){
                    PosterContentApi posterContentApi = new PosterContentApi(this);
                    posterContentApi.getTransResult(ids, "1",theme,content,file.getAbsolutePath(), "0");
                }
                else{
                    PosterContentApi posterContentApi = new PosterContentApi(this);
                    posterContentApi.getTransResult(ids, "2","非主题","",file.getAbsolutePath(), "1");
                }


            } else {
                //发送至微信分享
                WxShareUtils.sharePicture(context, 0, bmp);
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "海报保存失败！", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "海报保存失败！", Toast.LENGTH_SHORT).show();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Translates the input bar's text. The network call runs in doInBackground, and onPostExecute
     * writes the result into a text box and closes the input bar.
     */
    class MyTaskTwo extends AsyncTask<String, Void, String> {
        private String strings = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... strings) {
            this.strings = strings[0]; //获取传进来的翻译内容
            WordApi wordApi = new WordApi();
            // The query is sent together with two fixed source labels. A null result skips all
            // updates in onPostExecute, and the input bar stays open.
            String result = wordApi.getTransResult(strings[0], "海报", "android-haibao");
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                WordApi wordApi = new WordApi();
                String[] chi_eng = wordApi.JSONWORDRecognition(result);
                SharedPreferences prefdata = getSharedPreferences("languagedata",
                        MODE_PRIVATE);
                // The language setting comes from the languagedata preferences with a default of
                // 1. The value 2 takes element 3 of the parsed array, and any other value takes
                // element 1.
                int language = prefdata.getInt("item", 1);
                String text = chi_eng[1];
                if (language == 2) {
                    text = chi_eng[3];
                }

                // An empty translation leaves both boxes unchanged. Otherwise it goes to the box
                // whose listener last set isDragZoomClick.
                if (!TextUtils.isEmpty(text) && isDragZoomClick) {
                    DZLanguage.setText(text);
                }
                if (!TextUtils.isEmpty(text) && !isDragZoomClick) {
                    DZdoubleLanguage.setText(text);
                }
                hideSoftInput(etImport);
                llImport.setVisibility(View.GONE);

            }

        }
    }

    /**
     * 显示软键盘
     */
    public static void showSoftInput(final View view) {
        if (view != null && view.getContext() != null) {
            final InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Focus is requested at once, but the keyboard is shown 200 ms later and only if the
            // input service was found.
            view.requestFocus();
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (imm != null)
                        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                }
            }, 200);
        }

    }

    /**
     * 隐藏软键盘
     */
    public static void hideSoftInput(View view) {
        if (view != null && view.getContext() != null) {
            // Uses the view's window token, so it works from any view in the window; nothing is
            // done if the view or its context is null.
            InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the system result to EasyPermissions, which calls this activity's
        // onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode,  permissions,  grantResults, this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the keyboard cover created in keyborad; the null check covers an activity
        // destroyed before keyborad ran.
        if (popCover != null)
            popCover.destroy();
    }


}
