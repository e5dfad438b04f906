/*
 * Lets the user choose a language. Each handler saves the choice, 1 or 2, under "item" in the
 * private languagedata preferences. It returns the same number to the caller as the
 * languagedataitem extra with result code 1, then closes. Tapping the toolbar closes the screen
 * without setting a result.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import garneno.apemoon.com.jrmspeek.util.ActivityManager;

public class LanguageSpeekActivity extends BaseActivity {
    private Toolbar toolbar;
    private View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_languagespeek);
        ActivityManager.getInstance().addActivity(this);

        view = findViewById(R.id.view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        ImmersionBarView.ImmersionBarView(this, view);
        toolbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    public void onClick1(View view) {
        SharedPreferences sharePre = getSharedPreferences("languagedata", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putInt("item", 1);
        // commit writes synchronously, so the choice is saved before the screen finishes.
        editor.commit();
        Intent intent = new Intent();
        intent.putExtra("languagedataitem", 1);
        // Both choices use result code 1; the caller tells them apart by the extra.
        setResult(1, intent);
        finish();
    }


    public void onClick2(View view) {
        SharedPreferences sharePre = getSharedPreferences("languagedata", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharePre.edit();
        editor.putInt("item", 2);
        // Same steps as onClick1, with the value 2.
        editor.commit();
        Intent intent = new Intent();
        intent.putExtra("languagedataitem", 2);
        setResult(1, intent);
        finish();
    }
}
