/*
 * Adjusts an activity's layout when the soft keyboard appears so the keyboard does not cover input
 * fields. A global-layout listener on the first child of the content frame compares the visible
 * window height with that child's height, and a drop of more than a quarter counts as the keyboard
 * being shown. When shown, it either sets a given view's height to the keyboard height or shrinks
 * the child itself. When hidden and no such view was given, it restores the child's first measured
 * height. Call destroy() to unregister the listener.
 */
package garneno.apemoon.com.jrmspeek.translate.moveview;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

/**
 *
 * 检测软件盘盖住输入框问题
 */
public class SoftKeyBoardPopCover {
    private Activity mActivity;
    private View mChildOfContent, mChangeHeightView;
    /**
     * usableHeightPrevious starts at 0, so the first layout pass always runs the resize check;
     * contentHeight holds the child's height from the first layout pass.
     */
    private int usableHeightPrevious,contentHeight;
    private FrameLayout.LayoutParams frameLayoutParams;
    private WeakReference<Activity> reference;
    private boolean isPopSoftKeyBoard;
    private boolean isfirst=true;
    private ViewTreeObserver.OnGlobalLayoutListener listener;

    /**
     *
     * @param activity
     * @param changeHeightView  若不为空则改变问题高度为changeHeightView, 否则contentFrame
     */
    public SoftKeyBoardPopCover(final Activity activity, View changeHeightView){
        this.reference=new WeakReference<Activity>(activity);
        this.mChangeHeightView=changeHeightView;
        FrameLayout content = (FrameLayout)reference.get().findViewById(android.R.id.content);
        mActivity=reference.get();
        mChildOfContent = content.getChildAt(0);
        isPopSoftKeyBoard=false;
        //view大小改变事件
         listener=new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                if(isfirst){
                    // This is captured once, before any shrinking, so it keeps the full height
                    // that the hide branch restores.
                    contentHeight =mChildOfContent.getHeight();
                    isfirst=false;
                }
                possiblyResizeChildOfContent();
            }
        };
        //注册事件监听
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        // These are the child's own params object, so changing its height takes effect once
        // requestLayout runs.
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    private void possiblyResizeChildOfContent() {
        int usableHeightNow = computeUsableHeight(mActivity);
        // Skipping unchanged heights keeps the requestLayout below from re-running this check on
        // every layout pass it triggers.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: the child is 1860 tall and the keyboard cuts the usable height to 1100, so
            // the difference is 760, which exceeds 1860/4 = 465 and counts as shown.
            if (heightDifference > (usableHeightSansKeyboard/4)) {
                // keyboard probably just became visible
                isPopSoftKeyBoard=true;
                if(mChangeHeightView!=null&&null!=mChangeHeightView.getLayoutParams()){
                    mChangeHeightView.getLayoutParams().height=heightDifference;
                    mChangeHeightView.requestLayout();
                }else{
                    // This equals usableHeightNow, so the child shrinks to fit above the keyboard.
                    frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
                }
            } else {
                // keyboard probably just became hidden
                isPopSoftKeyBoard=false;
                if(null==mChangeHeightView){
                    frameLayoutParams.height = contentHeight;
                }
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }

    /**
     *     * 获取状态栏高度
     *     *
     *     * @param activity activity
     *     * @return 状态栏高度
     *     
     */
    private int getStatusBarHeight( Activity activity) {
        Rect frame  = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;

    }

    /**
     * 再次计算可见区域的高度
     */

    private int computeUsableHeight( Activity activity) {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // From KitKat on, the status bar height (the top of the visible frame) is added back. For
        // example, top 60 and bottom 1100 give 1040 + 60 = 1100.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT) {
            //r.bottom是目前可见界面的最低部的坐标
            return (r.bottom - r.top) + getStatusBarHeight(activity);
        }
        return (r.bottom - r.top);

    }

    /**
     * 软键盘是否弹出
     */
    public boolean isPopSoftKeyBoard() {
        return this.isPopSoftKeyBoard;
    }

    public void destroy(){
        if(null!=listener&&null!=mChildOfContent){
            // removeOnGlobalLayoutListener exists only from API 16, so on older versions the
            // listener stays registered.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
                mChildOfContent.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
        if(null!=reference)
            reference.clear();
        if(null!=mChangeHeightView)
            mChangeHeightView=null;
    }
}
