/*
 * Process-wide singleton list of activities, which exit finishes in one pass and then empties.
 */
package garneno.apemoon.com.jrmspeek.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面栈：登记打开过的页面，退出时一起关闭。
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    /**
     * synchronized so that two threads cannot each create an instance.
     */
    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // There is no duplicate check and no removal before exit, so entries stay listed until
        // then.
        activities.add(activity);
    }

    //关闭所有页面
    public void exit() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
