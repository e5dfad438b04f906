/*
 * A movable, resizable text box: a ConstraintLayout that inflates a header frame, a bordered group
 * and a split-text content view, then handles its own touches. ACTION_DOWN records the current
 * bounds and pointer position, and chooses zoom mode if the touch is near the bottom-right corner,
 * drag mode otherwise. ACTION_MOVE either shifts the view with setX/setY or grows the right and
 * bottom edges through its layout params. ACTION_UP reports a click with the content text when the
 * pointer barely moved. The border group and header are shown or hidden together, and a registered
 * DragZoomLayoutListener hears about clicks and border changes.
 */
package garneno.apemoon.com.jrmspeek.translate.moveview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import garneno.apemoon.com.jrmspeek.R;
import garneno.apemoon.com.jrmspeek.util.Constants;

/**
 * @功能 可拖动缩放布局
 */
public class DragZoomLayout extends ConstraintLayout {
    //右下角缩放区域的判定距离
    private static final int touchDistance = 80;
    // 滑动类型：拖动
    private static final int DRAG_MODE = 0;
    // 滑动类型：缩放
    private static final int ZOOM_MODE = 1;
    // 当前头部布局
    private FrameLayout flHead;
    //边框GROUP
    private Group groupBorder;
    //当前文本内容
    private AutoSplitTextView tvContent;
    // 标识当前是拖动还是缩放
    private int mMode = DRAG_MODE;
    // 是否正在拖动
    private boolean isDrug = false;
    // 上次的原始坐标
    private float mLastRawX;
    private float mLastRawY;
    // 最小的缩放宽度/高度
    private int minWidth,minHeight;
    // 记录当前方框左/上/右/下边距
    private int lastLeft, lastTop, lastRight, lastBottom;
    // 屏幕宽度/高度
    private int screenWidth, screenHeight;
    //外边距
    private int offset;
    //DOWN点坐标
    private float mDownX,mDownY;
    /**
     * Optional; every callback site checks it for null, so without a listener, clicks and border
     * changes go unreported.
     */
    private DragZoomLayoutListener listener;


    public DragZoomLayout(Context context) {
        this(context, null);
    }

    public DragZoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setDragZoomLayoutListener(DragZoomLayoutListener listener){
        this.listener = listener;
    }

    private void init() {
        // ViewGroups skip their own drawing by default. Clearing this flag lets the layout draw
        // itself when invalidate() is called in zoom mode.
        setWillNotDraw(false);
        // attachToRoot is true, so the inflated views become children of this layout and the
        // returned root is this view.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_drag_zoom, this, true);
        flHead = root.findViewById(R.id.fl_head);
        tvContent = root.findViewById(R.id.tv_content);
        tvContent.setTypeface(Constants.TF_CORESANS_FONT);
        groupBorder = root.findViewById(R.id.group_border);
        // Screen height less 40 pixels and the full width are the limits right() and bottom()
        // clamp to. They are read once, at construction.
        screenHeight = getResources().getDisplayMetrics().heightPixels - 40;
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The minimums start as 150 and 100 passed through DensityUtil.dip2px; right() enforces
        // minWidth and bottom() enforces minHeight.
        minWidth = DensityUtil.dip2px(getContext(),150);
        minHeight = DensityUtil.dip2px(getContext(),100);
    }

    /**
     * Replaces the width floor that right() enforces. minHeight has no setter and keeps its init
     * value.
     */
    public void setMinZoomWidth(int minWidth){
        this.minWidth=minWidth;
    }

    public void setGravity(int gravity){
        if(tvContent!=null)
            tvContent.setGravity(gravity);
    }

    public void setTextColor(int textColor){
        if(tvContent!=null)
            tvContent.setTextColor(textColor);
    }

    public void setText(String text){
        if(tvContent!=null)
            tvContent.setText(text);
    }

    public boolean isShowBorder(){
        return groupBorder!=null && groupBorder.getVisibility()==View.VISIBLE;
    }

    /**
     * The listener is notified before the header changes. The header becomes INVISIBLE rather than
     * GONE, so it keeps its layout space while hidden.
     */
    public void hintBorder(){
        if(groupBorder!=null) {
            groupBorder.setVisibility(View.GONE);
            //通知边框状态变化
            if(listener!=null)
                listener.DragZoomLayoutBorderStateChangeListener(false);
            flHead.setVisibility(View.INVISIBLE);
        }
    }

    public void showBorder(){
        if(groupBorder!=null) {
            groupBorder.setVisibility(View.VISIBLE);
            //通知边框状态变化
            if(listener!=null)
                listener.DragZoomLayoutBorderStateChangeListener(true);
            flHead.setVisibility(View.VISIBLE);
        }
    }

    public void addHeader(View view, FrameLayout.LayoutParams params){
        if(flHead!=null){
            if(params!=null)
                flHead.addView(view,params);
            else flHead.addView(view);
        }
    }

