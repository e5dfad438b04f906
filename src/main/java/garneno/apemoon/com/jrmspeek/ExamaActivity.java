/*
 * Sets up a vocabulary test for one section. It reads the section title and key from the launching
 * intent and asks SpeekXiexiDao how many items that key has. It then fills two spinners with 1 up
 * to that count as the start and end of the range, and a third with the direction,
 * Chinese-to-English or English-to-Chinese. The test button checks the range and starts
 * YibangxianActivity with the direction, range and item count. The score area opens
 * ChenjichaxuActivity. Both screens are started for a result, and onActivityResult copies the
 * returned score and time into the header labels.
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import garneno.apemoon.com.jrmspeek.dao.SelectedDao;
import garneno.apemoon.com.jrmspeek.dao.SpeekXiexiDao;
import garneno.apemoon.com.jrmspeek.model.CItem;
import garneno.apemoon.com.jrmspeek.model.SelectedModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class ExamaActivity extends BaseActivity {
    private Toolbar toolbar;
    private View view;
    private TextView textall;
    private TextView Spinner_fenshu_title;
    private TextView Spinner_censhijian_title2;
    private TextView Spinner_exams_title;
    private ArrayAdapter<CItem> examAdapter;
    private ArrayAdapter<String> rangeStartAdapter;
    private ArrayAdapter<String> rangeEndAdapter;
    private Spinner examSpinner;
    private Spinner rangeStartSpinner;
    private Spinner rangeEndSpinner;
    /**
     * s数据库操作对象
     */
    private SelectedModel selMod1 = null;
    private SelectedDao selDao1 = null;
    private List<CItem> list2 = null;
    private String kechengliname = "";
    private String title = "";
    private String kechenglimp3 = "";
    private Context context = null;
    /**
     * Number of items for numberunique; at 0 the range lists stay empty and the test button only
     * shows a message.
     */
    private long actext = 0;
    private String titlename = "";//标题
    private String numberunique = "";
    private String typesone = "-1";//类型1
    private String typestwo = "-1";//类型2
    private String isnet = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam);
        ActivityManager.getInstance().addActivity(this);
        context = this;
        view = findViewById(R.id.view);
        textall = (TextView) findViewById(R.id.all);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The launching intent must carry these extras, since the bundle is read without a null
        // check.
        Intent intent = getIntent();
        Bundle bundle = (intent != null) ? intent.getExtras() : null;
        titlename = bundle.getString("titlename");
        numberunique = bundle.getString("numberunique");
        typesone = bundle.getString("typesone");
        typestwo = bundle.getString("typestwo");
        isnet = bundle.getString("isnet");
        textall.setText("测试（" + titlename + "）");

        Spinner_fenshu_title = (TextView) findViewById(R.id.Spinner_fenshu_titleas);

        Spinner_censhijian_title2 = (TextView) findViewById(R.id.Spinner_censhijian_title2);
        Spinner_exams_title = (TextView) findViewById(R.id.Spinner_exams_title);
        // The count bounds the loop below; for a count of 3 both range lists become "1", "2", "3".
        actext = new SpeekXiexiDao(this).getCount(numberunique);
        // Must fill both lists before intoselect copies them into adapter arrays; the spinners are
        // empty otherwise.
        for (int i = 0; i < actext; i++) {
            qujia1.add(String.valueOf(i + 1));
            qujia2.add(String.valueOf(i + 1));
        }
        Spinner_exams_title.setText(actext + "");

        examSpinner = (Spinner) findViewById(R.id.Spinner_exam_select);

        intoselect();


    }

    private String[] Spinner_qujian_nurou;
    private String[] Spinner_qujian_nurou2;
    /**
     * Parallel to the next array: position i pairs id "0" or "1" with its label, and the selected
     * item's id is what gets passed to the test.
     */
    private String[] Spinner_xianshi_nurou = new String[]{"看中文,选英文", "看英文,选中文"};
    private String[] Spinner_xianshi_nurou1 = new String[]{"0", "1"};
    List<CItem> xianshi = new ArrayList<CItem>();
    /**
     * Filled in onCreate with 1-based labels; qujia1 feeds the start spinner and qujia2 the end
     * spinner.
     */
    List<String> qujia1 = new ArrayList<String>();
    List<String> qujia2 = new ArrayList<String>();

    /**
     * Binds the direction and range spinners and wires the two click targets; relies on actext and
     * both range lists being set in onCreate first.
     */
    private void intoselect() {

        for (int i = 0; i < Spinner_xianshi_nurou.length; i++) {
            CItem cItem = new CItem(Spinner_xianshi_nurou1[i], Spinner_xianshi_nurou[i]);
            xianshi.add(cItem);
        }
        examAdapter = new ArrayAdapter<CItem>(this, R.layout.my_simple_spinner_item, xianshi);
        examAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        examSpinner.setAdapter(examAdapter);
        examSpinner.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());
        rangeStartSpinner = (Spinner) findViewById(R.id.Spinner_qujian_select);
        rangeEndSpinner = (Spinner) findViewById(R.id.Spinner_qujian_select2);
        Spinner_qujian_nurou = qujia1.toArray(new String[qujia1.size()]);
        rangeStartAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, Spinner_qujian_nurou);
        rangeStartAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeStartSpinner.setAdapter(rangeStartAdapter);
        rangeStartSpinner.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());
        Spinner_qujian_nurou2 = qujia2.toArray(new String[qujia2.size()]);
        rangeEndAdapter = new ArrayAdapter<String>(this, R.layout.my_simple_spinner_item, Spinner_qujian_nurou2);
        rangeEndAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        rangeEndSpinner.setAdapter(rangeEndAdapter);
        rangeEndSpinner.setOnItemSelectedListener(new SpinnerdanyanSelectedListener());

        // Preselects the last entry so the default range covers the whole section: a count of 20
        // selects position 19, label "20". Skipped when the list is empty.
        if (actext != 0) {
            rangeEndSpinner.setSelection((int) actext - 1, true);
        }
        Button btn_yibangaa = (Button) findViewById(R.id.btn_yibangaa);
        btn_yibangaa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View onClick) {
                // With no items the spinners hold nothing and getSelectedItem would return null,
                // so the count is checked first.
                if (actext != 0) {
                    // Labels are parsed back to numbers to check that start does not exceed end.
                    int spineriaids1 = Integer.valueOf(rangeStartSpinner.getSelectedItem().toString());
                    int spineriaids2 = Integer.valueOf(rangeEndSpinner.getSelectedItem().toString());
                    if (spineriaids1 <= spineriaids2) {
                        Intent intent = new Intent(context, YibangxianActivity.class);
                        Bundle bundle = new Bundle();
                        Log.e("spinner5", rangeStartSpinner.getSelectedItemId() + "");
                        Log.e("spinner55", rangeEndSpinner.getSelectedItemId() + "");
                        // Passes the GetID value of the chosen direction item.
                        bundle.putString("Spinner_danyan_one_select1", ((CItem) examSpinner.getSelectedItem()).GetID());
                        bundle.putString("titlename", titlename);
                        bundle.putString("numberunique", numberunique);
                        // ArrayAdapter item ids equal positions, so start label 3 (id 2) and end
                        // label 7 (id 6) give 6 - 2 + 1 = 5 items. Intervalstart and Intervalend
                        // carry these 0-based positions as strings.
                        bundle.putLong("conunin", rangeEndSpinner.getSelectedItemId() - rangeStartSpinner.getSelectedItemId() + 1);
                        bundle.putString("Intervalstart", String.valueOf(rangeStartSpinner.getSelectedItemId()));
                        bundle.putString("Intervalend", String.valueOf(rangeEndSpinner.getSelectedItemId()));
                        intent.putExtras(bundle);
                        // Uses request code 100, the same as the score screen; onActivityResult
                        // treats both alike.
                        startActivityForResult(intent, 100);
                    } else {
                        Toast.makeText(context, "开始区间不能大于结束区间！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context.getApplicationContext(), "本节没有可测试的单词！", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Tapping the score area opens the score screen for a result.
        LinearLayout Spinner_chenjis = (LinearLayout) findViewById(R.id.Spinner_chenjis);
        Spinner_chenjis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChenjichaxuActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("company", "CSDN");
                bundle.putInt("age", 11);
                intent.putExtras(bundle);
                startActivityForResult(intent, 100);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returned data from either screen overwrites the score and time labels; without data the
        // labels keep their text.
        if (data != null) {
            String cenfu = data.getStringExtra("cenfu");
            Log.e("====>", cenfu);
            Spinner_fenshu_title.setText(data.getStringExtra("cenfu"));
            Spinner_censhijian_title2.setText(data.getStringExtra("centimes"));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * //单演单写下拉点击事件
     ***/
    private class SpinnerdanyanSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    }


}
