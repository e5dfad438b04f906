/*
 * Sets up playback options for one set of entries before opening StudyXuexiActivity. onCreate
 * reads the extras and then must run initExam, update, intoselect and setModel in that order.
 * These steps look up the spinners, load the entry count and any saved SetModel, build the
 * adapters from those counts, and finally select the saved or default positions. Pressing the
 * start button stores the current spinner positions through SetDao. It then checks that entries
 * exist and that the chosen start does not exceed the end, and passes the positions on as strings.
 * All settings are keyed by typesone and typestwo.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.SetDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.model.CItem;
import garneno.apemoon.com.jrmspeek.model.SetModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class StudyExamActivity extends BaseActivity {

    /**
     * spinner1 to spinner4 show the four fixed option lists, and spinner5 and spinner55 show the
     * start and end of the entry range. Their positions are what gets saved and forwarded.
     */
    private Spinner spinner1,spinner2,spinner3,spinner4,spinner5,spinner55;
    private TextView Spinner_fenshu_title,textall;
    private ArrayAdapter<CItem> adapter1,adapter2,adapter3,adapter4;
    private ArrayAdapter<String> adapter5,adapter55;
    private String titlename = "",numberunique = "";
    private String typesone = "-1",typestwo = "-1",isnet = "0";
    private Context context;
    private ImageView img_list;
    private SetDao seDao;
    /**
     * Number of entries for numberunique, set in update. It sizes the range lists and bounds the
     * positions restored in setModel.
     */
    private long speekXiexiCount = 0;
    private String[] Spinner_qujian_nurou,Spinner_qujian_nurou2;
    /**
     * Each label array is paired by index with a code array whose values equal the indices. A
     * spinner position, its ArrayAdapter item id and the stored code are therefore the same
     * number.
     */
    private String[] Spinner_xianshi_nurou = new String[] { "英文+中文","注音+中文","注音","英文","中文" };
    private String[] Spinner_xianshi_nurou1 = new String[] { "0","1","2","3","4"};
    List<CItem> xianshi = new ArrayList<CItem>();
    private String[] Spinner_keshi_nurou = new String[] { "顺序播放","随机播放","倒序播放" };
    private String[] Spinner_keshi_nurou1 = new String[] { "0","1","2" };
    List<CItem> keshi = new ArrayList<CItem>();
    private String[] Spinner_jiange_nurou = new String[] { "自动关闭","自动开启" };
    private String[] Spinner_jiange_nurou1 = new String[] { "0","1" };
    List<CItem> jiange = new ArrayList<CItem>();
    private String[] Spinner_sunhuang_nurou = new String[] { "循环播放关闭","循环播放开启" };
    private String[] Spinner_sunhuang_nurou1 = new String[] { "0","1" };
    List<CItem> sunhuang = new ArrayList<CItem>();
    /**
     * Range labels "1" to "N" for the start and end pickers, filled in update before intoselect
     * turns them into arrays.
     */
    List<String> qujia1 = new ArrayList<String>();
    List<String> qujia2 = new ArrayList<String>();
    /**
     * Saved settings row for typesone and typestwo, or null when none exists yet. saveModel
     * creates one on the first press and reloads it.
     */
    private SetModel ld;
    private View view;
    private Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_study_exam);
        ActivityManager.getInstance().addActivity(this);
        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(StudyExamActivity.this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        context = StudyExamActivity.this;
        textall  = (TextView)findViewById(R.id.all);
        // Expects every extra to be present. typesone and typestwo also select the saved settings
        // row and are forwarded unchanged.
        Bundle extras = getIntent().getExtras();
        titlename = extras.getString("titlename");
        numberunique = extras.getString("numberunique");
        typesone = extras.getString("typesone");
        typestwo = extras.getString("typestwo");
        isnet = extras.getString("isnet");
        textall.setText(titlename);
        initExam();
        update();
        intoselect();
        setModel();
    }

    private void initExam() {
        spinner1 = (Spinner) findViewById(R.id.Spinner_xianshi_select);
        spinner2 = (Spinner) findViewById(R.id.Spinner_keshi_select);
        spinner3 = (Spinner) findViewById(R.id.Spinner_jiange_select);
        spinner4 = (Spinner) findViewById(R.id.Spinner_sunhuang_select);
        spinner5 = (Spinner) findViewById(R.id.Spinner_qujian_select);
        spinner55 = (Spinner) findViewById(R.id.Spinner_qujian_select2);
        Spinner_fenshu_title = (TextView) findViewById(R.id.Spinner_fenshu_title);
    }

    private void update() {
        SpeekXiexiDao speekxie = new SpeekXiexiDao(this);
        // A count of zero leaves both range lists empty, which the start button later reports
        // instead of starting playback.
        speekXiexiCount = speekxie.getCount(numberunique);
        // Example: a count of 3 gives the labels "1", "2" and "3" in both lists, at positions 0 to
        // 2.
        for (int i = 0; i < speekXiexiCount; i++) {
            qujia1.add(String.valueOf(i + 1));
            qujia2.add(String.valueOf(i + 1));
        }
        seDao = new SetDao(this);
        // The first argument is passed as an empty string; the row is looked up by the two type
        // keys.
        ld = seDao.find("",typesone,typestwo);
    }

    private void intoselect() {
        for (int i = 0; i < Spinner_xianshi_nurou.length; i++) {
            // Builds one CItem per option from the code at the same index and its label.
            CItem cItem = new CItem(Spinner_xianshi_nurou1[i], Spinner_xianshi_nurou[i]);
            xianshi.add(cItem);
        }
        adapter1 = new ArrayAdapter<CItem>(this, R.layout.my_simple_spinner_item, xianshi);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner1.setAdapter(adapter1);
        spinner1.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());

        for (int i = 0; i < Spinner_keshi_nurou.length; i++) {
            CItem cItem = new CItem(Spinner_keshi_nurou1[i], Spinner_keshi_nurou[i]);
            keshi.add(cItem);
        }
        adapter2 = new ArrayAdapter<CItem>(this, R.layout.my_simple_spinner_item, keshi);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner2.setAdapter(adapter2);
        spinner2.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());

        for (int i = 0; i < Spinner_jiange_nurou.length; i++) {
            CItem cItem = new CItem(Spinner_jiange_nurou1[i], Spinner_jiange_nurou[i]);
            jiange.add(cItem);
        }
        adapter3 = new ArrayAdapter<CItem>(this, R.layout.my_simple_spinner_item, jiange);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter3);
        spinner3.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());

        for (int i = 0; i < Spinner_sunhuang_nurou.length; i++) {
            CItem cItem = new CItem(Spinner_sunhuang_nurou1[i], Spinner_sunhuang_nurou[i]);
            sunhuang.add(cItem);
        }
        adapter4 = new ArrayAdapter<CItem>(this, R.layout.my_simple_spinner_item, sunhuang);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner4.setAdapter(adapter4);
        spinner4.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());

        // Converted only after update has filled qujia1, so the range adapters see all N labels.
        Spinner_qujian_nurou = qujia1.toArray(new String[qujia1.size()]);
        adapter5 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, Spinner_qujian_nurou);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner5.setAdapter(adapter5);
        spinner5.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());

        Spinner_qujian_nurou2 = qujia2.toArray(new String[qujia2.size()]);
        adapter55 = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, Spinner_qujian_nurou2);
        adapter55.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner55.setAdapter(adapter55);
        spinner55.setOnItemSelectedListener(new SpinnerkeishiSelectedListener());
        Button btn_yibang = (Button) findViewById(R.id.btn_yibang);
        btn_yibang.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Settings are saved before validation, so they persist even when the range check
                // rejects the press or no entries exist.
                saveModel();
                // Checked first because with no entries the range pickers are empty and
                // getSelectedItem would return null.
                if(speekXiexiCount!=0){
                    // Compares the 1-based labels. For example, start "4" with end "2" is
                    // rejected, while equal values give a one-entry range.
                    if(Integer.valueOf(spinner5.getSelectedItem().toString())<=Integer.valueOf(spinner55.getSelectedItem().toString())){
                        Intent intent = new Intent();
                        intent.setClass(context, StudyXuexiActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("titlename", titlename);
                        bundle.putString("numberunique",numberunique);
                        bundle.putString("typesone",typesone);
                        bundle.putString("typestwo",typestwo);
                        bundle.putString("isnet",isnet);
                        bundle.putString("Isch", String.valueOf(spinner1.getSelectedItemId()));
                        bundle.putString("Playbacksequence", String.valueOf(spinner2.getSelectedItemId()));
                        bundle.putString("Isinterval", String.valueOf(spinner3.getSelectedItemId()));
                        bundle.putString("Isloopplay", String.valueOf(spinner4.getSelectedItemId()));
                        // Range ends are passed as zero-based positions, so labels "2" to "4"
                        // arrive as "1" and "3".
                        bundle.putString("Intervalstart", String.valueOf(spinner5.getSelectedItemId()));
                        bundle.putString("Intervalend", String.valueOf(spinner55.getSelectedItemId()));
                        intent.putExtras(bundle);
                        startActivityForResult(intent,100);
                    }
                    else {
                        Toast.makeText(context, "开始区间不能大于结束区间！", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(context, "目前没有数据，请先添加数据！", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Selections are read only when the start button is pressed, so both listener classes leave
     * their callbacks empty.
     */
    private class SpinnerkeishiSelectedListener implements AdapterView.OnItemSelectedListener {
        //          parent参数就是 定义了OnItemSelectedListener事件的AdapterView
        //          view这里是在 AdapterView中被选中的 View （TextView）
        //          position表示的是在 adapter中 view的位置
        //          id表示在adapter中条目view的id
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private class SpinnerdanyanSelectedListener implements AdapterView.OnItemSelectedListener {

        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    private void setModel() {
        // The count is shown whether or not a saved row exists.
        Spinner_fenshu_title.setText(speekXiexiCount+"");
        if(ld!=null){
            try{
                // Saved codes are used directly as positions. A code that does not parse throws,
                // is logged below, and leaves the later pickers at their current positions.
                spinner1.setSelection(Integer.parseInt(ld.getIsch()), true);
                spinner2.setSelection(Integer.parseInt(ld.getPlaybacksequence()), true);
                spinner3.setSelection(Integer.parseInt(ld.getIsinterval()), true);
                spinner4.setSelection(Integer.parseInt(ld.getIsloopplay()), true);
                // A saved start of 0 is skipped since position 0 is already selected. A start not
                // below the count is ignored, so a saved 5 with 3 entries keeps the first label.
                if(Integer.parseInt(ld.getIntervalstart())==0){}else {
                    if(Integer.parseInt(ld.getIntervalstart())<speekXiexiCount){
                        spinner5.setSelection(Integer.parseInt(ld.getIntervalstart()), true);
                    }
                }
                // A saved end at or beyond the count is clamped to the last position: with 3
                // entries, a saved 5 selects position 2, label "3". A saved 0 leaves the end
                // picker at its first position.
                if(Integer.parseInt(ld.getIntervalend())==0){}else {
                    if(Integer.parseInt(ld.getIntervalend())>=speekXiexiCount){
                        if(speekXiexiCount!=0){
                            spinner55.setSelection((int) speekXiexiCount-1, true);
                        }
                    }
                    else {
                        spinner55.setSelection(Integer.parseInt(ld.getIntervalend()), true);
                    }
                }
            }
            catch(Exception e)
            {
                Log.e("",e+"");
            }
        }
        else {
            // Without a saved row, position 1 is chosen for the first, third and fourth pickers
            // and the end picker moves to the last entry. These match the values saveModel stores
            // for a new row.
            spinner1.setSelection(1, true);
            spinner3.setSelection(1, true);
            spinner4.setSelection(1, true);
            if(speekXiexiCount!=0) {
                spinner55.setSelection((int) speekXiexiCount - 1, true);
            }
        }
    }
    // 保存播放设置到数据库
    private void saveModel() {
        // An existing row is overwritten with the current positions and the fixed value "2" for
        // sudu.
        if(ld!=null){
            ld.setSudu("2");
            ld.setIsch(String.valueOf(spinner1.getSelectedItemId()));
            ld.setPlaybacksequence(String.valueOf(spinner2.getSelectedItemId()));
            ld.setIsinterval(String.valueOf(spinner3.getSelectedItemId()));
            ld.setIsloopplay(String.valueOf(spinner4.getSelectedItemId()));
            ld.setIntervalstart(String.valueOf(spinner5.getSelectedItemId()));
            ld.setIntervalend(String.valueOf(spinner55.getSelectedItemId()));
            seDao.update(ld);
        }
        else {
            // A new row is filled with fixed values instead of the current selections: start 0,
            // end at the last position, and the codes setModel selects by default. The remaining
            // fields get constants or empty strings.
            SetModel seModel = new SetModel();
            seModel.setTypesone(typesone);
            seModel.setTypestwo(typestwo);
            seModel.setSudu("2");
            seModel.setIntervalstart("0");
            // Example: 5 entries store an end of "4". With no entries the end is "0", which
            // setModel later skips as unset.
            if(speekXiexiCount!=0) {
                seModel.setIntervalend(String.valueOf(speekXiexiCount-1));
            }
            else {
                seModel.setIntervalend("0");
            }
            seModel.setIsloopplay("1");
            seModel.setPlaybacksequence("0");
            seModel.setIsinterval("1");
            seModel.setIsch("1");
            seModel.setIsen("0");
            seModel.setIsyn("1");
            seModel.setIslanding("1");
            seModel.setV1("");
            seModel.setV2("");
            seModel.setV3("");
            seModel.setV4("");
            seModel.setV5("");
            seModel.setV6("");
            seDao.save(seModel);
            // The next press updates this row instead of adding another.
            ld = seDao.find("",typesone,typestwo);
        }
    }

}