    public FrameLayout getHeadLayout(){
        return flHead;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super still delivers the event to children, but its result is ignored and true is
        // returned, so this view keeps every gesture from the first event on. Blocking
        // interception stops a scrolling parent from taking over the MOVE events.
        super.dispatchTouchEvent(ev);
        //禁止父布局拦截触摸事件
        ViewParent parent = getParent();
        if(parent!=null)
            parent.requestDisallowInterceptTouchEvent(true);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        // getAction is compared without masking, so secondary-pointer actions match no case and
        // are ignored.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrug = false;
                // 获取按下时左/上/右/下的边距
                lastLeft = getLeft();
                lastRight = getRight();
                lastTop = getTop();
                lastBottom = getBottom();
                // 获取按下时的x/y坐标
                mLastRawX = rawX;
                mLastRawY = rawY;

                // Local coordinates are kept only for the click test on ACTION_UP.
                mDownX = event.getX();
                mDownY = event.getY();

                // 计算是拖动还是缩放
                checkMode((int) event.getX(), (int) event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // 相对上次位置的偏移量
                float dX = rawX - mLastRawX;
                float dY = rawY - mLastRawY;

                if (mMode == ZOOM_MODE) {
                    right((int) dX);
                    bottom((int) dY);

                    ViewGroup.LayoutParams layoutParams = getLayoutParams();
                    if (null != layoutParams) {
                        // Size is taken from the clamped edges, so the top-left corner stays in
                        // place and the box grows right and down; for example, lastLeft 100 and
                        // lastRight 600 give a width of 500.
                        layoutParams.height = lastBottom - lastTop;
                        layoutParams.width = lastRight - lastLeft;
                        setLayoutParams(layoutParams);
                    }
                    invalidate();
                } else {
                    //尚未判定为拖动时，移动距离不小于2像素即视为拖动
                    if(!isDrug)
                        isDrug = Math.sqrt(dX * dX + dY * dY) >= 2;

                    // 按偏移量移动视图
                    float translationX = getX();
                    float translationY = getY();
                    setX(translationX + dX);
                    setY(translationY + dY);
                }
                // 记录本次的原始坐标
                mLastRawX = rawX;
                mLastRawY = rawY;
                break;
            case MotionEvent.ACTION_UP:
                boolean onclick=false;
                if(!isDrug){
                    // x,y方向上偏移都在10像素内才视为点击
                    onclick = (Math.abs(event.getX() - mDownX) > 10 ||Math.abs(event.getY() - mDownY) > 10);
                }
                if(!isDrug && !onclick && listener!=null){
                    // A missing content view gives an empty string; otherwise the text passed is
                    // whatever AutoSplitTextView.getSingleText returns.
                    String singleLine = tvContent!=null?tvContent.getSingleText().toString():"";
                    listener.DragZoomLayoutClickListener(singleLine);
                }
                // Reset so no stale position carries over into the next gesture; DOWN sets them
                // again anyway.
                mLastRawX = mLastRawY = 0;
                mDownX=mDownY=0;
                break;
        }
        // After a drag the event is consumed here; otherwise the default ConstraintLayout handling
        // runs. dispatchTouchEvent returns true in both cases.
        return isDrug ? true : super.onTouchEvent(event);
    }

    /**
     * 点击位置靠近右下角时进行缩放，
     * 其他则移动或触发点击监听
     */
    private void checkMode(int x, int y) {
        final int left = getLeft();
        final int right = getRight();
        final int bottom = getBottom();
        final int top = getTop();
        // calcX and calcY are the distances from the touch to the right and bottom edges, in raw
        // pixels. In a 400 by 300 box, a touch at (350,260) gives 50 and 40, both under 80, so
        // zoom mode. A touch at (350,100) gives 200 vertically, so drag mode.
        int calcX = right - left - x;
        int calcY = bottom - top - y;

        if (calcX < touchDistance && calcY < touchDistance) {
            mMode = ZOOM_MODE;
        } else {
            mMode = DRAG_MODE;
        }
    }

    /**
     * 右边界
     */
    private void right(int dx) {
        lastRight += dx;
        // 右边界超出屏幕，最大贴到边界
        if (lastRight > screenWidth + offset) {
            lastRight = screenWidth + offset;
        }
        // 宽度不能小于最小宽度
        if (lastRight - lastLeft - offset * 2 < minWidth) {
            lastRight = lastLeft + offset * 2 + minWidth;
        }
    }

    /**
     * 下边界
     */
    private void bottom(int dy) {
        lastBottom += dy;
        // 下边界超出屏幕，最大贴到边界
        if (lastBottom > screenHeight + offset) {
            lastBottom = screenHeight + offset;
        }
        // 高度不能小于最小高度
        if (lastBottom - lastTop - offset * 2 < minHeight) {
            lastBottom = lastTop + offset * 2 + minHeight;
        }
    }

    /**
     * The click callback gets the content's single-line text. The border callback gets true from
     * showBorder and false from hintBorder.
     */
    public interface DragZoomLayoutListener{
        void DragZoomLayoutClickListener(String text);
        void DragZoomLayoutBorderStateChangeListener(boolean isShow);
    }
}
