/*
 * Runs a study session that reads a set of saved phrases aloud one at a time through the shared
 * speech synthesizer. onCreate loads the items once and keeps three fixed orderings; UpdateView
 * copies the one chosen by mCurMode into list and shows the item at currentnum, while play speaks
 * that item. Speech callbacks reach handler, which after each finished item schedules a
 * SynchronizingTask on timer. Two seconds later, on the main thread, that task advances
 * currentnum, speaks and refreshes the view, but only if no newer play call and no switch to
 * manual mode came first. exitcc detaches everything and finishes.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.sample.control.MySyntherizer;
import com.baidu.tts.sample.listener.UiMessageListener;
import com.lorentzos.flingswipe.SwipeFlingAdapterView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class StudyXuexiActivity extends BaseActivity {
    private static final String TAG = "NonBlockSyntherizer";
    /**
     * Delegates to the model's own compareTo; onCreate sorts with it to build list3, the ordering
     * used when mCurMode is 1.
     */
    private static final Comparator<SpeekXiexiModel> COMPARATOR = new Comparator<SpeekXiexiModel>() {
        @Override
        public int compare(SpeekXiexiModel a, SpeekXiexiModel b) {
            return a.compareTo(b);
        }
    };
    private SpeechSynthesizerListener speechListener;
    private File audio;
    private Toolbar toolbar;
    private View view;
    private TextView textall;
    private ImageButton btn_img_xuexi_two, btn_img_xuexi_one, btn_img_xuexi_three, btn_img_xuexi_four;
    private TextView xuexi_title_one, xuexi_title_two, xuexi_title_one_ch;
    private ImageView xuexi_playmode_iv;
    private TimerTask timertwo;
    /**
     * 播放位置
     */
    private int position;
    /**
     * Index into btn_img_xuexi_twoName and btn_img_xuexi_twoDrawable: 0 is automatic, 1 manual.
     * palyMode flips it before acting, so from 0 the first press switches to manual.
     */
    private int onemCurMode = 0;
    private String[] btn_img_xuexi_twoName = {"自动播放", "手动播放"};
    private int[] btn_img_xuexi_twoDrawable = {R.drawable.xuexi_stop, R.drawable.xuexi_start};
    /**
     * Index into xuexi_playmode_ivName and xuexi_playmode_ivDrawable, and selector of the ordering
     * UpdateView copies into list: 0 is list1 in loaded order, 1 is list3 sorted, 2 is list2
     * shuffled. changeModes keeps it within 0 to 2.
     */
    private int mCurMode = 0;
    private String[] xuexi_playmode_ivName = {"顺序播放", "倒序播放", "随机播放"};
    private int[] xuexi_playmode_ivDrawable = {R.drawable.xuexi_inorder, R.drawable.xuexi_reverseorder, R.drawable.xuexi_random};

    /**
     * Static, so it is shared by every instance of this activity. Each play call stores a fresh
     * random UUID here, and a SynchronizingTask acts only if the string it captured is still the
     * one stored.
     */
    private static String playToken="0";
    private static int ccx2=0;
    private static int playPosition=0;
    private int conunin=0;
    private int ccs1=1;
    /**
     * 1 means automatic mode and 2 manual. onCreate sets it from Isinterval and palyMode from the
     * button; nextInAutoMode, SynchronizingTask and the previous-button rule in UpdateView all
     * read it.
     */
    private int ccs2=1;
    /**
     * Index of the shown and spoken item in list. playNext may push it to numoflist, one past the
     * end, which UpdateView treats as the end of the set and then steps back by one.
     */
    private int currentnum = 0;
    private ArrayList<String> al;
    private SpeekXiexiDao speekDao = null;
    /**
     * numoflist and conunin both take the item count in onCreate and keep it, so the counter in
     * UpdateView comes out as currentnum + 1 over the total.
     */
    private int numoflist = 1;
    /**
     * list is the working ordering read by play and UpdateView; list1, list2 and list3 are the
     * fixed orderings it is refilled from.
     */
    private ArrayList<SpeekXiexiModel> list;
    private ArrayList<SpeekXiexiModel> list1;
    private ArrayList<SpeekXiexiModel> list2;
    private ArrayList<SpeekXiexiModel> list3;
    protected MySyntherizer synthesizer;
    private SwipeFlingAdapterView frame;
    private boolean pause;
    private String titlename = "";
    private String numberunique = "";
    private String typesone = "-1";
    private String typestwo = "-1";
    private String isnet = "0";
    private ImageView img_list;
    private String Isloopplay;
    private String Isch;
    private String Intervalstart;
    private String Intervalend;
    private String Playbacksequence;
    private String Isinterval;
    /**
     * Read from the languagedata preference item, default 1; 2 shows getYn and any other value
     * shows getMyn.
     */
    private int yndata=1;

    /**
     * A single background thread runs every scheduled advance; exitcc cancels it.
     */
    private Timer timer = new Timer();
    // Registered in initConnection and removed in exitcc.
    private MyPhoneListener phoneListener;
    /**
     * Created on the main thread, so synthesizer messages and SynchronizingTask posts both run
     * there. what == 1 refreshes the view; any other message is matched by the text of its obj.
     */
    private Handler handler=new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                UpdateView();
            }else {
                if (msg.obj!=null){
                    String text=msg.obj.toString();
                    if (text.indexOf("播放开始")!=-1){//播放开始时记录时间
                        retried = false;
                        try {
                            // Formatting then parsing gives a Date at millisecond precision;
                            // endTime is taken the same way.
                            startTime = timeFormat.parse(timeFormat.format(new Date()));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else if (text.indexOf("播放结束")!=-1){//播放结束后进行的操作
                        try {
                            endTime = timeFormat.parse(timeFormat.format(new Date()));
                            // Elapsed speech time in milliseconds, e.g. a start of 10:00:01.200
                            // and an end of 10:00:03.700 give 2500.
                            LongTime=endTime.getTime()-startTime.getTime();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        synthesizer.stop();
                        nextInAutoMode();

                    }else if (text.indexOf("错误发生")!=-1){
                        // On a synthesis error the current item is spoken once more. A second
                        // error in a row lets automatic mode move on, as after speech.
                        if (!retried) {
                            retried = true;
                            play(position);
                        } else {
                            retried = false;
                            nextInAutoMode();
                        }
                    }
                }
            }

        };
    };
    /**
     * In automatic mode (ccs2 == 1), the next item starts 2000 ms from now, as after the current
     * one ends. The task captures the token as it is now.
     */
    private void nextInAutoMode() {
        if (ccs2==1){
            timertwo =new SynchronizingTask(playPosition,playToken);
            // Kept in timertwo so exitcc can cancel it. A later call replaces the reference, and
            // an older task still pending then depends on the token check alone.
            timer.schedule(timertwo,2000);
        }
    }
    private Date startTime;
    private Date endTime;
    private long LongTime=3000;
    // Set when an item is spoken again after a synthesis error; cleared when speech starts or the
    // retry fails too.
    private boolean retried;
    /**
     * Its handleMessage does nothing; exitcc gives the synthesizer a listener on this handler so
     * later speech messages are dropped.
     */
    private Handler handlertwo=new Handler(){
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

        };
    };

    private SimpleDateFormat timeFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss.SSS");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_xuexi);
        ActivityManager.getInstance().addActivity(this);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        view = findViewById(R.id.view);
        textall = (TextView) this.findViewById(R.id.textall);

        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StudyXuexiActivity.this.finish();
            }
        });

        // Keeps the screen from turning off while items are read hands-free.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initView();
        initConnection();

        SharedPreferences preferences = getSharedPreferences("languagedata", Context.MODE_PRIVATE);
            yndata= preferences.getInt("item",1);

        // Playbacksequence, Isinterval, Isch and Isloopplay must be supplied, because equals is
        // called on them directly.
        Bundle extras = this.getIntent().getExtras();
        titlename = extras.getString("titlename");
        numberunique = extras.getString("numberunique");
        typesone = extras.getString("typesone");
        typestwo = extras.getString("typestwo");
        isnet = extras.getString("isnet");

        Isch=extras.getString("Isch");
        Playbacksequence=extras.getString("Playbacksequence");
        Isinterval=extras.getString("Isinterval");
        Isloopplay=extras.getString("Isloopplay");
        Intervalstart=extras.getString("Intervalstart");
        Intervalend=extras.getString("Intervalend");
        // Playbacksequence "2" selects mCurMode 1 (sorted list3), "1" selects 2 (shuffled list2),
        // and anything else selects 0 (list1 in loaded order); changeModes sets the matching icon.
        if (Playbacksequence.equals("2")){
            mCurMode=1;
            changeModes();
        }else if (Playbacksequence.equals("1")){
            mCurMode=2;
            changeModes();
        }else {
            mCurMode=0;
            changeModes();
        }
        // Isinterval "0" starts in manual mode; any other value starts in automatic mode.
        if (Isinterval.equals("0")){//手动
            ccs2=2;
        }else {//自动
            ccs2=1;
        }

        // 本地查询是否有对应的数据
        speekDao = new SpeekXiexiDao(StudyXuexiActivity.this);
        // The returned list object is also reused as the working list that UpdateView refills.
        list = speekDao.findAll("", numberunique,Intervalstart,Intervalend);
        list1 = new ArrayList<SpeekXiexiModel>();
        for (int i = 0; i < list.size(); i++) {
            list1.add(list.get(i));
        }
        list2 = new ArrayList<SpeekXiexiModel>();
        // The copies are taken in sequence from the same list: list1 before shuffling, list2 after
        // the shuffle and list3 after sorting. The item objects themselves are shared by all four
        // lists.
        Collections.shuffle(list);
        for (int i = 0; i < list.size(); i++) {
            list2.add(list.get(i));
        }
        list3 = new ArrayList<SpeekXiexiModel>();
        Collections.sort(list, COMPARATOR);
        for (int i = 0; i < list.size(); i++) {
            list3.add(list.get(i));
        }
        numoflist = list.size();
        //总条数
        conunin=list.size();
        // The synthesizer is the shared instance from Constants, not one created here. UpdateView
        // runs before the listener is attached, so the first item is shown but not spoken.
        synthesizer = Constants.SYNTESIZER;
        textall.setText(titlename + "(" + 0 + "/" + conunin + ")");
        this.UpdateView();
        // From here on, speech start, end and error messages arrive on handler.
        speechListener = new UiMessageListener(handler);
        synthesizer.getmSpeechSynthesizer(speechListener);
    }

    private void initView() {
        xuexi_playmode_iv = (ImageView) findViewById(R.id.xuexi_playmode_iv);
        btn_img_xuexi_two = (ImageButton) findViewById(R.id.btn_img_xuexi_two);
        btn_img_xuexi_one = (ImageButton) findViewById(R.id.btn_img_xuexi_one);
        btn_img_xuexi_three = (ImageButton) findViewById(R.id.btn_img_xuexi_three);
        btn_img_xuexi_four = (ImageButton) findViewById(R.id.btn_img_xuexi_four);
        xuexi_title_one = (TextView) findViewById(R.id.xuexi_title_one);
        xuexi_title_one_ch = (TextView) findViewById(R.id.xuexi_title_one_ch);
        xuexi_title_two = (TextView) findViewById(R.id.xuexi_title_two);
        xuexi_title_two.setTypeface(Constants.TF_CORESANS_FONT);
    }

    private void initConnection() {
        xuexi_playmode_iv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMode();
            }
        });

        btn_img_xuexi_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                palyMode();
            }
        });

        // 注册一个电话监听器
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Service.TELEPHONY_SERVICE);
        // Kept in a field so exitcc can unregister this same listener object with LISTEN_NONE.
        phoneListener = new MyPhoneListener();
        tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

    }

    /**
     * Refreshes the screen for currentnum. It first rebuilds list from the ordering chosen by
     * mCurMode, so a mode change takes effect at the next refresh. It then shows the item or, past
     * the last one, handles the end.
     */
    private void UpdateView() {
        // At index 0 the previous button is disabled. Above 0 it is enabled only in manual mode;
        // in automatic mode its state is left unchanged.
        if (currentnum == 0) {
            btn_img_xuexi_one.setEnabled(false);
            btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre_disabled);
        } else if (currentnum > 0&&ccs2!=1) {
            btn_img_xuexi_one.setEnabled(true);
            btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre);
        }

        // 判断播放模式 进行数据源更新
        if (mCurMode == 1) {
            list.clear();
            for (int i = 0; i < list3.size(); i++) {
                list.add(list3.get(i));
            }

        } else if (mCurMode == 2) {
            list.clear();
            for (int i = 0; i < list2.size(); i++) {
                list.add(list2.get(i));
            }

        } else {
            list.clear();
            for (int i = 0; i < list1.size(); i++) {
                list.add(list1.get(i));
            }
        }
        // 设置基本信息
        if (currentnum < numoflist) {

            // Isch selects the visible fields: "0" English and Chinese, "1" the getYn/getMyn text
            // and Chinese, "2" that text alone, "3" English alone and "4" Chinese alone. Hidden
            // views are not made visible again, and Isch does not change after onCreate.
            if (Isch.equals("0")||Isch.equals("3")){
                xuexi_title_one.setText(list.get(currentnum).getEn());
            }else {
                xuexi_title_one.setVisibility(View.GONE);
            }

            if (Isch.equals("1")||Isch.equals("2")){
                if (yndata==2){
                    xuexi_title_two.setText(list.get(currentnum).getYn());
                }else {
                    xuexi_title_two.setText(list.get(currentnum).getMyn());
                }
            }else {
                xuexi_title_two.setVisibility(View.GONE);
            }

            if (Isch.equals("0")||Isch.equals("1")||Isch.equals("4")){
                xuexi_title_one_ch.setText(list.get(currentnum).getCh());
            }else {
                xuexi_title_one_ch.setVisibility(View.GONE);
            }
            // With 10 items and currentnum 3, this shows (4/10).
            textall.setText(titlename + "(" + (conunin -numoflist + currentnum+1) + "/" + conunin + ")");
        } else {
            // Reached when playNext moved currentnum to numoflist. With 10 items it shows (10/10),
            // moves currentnum back to 9 so later reads stay in range, then ends or loops through
            // xuejend. An empty set lands here too: it shows (0/0), sets currentnum to -1 and
            // ends.
            if (currentnum >= numoflist) {
                textall.setText(titlename + "(" + (conunin -numoflist + currentnum) + "/" + conunin + ")");
                currentnum = currentnum - 1;
                xuejend();
            }
        }
    }

    private void xuejend() {//播放完成后
        // "0" ends the session with a dialog, and so does an empty set, which has nothing to
        // restart. Otherwise reading restarts from the first item.
        if (Isloopplay.equals("0")||numoflist==0){//不循环，结束学习
            xuejendTwo();
        }else {//循环，从头播放
            // Resetting to 0 before UpdateView makes it show the first item; playName then speaks
            // it, and in automatic mode the chain continues.
            currentnum=0;
            UpdateView();
            playName();
        }
    }
    /**
     * Disables previous, next and replay, then shows a dialog whose confirm button ends the
     * session through exitcc.
     */
    private void xuejendTwo() {
        btn_img_xuexi_one.setEnabled(false);
        btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre_disabled);
        btn_img_xuexi_three.setBackgroundResource(R.drawable.xuexi_next_disabled);
        btn_img_xuexi_three.setEnabled(false);
        btn_img_xuexi_four.setBackgroundResource(R.drawable.xuexi_sound_disabled);
        btn_img_xuexi_four.setEnabled(false);
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setTitle("退出提示：");
        builder.setMessage("学习已完成，退出学习！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                exitcc();
            }
        });
        builder.show();
    }

    /**
     * 播放次序
     */
    private void changeMode() {
        mCurMode++;
        changeModes();
    }
    /**
     * Wraps 3 back to 0 before indexing, so the icon array is never read past its end. Only the
     * icon changes here; list follows at the next UpdateView.
     */
    private void changeModes() {
        if (mCurMode > 2)
            mCurMode = 0;
        xuexi_playmode_iv.setBackgroundResource(xuexi_playmode_ivDrawable[mCurMode]);
    }
    /**
     * 播放模式
     */
    private void palyMode() {
        // Flips between 0 and 1. Switching to automatic disables the manual buttons and speaks the
        // current item at once. Switching to manual stops speech, and setting ccs2 to 2 makes any
        // pending SynchronizingTask do nothing.
        onemCurMode++;
        if (onemCurMode > 1)
            onemCurMode = 0;
        if (onemCurMode == 0) {//自动播放
            autoPaly();
            ccs2=1;
            playName();
        } else if (onemCurMode == 1) {//手动播放
            Manually();
            ccs2=2;
            synthesizer.stop();
            pause=true;
        }
        btn_img_xuexi_two.setBackgroundResource(btn_img_xuexi_twoDrawable[onemCurMode]);
    }

    private void autoPaly() {
        btn_img_xuexi_one.setEnabled(false);
        btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre_disabled);
        btn_img_xuexi_three.setBackgroundResource(R.drawable.xuexi_next_disabled);
        btn_img_xuexi_three.setEnabled(false);
        btn_img_xuexi_four.setBackgroundResource(R.drawable.xuexi_sound_disabled);
        btn_img_xuexi_four.setEnabled(false);
    }

    private void Manually() {
        // On the last item, e.g. index 4 of 5, only a toast appears and the buttons are left as
        // they are.
        if (currentnum + 1 >= numoflist) {
            Toast.makeText(StudyXuexiActivity.this, "已经全部学习完成！", Toast.LENGTH_SHORT).show();
        } else {
            if (currentnum == 0) {
                btn_img_xuexi_one.setEnabled(false);
                btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre_disabled);
            } else if (currentnum > 0) {
                btn_img_xuexi_one.setEnabled(true);
                btn_img_xuexi_one.setBackgroundResource(R.drawable.xuexi_pre);
            }
            btn_img_xuexi_three.setBackgroundResource(R.drawable.xuexi_next);
            btn_img_xuexi_three.setEnabled(true);
            btn_img_xuexi_four.setBackgroundResource(R.drawable.xuexi_sound);
            btn_img_xuexi_four.setEnabled(true);
        }
    }

    /**
     * 朗读当前条目
     */
    public void playName() {
        ccs1=1;
        try {
            // position only feeds playPosition. The item spoken is chosen by currentnum.
            play(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放下一个
     */
    public void playNext() {
        // Stops speech and advances without speaking. SynchronizingTask speaks afterwards, while
        // the next button only refreshes. The bound lets currentnum reach numoflist but not go
        // past it.
        synthesizer.stop();
        pause = true;
        if (currentnum < numoflist) {
            currentnum += 1;

        }
    }

    /**
     * 播放，暂停
     */
    public void mediaplay(View v) {
        // A second tap that ZUtils reports as too quick is ignored, so one tap cannot step twice.
        if (ZUtils.isFastDoubleClick()) {
            return;
        }
        // Dispatches on the id of the tapped view. Only the replay button speaks; previous and
        // next just move and refresh, and the user then replays.
        switch (v.getId()) {
            case R.id.btn_img_xuexi_four:// 重新朗读当前条目
                if (currentnum < numoflist) {
                    playName();
                } else {
                    xuejend();
                }
                break;
            case R.id.btn_img_xuexi_two:// 暂停播放
                synthesizer.stop();
                pause = true;
                break;
            case R.id.btn_img_xuexi_one:// 上一个
                synthesizer.stop();
                pause = true;
                // The step back relies on UpdateView disabling this button at index 0.
                currentnum -= 1;
                UpdateView();
                break;
            case R.id.btn_img_xuexi_three:// 下一个
                if (currentnum < numoflist) {
                    playNext();
                    UpdateView();
                } else {
                    xuejend();
                }
                break;
        }
    }

    /**
     * 朗读当前条目的文字
     */
    private void play(int position) {
        // A new token on every call makes any task scheduled earlier stale. For example, pressing
        // replay while a 2000 ms advance is pending means that task finds a different token and
        // does nothing.
        playToken=UUID.randomUUID().toString();
        playPosition=position;
        try {
            if (synthesizer != null) {

                // Isch "4" reads the Chinese text, "0"–"3" the English text. For empty text, no
                // speak call is made, so no end callback comes: automatic mode then moves on after
                // the same 2000 ms.
                boolean spoken = false;
                // Isch values outside "0" to "4" speak nothing and go straight to nextInAutoMode.
                if (Isch.equals("4")) {
                    if (!list.get(currentnum).getCh().isEmpty()) {
                        synthesizer.speak(list.get(currentnum).getCh(),"2");
                        spoken = true;
                    }
                }else if (Isch.equals("0")||Isch.equals("1")||Isch.equals("2")||Isch.equals("3")) {
                    if (!list.get(currentnum).getEn().isEmpty()) {
                        synthesizer.speak(list.get(currentnum).getEn(), "2");
                        spoken = true;
                    }
                }
                if (!spoken) {
                    nextInAutoMode();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item ends the session through exitcc.
        switch (item.getItemId()) {
            case android.R.id.home:
                exitcc();
                return true;
        }
        return false;
    }

    // 设置所得到来电结果的处理逻辑
    private final class MyPhoneListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // A ringing call stops speech. A return to idle speaks the item at currentnum again
            // under a new token. Other states, such as an answered call, change nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    play(position);
                    break;
                //来电响铃状态
                case TelephonyManager.CALL_STATE_RINGING:
                    if (synthesizer != null) {
                        synthesizer.stop();
                    }
                    break;

            }
        }
    }

    /**
     * One-shot task made by nextInAutoMode that holds the token current when it was scheduled.
     */
    private class SynchronizingTask extends TimerTask {
        private int position;
        private String token;

        public SynchronizingTask(int position, String token) {
            this.position = position;
            this.token = token;
        }

        @Override
        public void run() {
            // Fires on the Timer thread and steps on the main thread, where the buttons and
            // UpdateView change the index and the list. The == check is intentional: playToken is
            // matched against the same String object that was captured, and any newer play()
            // replaces playToken. If playNext reaches numoflist, list.get fails inside play(), which
            // catches it, and UpdateView then handles the end.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (synthesizer != null && token == playToken&&ccs2==1) {
                        playNext();
                        playName();
                        // Sent as a message rather than called directly, so the refresh runs after
                        // this step: UpdateView rebuilds list and shows the new index.
                        Message message = new Message();
                        message.what = 1;
                        handler.sendMessage(message);
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result returning to this screen ends the session before the framework handles it.
        exitcc();
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        exitcc();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        exitcc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitcc();
        }
        return super.onKeyUp(keyCode, event);
    }
    private  void  exitcc(){
        // This may run several times (back key, back press, destroy, result). Messages and the
        // listeners are detached before timer is nulled, so no end callback can schedule on a
        // cancelled timer, and a call ending later speaks nothing.
        handler.removeCallbacksAndMessages(null);
        ((TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
        // handlertwo ignores every message, so speech events from the shared synthesizer no longer
        // reach handler after exit.
        speechListener= new UiMessageListener(handlertwo);
        synthesizer.getmSpeechSynthesizer(speechListener);
        if (this.synthesizer!=null){
            this.synthesizer.stop();
        }
        if (timertwo!=null){
            timertwo.cancel();
            timertwo=null;
        }
        // A cancelled Timer discards its scheduled tasks and ends its thread; the null check lets
        // repeated calls skip this step.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        finish();

    }

}
