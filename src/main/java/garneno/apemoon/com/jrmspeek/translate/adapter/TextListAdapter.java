/*
 * Binds TextStr rows as a line of text with a check-mark icon that is visible or gone depending on
 * the item's flag. Taps on the text view are registered as child clicks, so selection is handled
 * by the adapter's item-child click listener. Each bind also logs the text under the textStr tag.
 */
package garneno.apemoon.com.jrmspeek.translate.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.translate.bean.TextStr;

public class TextListAdapter extends BaseQuickAdapter<TextStr, BaseViewHolder> {
    private Context context;

    public TextListAdapter(int layoutResId, @Nullable List<TextStr> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    public TextListAdapter(@Nullable List<TextStr> data) {
        super(data);
    }

    public TextListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TextStr item) {
       // Registered on every bind so recycled rows keep reporting clicks on tv_text to the
       // item-child click listener.
       helper.addOnClickListener(R.id.tv_text);
       ImageView ivChecked = helper.getView(R.id.iv_textCheched);
        helper.setText(R.id.tv_text, item.getTextStr());
        Log.i("textStr",item.getTextStr());
        // GONE rather than INVISIBLE, so an unchecked row gives up the icon's space. The Boolean
        // is unboxed here, so it must be non-null when the row is bound.
        if(item.getTextChecked()){
            ivChecked.setVisibility(View.VISIBLE);
        }else {
            ivChecked.setVisibility(View.GONE);
        }
    }
}
