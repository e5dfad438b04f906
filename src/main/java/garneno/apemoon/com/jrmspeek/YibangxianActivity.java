/*
 * Runs a timed four-option vocabulary test over the words SpeekXiexiDao returns for one category
 * and range, then saves a score record and can file the missed words into a wrong-answer notebook.
 * onCreate loads and pads the word list, builds three orderings of it and calls UpdateView, which
 * fills the prompt and four RadioButtons using positions from options(). A checked RadioButton is
 * scored by ccasn, and clicks handled by playtt reveal the answer, skip as wrong, or end. Both
 * answer paths update anz or anc, collect misses in cuocibing, advance currentnum and redraw; once
 * currentnum reaches numoflist, xuejend shows the score dialog. The back key, the home item,
 * returned results and the dialogs' exit choices call exitcc, which returns time and score to the
 * caller, stores a ChenjijiluModel and finishes.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.ChenjijiluDao;
import garneno.apemoon.com.jrmspeek.dao.LeibieMuDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.model.ChenjijiluModel;
import garneno.apemoon.com.jrmspeek.model.LeibieMuModel;
import garneno.apemoon.com.jrmspeek.model.SpeekXiexiModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Datatimes;

public class YibangxianActivity extends BaseActivity{
    private TextView yibangxian_title_four;
    private TextView yibangxian_title_five;
    private TextView yibangxian_title_six;
    private TextView yibangxian_title_one;
    private RadioGroup yibangxian_radio_name_one;
    /**
     * Count of correct answers; shown in yibangxian_title_five and used as the score numerator in
     * xuejend and exitcc.
     */
    private  int anz=0;
    /**
     * Count of wrong answers, including words skipped with the don't-know button; shown in
     * yibangxian_title_six.
     */
    private int anc=0;
    private String answer="";
    private RadioButton yibangxian_btn_0,yibangxian_btn_1,yibangxian_btn_2,yibangxian_btn_3;
    private RadioButton radioButton = null;
    /**
     * Test direction: "1" shows the En text and expects the Ch text, and any other value does the
     * reverse.
     */
    private String danyantitle="";
    private Toast toast;
    private ImageButton btn_img_yibangxian_a,btn_img_yibangxian_two,btn_img_yibangxian_three;
    private TextView yibang_daan_two;
    private Toolbar toolbar;
    private View view;
    private TextView textall;
    private String numberunique="1";
    private SpeekXiexiDao speekdao = null;
    /**
     * Picks the ordering UpdateView copies into list: 1 is the sorted list3, 2 the second shuffle
     * list2, anything else the first shuffle list1; onCreate sets it to 2.
     */
    private int mCurMode=0;
    private String[] xuexi_playmode_ivName = {"顺序播放", "倒序播放", "随机播放"};
    private LEDView ledView;
    private String title = "";
    private Long actext = 0L;
    /**
     * Question count taken from the intent. It is the score denominator rather than list's size,
     * so padded duplicates can push the raw score past 100, which both score formulas cap.
     */
    private int conunin=0;
    /**
     * Index of the current question in list; ccasn and the don't-know button advance it by one.
     */
    private int currentnum=0;
    private int numoflist = 1;

    private String stattimes;
    /**
     * Gate for the radio listener: true only after UpdateView has laid out a question, so only a
     * real pick reaches ccasn.
     */
    private boolean isCheck;
    /**
     * onCreate makes this the same object as list, so every clear and refill of list in UpdateView
     * rewrites it as well; the positions from options() are read against it.
     */
    private  ArrayList<SpeekXiexiModel> allList=new ArrayList<SpeekXiexiModel>();
    private ArrayList<SpeekXiexiModel> list = new ArrayList<SpeekXiexiModel>();
    private ArrayList<SpeekXiexiModel> list1 = new ArrayList<SpeekXiexiModel>();
    private ArrayList<SpeekXiexiModel> list2 = new ArrayList<SpeekXiexiModel>();
    private ArrayList<SpeekXiexiModel> list3 = new ArrayList<SpeekXiexiModel>();
    private Context context=null;
    /**
     * Missed words, in the order they were missed; setCuocibeng saves these objects into the
     * chosen notebook.
     */
    private List<SpeekXiexiModel> cuocibing = new ArrayList<SpeekXiexiModel>();
    /**
     * Four positions for the current question, as produced by options().
     */
    private int[] opt;
    private int rightAns;
    private int alllistLength;
    /**
     * Range bounds from the intent, passed as strings to findAll and parsed with Integer.parseInt
     * in exitcc, which throws if either is null or not numeric.
     */
    private String Intervalstart;
    private String Intervalend;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yibangxian);
        // Registers this activity with the shared ActivityManager.
        ActivityManager.getInstance().addActivity(YibangxianActivity.this);

        context=this;

        view = findViewById(R.id.view);
        textall = (TextView) findViewById(R.id.all);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(YibangxianActivity.this, view);
        // Tapping the toolbar calls finish() directly, so unlike the back key it skips exitcc and
        // saves no score record.
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        initView();

        // getExtras() returns null when the intent has no extras, so the caller must supply all
        // the keys read below.
        Bundle extras = getIntent().getExtras();
        // 从extras中获得传递过来到启动数值
        danyantitle=extras.getString("Spinner_danyan_one_select1");
        title=extras.getString("titlename");
        numberunique = extras.getString("numberunique");
        // The count arrives as a long and is narrowed to int.
        conunin=(int)extras.getLong("conunin");
        Intervalstart=extras.getString("Intervalstart");
        Intervalend=extras.getString("Intervalend");

        textall.setText(title + "-" + "测试题");
        mCurMode=2;

        speekdao=new SpeekXiexiDao(this);
        // Loads the words for this category key and interval; the first argument is passed empty.
        list = speekdao.findAll("", numberunique,Intervalstart,Intervalend);
        Log.e("==",  "进来了少量的这里了"+list.size());

        // 不足4条时补足，保证有4个选项
        if (list.size() == 1) {
            // Example: [w] becomes [w, w, w, w] and [a, b] becomes [a, b, a, b]. options() needs
            // at least four entries to draw four distinct positions.
            list.add(list.get(0));
            list.add(list.get(0));
            list.add(list.get(0));
        } else if (list.size() == 2) {
            list.add(list.get(0));
            list.add(list.get(1));
        }else if(list.size() == 3){
            list.add(list.get(0));
        }

        // From here allList and list are one object: this shuffle also reorders list, and the
        // shuffle and sort below reorder allList too.
        allList=list;
        alllistLength=allList.size();
        Collections.shuffle(allList);//list1

        for (int i=0; i<list.size();i++){
            // list1 captures the order left by the first shuffle.
            list1.add(list.get(i));
        }
        //随机播放随机生成
        Collections.shuffle(list);//list2
        //将随机生成的数据添加到临时集合中
        for (int i=0; i<list.size();i++){
            // list2 captures the second shuffle, the order mode 2 uses.
            list2.add(list.get(i));
        }

        //顺序播放排序
        Collections.sort(list, COMPARATOR);
        //将排列好的放到临时集合中
        for (int i=0; i<list.size();i++){
            // list3 holds the order given by SpeekXiexiModel.compareTo.
            list3.add(list.get(i));
        }

        // An empty result is never padded, so numoflist is 0 and the first UpdateView call goes
        // straight to xuejend.
        numoflist=list.size();

        yibangxian_title_four.setText(String.valueOf(conunin));
        // Start time, also handed to Datatimes and saved as the record's start in exitcc.
        stattimes=ZUtils.getNowTimes();

        Datatimes.setStartTime(stattimes);
        // Found here so it is set before onResume calls ledView.start().
        ledView = (LEDView) findViewById(R.id.ledview);

        //控件的监听
        xiangClick();

        //游戏开始初始化
        UpdateView();
    }

    /**
     * Caches the views that UpdateView, ccasn and playtt use; it must run before xiangClick and
     * UpdateView, which dereference these fields.
     */
    private void initView() {
//        顺序播放主要界面控件
        yibangxian_title_four = (TextView) findViewById(R.id.yibangxian_title_four);
        yibangxian_title_five = (TextView) findViewById(R.id.yibangxian_title_five);
        yibangxian_title_six = (TextView) findViewById(R.id.yibangxian_title_six);
        yibangxian_title_one = (TextView) findViewById(R.id.yibangxian_title_one);

        yibangxian_radio_name_one = (RadioGroup) findViewById(R.id.yibangxian_radio_name_one);
        yibangxian_btn_0 = (RadioButton) findViewById(R.id.yibangxian_btn_0);
        yibangxian_btn_1 = (RadioButton) findViewById(R.id.yibangxian_btn_1);
        yibangxian_btn_2 = (RadioButton) findViewById(R.id.yibangxian_btn_2);
        yibangxian_btn_3 = (RadioButton) findViewById(R.id.yibangxian_btn_3);

        yibang_daan_two = (TextView) findViewById(R.id.yibang_daan_two);

        btn_img_yibangxian_a = (ImageButton) findViewById(R.id.btn_img_yibangxian_a);
        btn_img_yibangxian_two = (ImageButton) findViewById(R.id.btn_img_yibangxian_two);
        btn_img_yibangxian_three = (ImageButton) findViewById(R.id.btn_img_yibangxian_three);
    }

    private void xiangClick() {

//        顺序播放单选点击事件
        yibangxian_radio_name_one.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // UpdateView's clearCheck() fires this listener with checkedId -1 while isCheck is
                // false, so clearing the group never scores a second time.
                if(isCheck){
                    // Cleared before ccasn so a repeated event for the same pick cannot be counted
                    // twice.
                    isCheck=false;
                    ccasn();
                }
            }
        });
    }

    private void ccasn(){
        // getCheckedRadioButtonId() is -1 when nothing is checked, findViewById then gives null,
        // and the pick is ignored.
        radioButton = (RadioButton) findViewById(yibangxian_radio_name_one.getCheckedRadioButtonId());
        if (radioButton != null) {
            answer = radioButton.getText().toString();
            // All four prefixes added by UpdateView are stripped in turn, so "B、cat" becomes "cat"
            // before the comparison.
            answer = answer.replaceAll("A、", "");
            answer = answer.replaceAll("B、", "");
            answer = answer.replaceAll("C、", "");
            answer = answer.replaceAll("D、", "");

            // The answer is compared with the side of the word the prompt did not show.
            if (danyantitle.equals("1")) {
                if (answer.equals(list.get(currentnum).getCh())) {
                    anz++;
                } else {
                    anc++;
                    // The missed model object itself is kept, so setCuocibeng later changes and
                    // saves this same object.
                    cuocibing.add(list.get(currentnum));
                }
            } else {
                if (answer.equals(list.get(currentnum).getEn())) {

                    anz++;
                } else {
                    anc++;
                    cuocibing.add(list.get(currentnum));
                }
            }
            answer="";
            // Advancing before UpdateView means the redraw shows the next word or, after the last,
            // calls xuejend.
            currentnum++;
            UpdateView();
        }
    }

    //自定义Toast显示 练习时候的自定义弹框
    private void DisplayToast(String str) {
        //设置toast显示内容，形式
        toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        // The Toast is kept in a field, replacing any earlier reference.
        toast.show();
    }
