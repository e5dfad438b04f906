/*
 * Shows a word in a popup anchored below a given view, offset by xoff and yoff, and speaks it once
 * through the supplied synthesizer as soon as the popup opens; the popup's speak button repeats
 * it.
 */
package garneno.apemoon.com.jrmspeek;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.tts.sample.control.MySyntherizer;

/**
 * 单词弹框：在列表行下方显示单词并朗读，朗读按钮可再读一遍。
 */
public class MenuPop {
    public void goPopCheek(Activity activity, Context context, final String word, View view, Object data,
                           final MySyntherizer synthesizer, int xoff, int yoff) {
        final View popupView = LayoutInflater.from(context).inflate(R.layout.menu_pop, null);
        ((TextView) popupView.findViewById(R.id.menu_pop_word)).setText(word);
        // Passing true makes the popup focusable, so it takes key input and the back key closes it
        // before reaching the activity.
        final PopupWindow popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setAnimationStyle(R.anim.anim_pop);
        // A fully transparent background is set so the popup can be dismissed by touching outside
        // it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.showAsDropDown(view, xoff, yoff);
        popupView.findViewById(R.id.menu_pop_speak).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                synthesizer.speak(word);
            }
        });
        synthesizer.speak(word);
    }
}
