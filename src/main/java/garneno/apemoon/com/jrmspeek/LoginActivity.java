/*
 * Runs the registration-card login screen: a user name plus a 20-digit card number split across
 * four 5-digit fields, which can be filled by typing, from the clipboard, from saved preferences
 * or from launch extras. Every login path joins the four fields, copies name and number into
 * Constants and starts MyAsyncTaskTwo, which queries UserTowebApi off the UI thread. Its result
 * either opens a download screen, saves the form and opens MainActivity, or shows the server's
 * message. The "phone" preferences are the state shared between launches: a successful login
 * writes them, and the next onCreate reads them back to log in without input.
 */
package garneno.apemoon.com.jrmspeek;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xuexiang.xutil.XUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

import garneno.apemoon.com.jrmspeek.external.userreg.UserTowebApi;
import garneno.apemoon.com.jrmspeek.util.ActivityManager;
import garneno.apemoon.com.jrmspeek.util.Constants;

public class LoginActivity extends BaseActivity {
    private Context context;
    private EditText editTextName;
    private EditText editTextNum1, editTextNum2, editTextNum3, editTextNum4;
    /**
     * Concatenation of the four fields with no separator, e.g. "12345"+"67890"+"11111"+"22222"
     * gives a 20-character string; rebuilt just before each login starts.
     */
    private String REGNUMB;

    /**
     * Filled from the launching intent's extras; when both end up non-empty, onCreate fills the
     * form from them and logs in at once.
     */
    private String REGISTRATIONNAME = "";
    private String REGISTRATIONID = "";

