/*
 * Builds a read-only list of past test results: every record returned by ChenjijiluDao.findAll
 * becomes one two-line string shown through a plain ArrayAdapter, and tapping the toolbar closes
 * the page.
 */
package garneno.apemoon.com.jrmspeek;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import garneno.apemoon.com.jrmspeek.dao.ChenjijiluDao;
import garneno.apemoon.com.jrmspeek.model.ChenjijiluModel;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;

/**
 * 成绩查询：列出每次测试的类别、成绩、题数、用时和时间。
 */
public class ChenjichaxuActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chenjichaxu);
        ActivityManager.getInstance().addActivity(this);
        ImmersionBarView.ImmersionBarView(this, findViewById(R.id.view));
        ((Toolbar) findViewById(R.id.toolbar)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ArrayList<String> rows = new ArrayList<>();
        for (ChenjijiluModel m : new ChenjijiluDao(this).findAll()) {
            // For a record with kebennames A, bendefen 80, defen 10, haoshi 5 and endtime T, the
            // row is "A  成绩：80  题数：10" over "用时：5  T"; a field that was never set is printed as
            // the text null.
            rows.add(m.getKebennames() + "  成绩：" + m.getBendefen() + "  题数：" + m.getDefen()
                    + "\n用时：" + m.getHaoshi() + "  " + m.getEndtime());
        }
        ((ListView) findViewById(R.id.chenji_list)).setAdapter(new ArrayAdapter<>(this, R.layout.my_simple_spinner_item, rows));
    }
}
