/*
 * TextView that also remembers the last text passed to setText.
 */
package garneno.apemoon.com.jrmspeek.translate.moveview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 海报文字：按视图宽度自动换行显示，getSingleText 返回原来的一行文字。
 */
public class AutoSplitTextView extends TextView {
    private CharSequence singleText = "";

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The text is captured before super.setText, exactly as the caller passed it rather than
        // as laid out; null is stored as an empty string.
        singleText = text == null ? "" : text;
        super.setText(text, type);
    }

    public CharSequence getSingleText() {
        return singleText;
    }
}