    /**
     * Returns the text of the first clipboard item, or "" when there is no clipboard service, no
     * clip, no items, or an item with no text. It relies on XUtil having been initialised, which
     * MApplication.initLibraries does.
     */
    private String paste() {
        ClipboardManager cm = (ClipboardManager) XUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null)
            return "";
        if (cm.hasPrimaryClip() && cm.getPrimaryClip().getItemCount() > 0) {
            CharSequence addedTextxx = cm.getPrimaryClip().getItemAt(0).getText();
            if (!TextUtils.isEmpty(addedTextxx)) {
                return addedTextxx.toString();
            }
        }
        return "";
    }

    /**
     * Replaces the clipboard with an empty plain-text clip; any exception is printed and
     * swallowed, so the caller never sees a failure.
     */
    private void clear() {
        ClipboardManager cm = (ClipboardManager) XUtil.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            try {
                ClipData clipData = cm.getPrimaryClip();
                cm.setPrimaryClip(clipData);
                cm.setPrimaryClip(ClipData.newPlainText("", ""));
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The pattern is an optional sign followed by zero or more digits, so "" and a lone "+" also
     * match.
     */
    private boolean isInteger(String str) {
        Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");
        return pattern.matcher(str).matches();
    }

    /**
     * Used by all four number fields, so touching any of them refills all four from the clipboard.
     */
    private void setjian() {
        setId(paste());
    }

    // Splits a pasted registration number into the four 5-digit fields
    private void setId(String bs) {
        // Trimming lets a copied number with surrounding spaces or a trailing newline still pass
        // the digit check.
        bs = bs.trim();
        if (isInteger(bs)) {
            String nn = "";
            // Characters are collected and written out only at indexes 4, 9, 14 and 19. For
            // "12345678901234567890" the fields get 12345, 67890, 12345, 67890; for a 12-digit
            // string only the first two fields change and the last 2 digits are dropped, as are
            // any digits past the twentieth.
            for (int i = 0; i < bs.length(); i++) {
                nn = nn + String.valueOf(bs.charAt(i));
                if (i == 4) {
                    editTextNum1.setText(nn);
                    nn = "";
                } else if (i == 9) {
                    editTextNum2.setText(nn);
                    nn = "";
                } else if (i == 14) {
                    editTextNum3.setText(nn);
                    nn = "";
                } else if (i == 19) {
                    editTextNum4.setText(nn);
                    nn = "";

                }

            }

        }


    }

    // An empty clipboard leaves the typed name as it is.
    private void setjiantwo() {
        // Called from the name field's long click and from every touch-down on it.
        String name = paste();
        if (!name.equals("")) {
            editTextName.setText(name);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ActivityManager.getInstance().addActivity(this);
        context = LoginActivity.this;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (null != mBundle) {
                REGISTRATIONNAME = mBundle.getString("REGISTRATIONNAME");
                REGISTRATIONID = mBundle.getString("REGISTRATIONID");

            }

        }
        // Runtime permission requests exist only from Android M on; earlier versions grant them at
        // install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            initPermission();

        editTextName = (EditText) findViewById(R.id.editTextName);
        // Returning true consumes the long press, so the clipboard text is written directly in
        // place of the platform's own long-press handling.
        editTextName.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setjiantwo();
                return true;
            }
        });
        editTextName.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                // Pasting on ACTION_DOWN and returning false keeps normal focus and cursor
                // handling after the field is filled.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    setjiantwo();

                }
                return false;
            }
        });
        // The four number fields are wired the same way: the shared watcher for focus moves, a
        // numeric keyboard, and clipboard paste on long press and touch-down.
        editTextNum1 = (EditText) findViewById(R.id.editTextNum1);
        // Text set by setId also passes through this watcher, so filling a focused field with five
        // digits moves focus on.
        editTextNum1.addTextChangedListener(tw);
        editTextNum1.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editTextNum1.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setjian();
                return true;
            }
        });
        editTextNum1.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    setjian();

                }
                return false;
            }
        });
        editTextNum2 = (EditText) findViewById(R.id.editTextNum2);
        editTextNum2.addTextChangedListener(tw);
        editTextNum2.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editTextNum2.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setjian();
                return true;
            }
        });
        editTextNum2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    setjian();

                }
                return false;
            }
        });
        editTextNum3 = (EditText) findViewById(R.id.editTextNum3);
        editTextNum3.addTextChangedListener(tw);
        editTextNum3.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editTextNum3.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setjian();
                return true;
            }
        });
        editTextNum3.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    setjian();

                }
                return false;
            }
        });
        editTextNum4 = (EditText) findViewById(R.id.editTextNum4);
        editTextNum4.addTextChangedListener(tw);
        editTextNum4.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        editTextNum4.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                setjian();
                return true;
            }
        });
        editTextNum4.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

                    setjian();

                }
                return false;
            }
        });


        // "firststart" stays true until a successful login writes false. After that, the saved
        // name and number are restored and a login with mode "2" starts automatically.
        // When that cannot start (a field is empty, or there is no network), the screen's buttons
        // are still set up below.
        final SharedPreferences prefs = getSharedPreferences("phone", MODE_PRIVATE);
        boolean firstrun = prefs.getBoolean("firststart", true);
        if (!firstrun) {
            editTextName.setText(prefs.getString("editTextName", ""));
            editTextNum1.setText(prefs.getString("editTextNum1", ""));
            editTextNum2.setText(prefs.getString("editTextNum2", ""));
            editTextNum3.setText(prefs.getString("editTextNum3", ""));
            editTextNum4.setText(prefs.getString("editTextNum4", ""));
            if (editTextName.getText().toString().equals("")) {
                Toast.makeText(context, "请输入注册用户名!", Toast.LENGTH_SHORT).show();
            } else if (editTextNum1.getText().toString().equals("") || editTextNum2.getText().toString().equals("")
                    || editTextNum3.getText().toString().equals("") || editTextNum4.getText().toString().equals("")) {
                Toast.makeText(context, "请输入注册卡号码!", Toast.LENGTH_SHORT).show();
            } else {
                if (ZUtils.isNetworkAvailable(context)) {
                    // Same sequence as reg() but with mode "2", which marks this as the automatic
                    // login from saved values.
                    REGNUMB = editTextNum1.getText().toString() + editTextNum2.getText().toString() + editTextNum3.getText().toString() + editTextNum4.getText().toString();
                    Constants.USERNAME = editTextName.getText().toString();
                    Constants.REGNUMB = REGNUMB;
                    new MyAsyncTaskTwo(context, "2", editTextName.getText().toString(), REGNUMB, prefs).execute();

                } else {
                    ZUtils.setNetworkMethod(context);

                }

            }


        }

        ((Button) findViewById(R.id.zhucen_yibang)).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                // Same checks as the automatic login: the name first, then every number field,
                // each showing its own toast and stopping there.
                if (editTextName.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入注册用户名!", Toast.LENGTH_SHORT).show();
                } else if (editTextNum1.getText().toString().equals("") || editTextNum2.getText().toString().equals("")
                        || editTextNum3.getText().toString().equals("") || editTextNum4.getText().toString().equals("")) {
                    Toast.makeText(context, "请输入注册卡号码!", Toast.LENGTH_SHORT).show();
                } else {
                    reg(prefs);
                }

            }

        });
        ((Button) findViewById(R.id.zhucen_yibangaa)).setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                if (ZUtils.isNetworkAvailable(context)) {
                    // Starts a WeChat login: the SendAuth request asks for the user-info scope and
                    // is sent only when the network check passes and the WeChat app is installed.
                    IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    if (api != null && api.isWXAppInstalled()) {
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        req.state = "wechat_sdk_demo_test_neng";
                        api.sendReq(req);
                        // This screen closes right after the request is sent, whether or not the
                        // user completes the WeChat login.
                        finish();
                    } else {

                        Toast.makeText(context, "未安装微信", Toast.LENGTH_SHORT).show();
                    }


                } else {
                    ZUtils.setNetworkMethod(context);
                }


            }

        });
        // Runs after the buttons are wired, so a launch carrying both extras fills the name,
        // splits the ID into the four fields and logs in with mode "1" without a tap.
        if (!REGISTRATIONNAME.equals("") && !REGISTRATIONID.equals("")) {
            editTextName.setText(REGISTRATIONNAME);
            setId(REGISTRATIONID);
            reg(prefs);
        }
        TextView loginOneLink = (TextView) findViewById(R.id.zhong_text2);
        loginOneLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches to LoginOneActivity and finishes this screen so Back does not return
                // here.
                Intent intent = new Intent();
                intent.setClass(context, LoginOneActivity.class);
                startActivity(intent);
                finish();

            }
        });


    }

    /**
     * Manual or extras-driven login: the toast is shown before the network check, so it appears
     * even when the network is unavailable.
     */
    private void reg(SharedPreferences prefs) {
        Toast.makeText(context, "登录中，请稍后...!", Toast.LENGTH_SHORT).show();
        if (ZUtils.isNetworkAvailable(context)) {
            REGNUMB = editTextNum1.getText().toString() + editTextNum2.getText().toString() + editTextNum3.getText().toString() + editTextNum4.getText().toString();
            Constants.USERNAME = editTextName.getText().toString();
            Constants.REGNUMB = REGNUMB;
            // Mode "1" marks a login started by the user or by launch extras; onPostExecute uses
            // it to decide whether to reset the language setting.
            new MyAsyncTaskTwo(context, "1", editTextName.getText().toString(), REGNUMB, prefs).execute();

        } else {
            ZUtils.setNetworkMethod(context);


        }


    }

    /**
     * Performs one login request: the server call and reply parsing happen in doInBackground, and
     * onPostExecute acts on the reply on the UI thread. The array from JSONWORDRecognition must
     * have at least eight entries, because indexes 1 to 7 are read.
     */
    private class MyAsyncTaskTwo extends AsyncTask<String, Void, String[]> {

        private Context mcontext;
        /**
         * Login mode: "1" for manual or extras logins, "2" for the automatic login from saved
         * values.
         */
        private String isfrist;
        private String userName;
        private String REGNUMB;
        private SharedPreferences preferences;
        private Toast toast = null;

        public MyAsyncTaskTwo(Context context, String isfrist, String userName, String REGNUMB, SharedPreferences preferences) {
            mcontext = context;
            this.isfrist = isfrist;
            this.userName = userName;
            this.REGNUMB = REGNUMB;
            this.preferences = preferences;
            // Created here, shown when the background work starts and cancelled in onPostExecute,
            // so it stays up only while the request runs.
            toast = Toast.makeText(mcontext, "登陆中，请稍后...", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, -50, 100);
        }


        @Override
        protected String[] doInBackground(String... params) {
            toast.show();
            UserTowebApi userTowebApi = new UserTowebApi();

            String result = "";

            // The device ID from ZUtils is sent along with the name, the card number and the mode.
            result = userTowebApi.getTransResult(userName, REGNUMB, ZUtils.getDeviceId(mcontext), isfrist);

            String[] ERROR = userTowebApi.JSONWORDRecognition(result);

            return ERROR;


        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            toast.cancel();


            // A forced update is required when the server reports a newer version
            boolean compels = result[3].equals("false") && Integer.parseInt(result[4]) > ZUtils.getASVersionName();
            if (compels) {
                Intent intent = new Intent();
                intent.setClass(mcontext, HttpDownloadActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("APPURL", result[5]);
                intent.putExtras(bundle);
                // Request code 100 is passed, but this activity finishes immediately afterwards.
                startActivityForResult(intent, 100);
                finish();
            } else {
                // Only the exact string "true" counts as success; any other value shows result[2]
                // as the error message.
                if (result[1].equals("true")) {

                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putBoolean("firststart", false);
                    edit.putString("editTextName", editTextName.getText().toString());
                    edit.putString("editTextNum1", editTextNum1.getText().toString());
                    edit.putString("editTextNum2", editTextNum2.getText().toString());
                    edit.putString("editTextNum3", editTextNum3.getText().toString());
                    edit.putString("editTextNum4", editTextNum4.getText().toString());
                    // commit writes synchronously, so the saved form and firststart=false are
                    // stored before MainActivity starts and the next launch logs in automatically.
                    edit.commit();
                    // Only mode "1" writes 2 to "item" in "languagedata"; automatic logins leave
                    // that setting unchanged.
                    if (isfrist.equals("1")) {
                        SharedPreferences prefs = getSharedPreferences("languagedata", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("item", 2);
                        editor.commit();
                    }
                    if (!result[2].equals("")) {
                        Toast.makeText(mcontext, result[2], Toast.LENGTH_LONG).show();
                    }
                    // Copied to Constants before MainActivity starts, alongside the name and
                    // number already set.
                    Constants.FOUNDER = result[6];
                    Constants.WECHATID = result[7];
                    Intent intent = new Intent();
                    intent.setClass(mcontext, MainActivity.class);
                    Bundle bundle = new Bundle();
                    // The server message is also passed to MainActivity under the key "context",
                    // even when it is empty.
                    bundle.putString("context", result[2]);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                } else
                    Toast.makeText(mcontext, result[2], Toast.LENGTH_SHORT).show();
            }

        }

    }


    // Moves focus to the next field once five digits are entered
    TextWatcher tw = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The move happens only when a field reaches exactly five characters; the focused
            // field, not the edited one, decides where focus goes.
            if (editable.toString().length() == 5) {
                if (editTextNum1.isFocused()) {

                    editTextNum1.clearFocus();
                    editTextNum2.requestFocus();

                } else if (editTextNum2.isFocused()) {

                    editTextNum2.clearFocus();
                    editTextNum3.requestFocus();
                } else if (editTextNum3.isFocused()) {


                    editTextNum3.clearFocus();
                    editTextNum4.requestFocus();

                } else if (editTextNum4.isFocused()) {

                    // The last field only gives up focus, because no field follows it.
                    editTextNum4.clearFocus();


                }


            }

        }
    };

    /**
     * Opens MainActivity without finishing this screen, unlike the login paths.
     */
    public void onClickCommot(View view) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

    }

    /**
     * 是否已经添加快捷方式
     */
    public boolean isAddShortCut() {
        // Queries the launcher's favorites provider for rows titled with the app name. FROYO and
        // later use the launcher2 authority; a null cursor, such as from a launcher without this
        // provider, gives false.
        String url;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            url = "content://com.android.launcher2.settings/favorites?notify=true";
        } else {
            url = "content://com.android.launcher.settings/favorites?notify=true";
        }
        Cursor cursor = getContentResolver().query(Uri.parse(url), new String[]{"title", "iconResource"}, "title=?", new String[]{getString(R.string.app_name)}, null);
        boolean added = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            cursor.close();
        }
        return added;
    }

    /**
     * 添加快捷方式到主菜单
     */
    public void addShortCut() {
        // Broadcasts a shortcut-install request that the launcher handles; "duplicate" false asks
        // it not to add a second shortcut with the same name.
        Intent shortCutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        // 快捷方式的名称
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getResources().getString(R.string.app_name));
        //快捷图标
        Intent.ShortcutIconResource iconResource = Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.mipmap.launcher_icons);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON, iconResource);

        //重复安装
        shortCutIntent.putExtra("duplicate", false);
        //快捷方式的图标
        Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.mipmap.launcher_icons);
        // The icon resource is attached under both EXTRA_SHORTCUT_ICON and
        // EXTRA_SHORTCUT_ICON_RESOURCE.
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        //下次启动的意图
        Intent Shortproc = new Intent(Intent.ACTION_MAIN);
        // The shortcut launches MainActivity as a launcher entry point; RESET_TASK_IF_NEEDED
        // brings an existing task to a clean state.
        Shortproc.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        Shortproc.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY);
        Shortproc.addCategory(Intent.CATEGORY_LAUNCHER);
        Shortproc.setClass(this, MainActivity.class);
        shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, Shortproc);
        sendBroadcast(shortCutIntent);
    }

    private void initPermission() {
        String[] permissions = {Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CAMERA,

        };

        // Collects only the permissions not yet granted, then requests them in a single call with
        // code 123. When all are granted, nothing is requested.
        ArrayList<String> toApplyList = new ArrayList<String>();
        for (String perm : permissions) {
            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, perm)) {
                toApplyList.add(perm);
                //进入到这里代表没有权限.

            }
        }
        if (!toApplyList.isEmpty()) {
            ActivityCompat.requestPermissions(this, toApplyList.toArray(new String[0]), 123);
        }

    }
}