//        顺序播放按钮控件的点击事件
    public void playtt(View maview) {
        // A true result from ZUtils.isFastDoubleClick() drops the click, so a fast second tap
        // neither reveals twice nor skips two words.
        if (ZUtils.isFastDoubleClick()) {
            return;
        }
        switch (maview.getId()) {
//            显示答案
            case R.id.btn_img_yibangxian_a:
                // Shows the letter of the first option whose text, with its prefix removed, equals
                // the expected answer; when several options match, the earliest letter wins. After
                // the last question nothing is shown.
                if(currentnum<numoflist){

                    if(danyantitle.equals("1")){
                        if(yibangxian_btn_0.getText().toString().replaceAll("A、", "").equals(list.get(currentnum).getCh())){
                            yibang_daan_two.setText("A");
                        }else if(yibangxian_btn_1.getText().toString().replaceAll("B、", "").equals(list.get(currentnum).getCh())){
                            yibang_daan_two.setText("B");
                        }else if(yibangxian_btn_2.getText().toString().replaceAll("C、", "").equals(list.get(currentnum).getCh())){
                            yibang_daan_two.setText("C");
                        }else if(yibangxian_btn_3.getText().toString().replaceAll("D、", "").equals(list.get(currentnum).getCh())){
                            yibang_daan_two.setText("D");
                        }
                    }else {

                        if(yibangxian_btn_0.getText().toString().replaceAll("A、", "").equals(list.get(currentnum).getEn())){
                            yibang_daan_two.setText("A");
                        }else if(yibangxian_btn_1.getText().toString().replaceAll("B、", "").equals(list.get(currentnum).getEn())){
                            yibang_daan_two.setText("B");
                        }else if(yibangxian_btn_2.getText().toString().replaceAll("C、", "").equals(list.get(currentnum).getEn())){
                            yibang_daan_two.setText("C");
                        }else if(yibangxian_btn_3.getText().toString().replaceAll("D、", "").equals(list.get(currentnum).getEn())){
                            yibang_daan_two.setText("D");
                        }
                    }
                }
                break;
//            不认识
            case R.id.btn_img_yibangxian_three:
                // Counts the word as wrong without reading the radio group; once every question is
                // used it opens the result dialog instead.
                if(currentnum<numoflist){
                    anc++;
                    cuocibing.add(list.get(currentnum));
                    currentnum++;
                    UpdateView();
                }else {
                    xuejend();
                }

                break;
//            结束
            case R.id.btn_img_yibangxian_two:
                // Asks for confirmation rather than ending at once.
                xueshoujie();
                break;
        }
    }

    /**
     * Only the positive button calls exitcc, which saves the record even if questions remain; the
     * negative button just closes the dialog.
     */
    private void xueshoujie(){

        new AlertDialog.Builder(this).setTitle("结束提示").setMessage("是否结束测试？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        exitcc();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create().show();
    }

    //    初始化数据
    private void UpdateView() {
        //重置
        yibang_daan_two.setText("");

        //清空选项
        yibangxian_radio_name_one.clearCheck();

        // The counters are refreshed first so the last answer's result is already visible.
        yibangxian_title_five.setText(String.valueOf(anz));
        yibangxian_title_six.setText(String.valueOf(anc));

        // list is rebuilt from the ordering chosen by mCurMode on every call; because allList is
        // the same object, it ends up in that order too, here list2's.
        if(mCurMode==1){
            list.clear();
            // 先将所有的数据加入到列表中
            for (int i = 0; i < list3.size(); i++) {
                list.add(list3.get(i));
            }
        }else if(mCurMode==2){
            list.clear();
            // 先将所有的数据加入到列表中
            for (int i = 0; i < list2.size(); i++) {
                list.add(list2.get(i));
            }


        }else{
            list.clear();
            // 先将所有的数据加入到列表中
            for (int i = 0; i < list1.size(); i++) {
                list.add(list1.get(i));
            }
        }

        if(currentnum<numoflist){
            // options() gets the word's id as a string. opt then holds positions in allList,
            // except for one slot that may carry the id itself.
            opt=options(String.valueOf(list.get(currentnum).getId()));
            if(danyantitle.equals("1")){
                //            内容
                yibangxian_title_one.setText(list.get(currentnum).getEn());

//                选项
                //第一个位置赋值不能相等
                if(opt[0]==list.get(currentnum).getId()){
                    // A slot equal to the id shows the correct text; a slot whose allList entry
                    // has the same text as the answer shows its neighbour instead (index 1 when it
                    // is 0, else one lower); any other slot shows its own entry.
                    yibangxian_btn_0.setText("A、"+list.get(currentnum).getCh());
                }else if(allList.get(opt[0]).getCh().equals(list.get(currentnum).getCh())){
                    // Example: opt[0] is 2 and allList.get(2) has the same Ch as the question, so
                    // A shows allList.get(1)'s Ch.
                    if(opt[0]==0){
                        yibangxian_btn_0.setText("A、"+allList.get(opt[0]+1).getCh());
                    }else {
                        yibangxian_btn_0.setText("A、"+allList.get(opt[0]-1).getCh());
                    }

                }else {
                    yibangxian_btn_0.setText("A、"+allList.get(opt[0]).getCh());
                }

                if(opt[1]==list.get(currentnum).getId()){
                    yibangxian_btn_1.setText("B、"+list.get(currentnum).getCh());
                }else if(allList.get(opt[1]).getCh().equals(list.get(currentnum).getCh())){
                    if(opt[1]==0){
                        yibangxian_btn_1.setText("B、"+allList.get(opt[1]+1).getCh());
                    }else {
                        yibangxian_btn_1.setText("B、"+allList.get(opt[1]-1).getCh());
                    }
                }else {
                    yibangxian_btn_1.setText("B、"+allList.get(opt[1]).getCh());
                }

                if(opt[2]==list.get(currentnum).getId()){
                    yibangxian_btn_2.setText("C、"+list.get(currentnum).getCh());
                }else if(allList.get(opt[2]).getCh().equals(list.get(currentnum).getCh())){
                    if(opt[2]==0){
                        yibangxian_btn_2.setText("C、"+allList.get(opt[2]+1).getCh());
                    }else {
                        yibangxian_btn_2.setText("C、"+allList.get(opt[2]-1).getCh());
                    }

                }else {
                    yibangxian_btn_2.setText("C、"+allList.get(opt[2]).getCh());
                }


                //第四个位置赋值不能相等
                if(opt[3]==list.get(currentnum).getId()){
                    yibangxian_btn_3.setText("D、"+list.get(currentnum).getCh());
                }else if(allList.get(opt[3]).getCh().equals(list.get(currentnum).getCh())){
                    if(opt[3]==0){
                        yibangxian_btn_3.setText("D、"+allList.get(opt[3]+1).getCh());
                    }else {
                        yibangxian_btn_3.setText("D、"+allList.get(opt[3]-1).getCh());
                    }
                }else {
                    yibangxian_btn_3.setText("D、"+allList.get(opt[3]).getCh());
                }

            }else {
                //            内容
                yibangxian_title_one.setText(list.get(currentnum).getCh());

//                选项
                //第一个位置赋值不能相等
                if(opt[0]==list.get(currentnum).getId()){
                    yibangxian_btn_0.setText("A、"+list.get(currentnum).getEn());
                }else if(allList.get(opt[0]).getEn().equals(list.get(currentnum).getEn())){
                    if(opt[0]==0){
                        yibangxian_btn_0.setText("A、"+allList.get(opt[0]+1).getEn());
                    }else {
                        yibangxian_btn_0.setText("A、"+allList.get(opt[0]-1).getEn());
                    }

                }else {
                    yibangxian_btn_0.setText("A、"+allList.get(opt[0]).getEn());
                }

                if(opt[1]==list.get(currentnum).getId()){
                    yibangxian_btn_1.setText("B、"+list.get(currentnum).getEn());
                }else if(allList.get(opt[1]).getEn().equals(list.get(currentnum).getEn())){
                    if(opt[1]==0){
                        yibangxian_btn_1.setText("B、"+allList.get(opt[1]+1).getEn());
                    }else {
                        yibangxian_btn_1.setText("B、"+allList.get(opt[1]-1).getEn());
                    }
                }else {
                    yibangxian_btn_1.setText("B、"+allList.get(opt[1]).getEn());
                }


                if(opt[2]==list.get(currentnum).getId()){
                    yibangxian_btn_2.setText("C、"+list.get(currentnum).getEn());
                }else if(allList.get(opt[2]).getEn().equals(list.get(currentnum).getEn())){
                    if(opt[2]==0){
                        yibangxian_btn_2.setText("C、"+allList.get(opt[2]+1).getEn());
                    }else {
                        yibangxian_btn_2.setText("C、"+allList.get(opt[2]-1).getEn());
                    }

                }else {
                    yibangxian_btn_2.setText("C、"+allList.get(opt[2]).getEn());
                }


                //第四个位置赋值不能相等
                if(opt[3]==list.get(currentnum).getId()){
                    yibangxian_btn_3.setText("D、"+list.get(currentnum).getEn());
                }else if(allList.get(opt[3]).getEn().equals(list.get(currentnum).getEn())){
                    if(opt[3]==0){
                        yibangxian_btn_3.setText("D、"+allList.get(opt[3]+1).getEn());
                    }else {
                        yibangxian_btn_3.setText("D、"+allList.get(opt[3]-1).getEn());
                    }
                }else {
                    yibangxian_btn_3.setText("D、"+allList.get(opt[3]).getEn());
                }
            }
            // The listener is armed only after the group is cleared and all four labels are set.
            isCheck=true;
        }else if(currentnum>=numoflist){
            // Reached after the last question is answered, or at once when list was empty.
            xuejend();
        }

    }

    /**
     *  返回4个选项 并打乱顺序
     */
    public int[] options(String listnumber) {
        // Draws four distinct positions in [0, alllistLength), then puts listnumby into a random
        // slot unless one position already equals it.
        int listnumby=Integer.parseInt(listnumber);

        boolean flag=true;
        int[] it=new int[4];
        for(int i=0;i<it.length;i++){

            // A value equal to an earlier draw makes i step back so that slot is drawn again; with
            // fewer than four entries no four distinct values exist, which is why onCreate pads
            // list to four.
            it[i]=(int)(Math.random()*alllistLength);
            if(i>0){
                for(int j=0;j<i;j++)
                if(it[j]==it[i]){
                    i--;
                    break;
                }
            }
        }
        // flag ends false only when some slot equals listnumby; the break stops the later reset to
        // true from overwriting that.
        for (int j = 0; j < it.length; j++) {
            if (it[j] == listnumby) {
                flag = false;
                break;
            }
            flag = true;
        }
        if(flag){
            //将正确答案放置到选项的某一个位置
            rightAns=(int)(Math.random()*4);
            it[rightAns]=listnumby;
        }
        return it;
    }

    /**
     * 随机数生成 并打乱顺序
     */
    public int[] random() {
        // Returns positions 0 to alllistLength-1 in random order by swapping each position with a
        // randomly chosen one; for 0 entries the array is empty.
        int []ar= new int[alllistLength];
        for(int i=0;i<alllistLength;i++) {
            ar[i]=i;
        }
        for(int i=0;i<ar.length;i++) {
            int tmp=ar[i];
            int r=(int) (Math.random()*alllistLength);
            ar[i]=ar[r];
            ar[r]=tmp;
        }
        return ar;
    }

    private void xuejend() {
        // Disabling all four radio buttons stops further picks once the result dialog is up.
        yibangxian_btn_0.setEnabled(false);
        yibangxian_btn_1.setEnabled(false);
        yibangxian_btn_2.setEnabled(false);
        yibangxian_btn_3.setEnabled(false);
        AlertDialog.Builder builder = new AlertDialog.Builder(YibangxianActivity.this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("退出提示")
                .setMessage("测试结果，成绩："+(Math.round(((double)anz / conunin) * 100)>100?100:Math.round(((double)anz / conunin) * 100))+"分，消耗时长："+ledView.gettimeView())
                .setPositiveButton("直接退出",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Direct exit; the other two choices first pick a notebook for the
                                // missed words.
                                exitcc();
                            }
                        })
                .setNeutralButton("选择错题本",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                setVtiem();
                            }
                        })
                .setNegativeButton("新增错题本",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                addVtiem();
                            }
                        });
        builder.create().show();
    }
    //    新增错题本
    private void addVtiem() {
        final EditText et = new EditText(context);
        new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT)
                .setTitle("请输入错题本名称：")
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty name is refused and the dialog closes without exiting.
                        if(et.getText().toString().equals("")){
                            Toast.makeText(context, "添加失败，名称不能为空！", Toast.LENGTH_SHORT).show();
                        }else{
                            // Looks up a type "2" notebook by name; only an exact name match
                            // blocks the save.
                            LeibieMuModel typeone=new LeibieMuDao(context).find("", et.getText().toString(), "","2","");
                            if(typeone!=null&&typeone.getTypeone().equals(et.getText().toString())){
                                Toast.makeText(context, "添加失败，已经有错题本名称！", Toast.LENGTH_SHORT).show();
                            }else{
                                // Creates the notebook with type "2", the same type used for the
                                // lookups.
                                new LeibieMuDao(context).save(et.getText().toString(),"1","2");

                                // Read back after saving so the new notebook's numberunique is
                                // known to setCuocibeng.
                                LeibieMuModel newType=new LeibieMuDao(context).find("", et.getText().toString(), "","2","");
                                setCuocibeng(newType.getNumberunique(),newType.getTypeone());
                            }
                        }
                    }
                })
                .setNegativeButton("取消",null)
                .show();
    }
    //选择那一本错题本
    private void setVtiem() {
        // Lists every type "2" notebook; with none, the dialog shows only its icon and title.
        final List<LeibieMuModel> slm=new LeibieMuDao(context).findAll("2");
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(YibangxianActivity.this);
        builder.setIcon(R.mipmap.launcher_icons).setTitle("请选择要添加到的错题本:");

        final String[] typeNames = new String[slm.size()];
        for (int i = 0; i < slm.size(); i++) {
            typeNames[i] = slm.get(i).getTypeone();
        }

        builder.setItems(typeNames, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Tapping a name whose entry is null shows a toast and saves nothing.
                if (typeNames[which] == null) {
                    Toast toast=Toast.makeText(context, "发表失败,请选择一个错题本！", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, -50, 100);
                    toast.show();
                } else {
                    LeibieMuModel selected = null;
                    // There is no break, so with duplicate names the last match is used.
                    for (LeibieMuModel xml : slm) {

                        if (xml.getTypeone().equals(typeNames[which])) {
                            selected = xml;
                        }
                    }
                    setCuocibeng(selected.getNumberunique(), selected.getTypeone());
                }
            }
        });
        builder.show();

    }
    //添加到错题本
    private void setCuocibeng(String numberUnique,String typeone){
            // The saved models are the same objects held in list and allList, so their id,
            // numberunique and typesone change in place. exitcc() follows at once, so the quiz
            // never reads them again. A null id lets the table's AUTOINCREMENT number each new
            // row, as for a word typed in. An object held twice in cuocibing is saved twice.
            for (SpeekXiexiModel item:cuocibing) {
                item.setId(null);
                item.setNumberunique(numberUnique);
                item.setTypesone(typeone);
                speekdao.save(item);
            }
        // The toast names the chosen notebook, then exitcc saves the score record and closes the
        // test.
        Toast.makeText(context, "已添加到错题记录"+typeone+"类别！", Toast.LENGTH_SHORT).show();
        exitcc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the LEDView timer each time the activity comes to the front; onStop, onDestroy
        // and exitcc stop it.
        ledView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ledView.stop();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home item ends the test through exitcc; other items return false without calling
            // super.
            case android.R.id.home:
                exitcc();
                return true;
        }
        return false;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a launched activity closes this test through exitcc.
        exitcc();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ledView.stop();
    }



    //返回键监听
    public boolean onKeyUp(int keyCod, KeyEvent event) {
        if (keyCod == android.view.KeyEvent.KEYCODE_BACK) {
            // The back key saves the record through exitcc, and super.onKeyUp still runs
            // afterwards.
            exitcc();
        }
        return super.onKeyUp(keyCod, event);
    }
    /**
     * Sorts by SpeekXiexiModel's own compareTo; it produces list3, the order used by mode 1.
     */
    private static final Comparator<SpeekXiexiModel> COMPARATOR = new Comparator<SpeekXiexiModel>() {
        public int compare(SpeekXiexiModel l, SpeekXiexiModel r) {

            return l.compareTo(r);
        }
    };



    /**
     * 退出操作
     */
    private void exitcc() {

        Intent intent=new Intent();
        String times= ledView.gettimeView();
        // The caller reads the elapsed time under "centimes" and the score under "cenfu".
        intent.putExtra("centimes",times);
        // Same capped percentage as xuejend, as a string: 7 of 9 gives "78".
        String score=String.valueOf(Math.round(((double)anz / conunin) * 100));
        if(Math.round(((double)anz / conunin) * 100)>100){
            score="100";
        }
        intent.putExtra("cenfu",score);
        // Result code 0 is the value of Activity.RESULT_CANCELED.
        setResult(0,intent);

        ChenjijiluDao chenjidao=new ChenjijiluDao(YibangxianActivity.this);
        ChenjijiluModel chenji=new ChenjijiluModel();
        chenji.setCeshitype("一般选择题");
        chenji.setKebennames(title);
        chenji.setKeshi(danyantitle);
        // defen holds the question count and bendefen the score.
        chenji.setDefen(String.valueOf(conunin));
        chenji.setBendefen(score);
        chenji.setStartime(stattimes);
        chenji.setEndtime(ZUtils.getNowTimes());
        chenji.setHaoshi(times);
        // The interval bounds are stored one higher, so "0" and "19" are saved as "1" and "20".
        chenji.setV1(""+(Integer.parseInt(Intervalstart)+1));
        chenji.setV2(""+(Integer.parseInt(Intervalend)+1));
        // Every call to exitcc saves one more record.
        chenjidao.save(chenji);

        ledView.stop();
        finish();
    }
}
