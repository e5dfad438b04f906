/*
 * Shows a small drop-down menu anchored to a given view, with two entries that open the about
 * screen and the settings screen. Each call inflates a new popup and attaches the click handlers
 * after the popup is shown.
 */
package garneno.apemoon.com.jrmspeek;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

public class MenuGoPop {
    /**
     * The context starts activities without FLAG_ACTIVITY_NEW_TASK, so it should be an Activity.
     */
    public static void goPopCheek(final Context context, View view){
        final View popupView = LayoutInflater.from(context).inflate(R.layout.item_pop,null);
        TextView aboutItem = (TextView) popupView.findViewById(R.id.tong);
        TextView setItem = (TextView) popupView.findViewById(R.id.set);
        // The final true makes the popup focusable, so it takes key events such as Back while
        // open.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.PopAnimation);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets every touch reach the popup's normal handling.
                return false;
            }
        });
        //popupWindow的背景
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //显示popupWindow

        popupWindow.showAsDropDown(view,50,0);
        // The popup is not dismissed here, so it stays open behind the new screen.
        aboutItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, JmAboutActivity.class));
            }
        });

        setItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, SetActivity.class));
            }
        });
    }
}
