package garneno.apemoon.com.jrmspeek;

import android.support.v7.app.AppCompatActivity;

/**
 * 所有页面的基类。每个页面自己登记到 ActivityManager，并自己设置状态栏。
 */
public class BaseActivity extends AppCompatActivity {
}
