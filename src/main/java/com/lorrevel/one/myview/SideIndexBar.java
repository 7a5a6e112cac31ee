/*
 * Draws an alphabet index strip with two leading labels and a trailing #, and reports the label
 * under the finger. onSizeChanged splits the view height into equal slots and centers the
 * leftover. onDraw draws each label centered in its slot, and onTouchEvent maps the finger's y to
 * a slot. selectedIndex ties drawing and touch together: entering a new slot selects the highlight
 * paint, updates the optional hint view and reports the label and position to the listener, while
 * lifting or cancelling resets it to -1. The navigation bar height is read only in onSizeChanged,
 * so it affects only resizes after it is set.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lorrevel.one.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 按字母表排序的侧搜导航条
 */
public class SideIndexBar extends View {
    private static final String[] indexLabels =
            {
                    "定位","热门","A", "B", "C", "D", "E", "F", "G", "H", "I"
                    , "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T"
                    , "U", "V", "W", "X", "Y", "Z", "#"
            };

    /**
     * Filled from indexLabels with 29 entries; its size sets the number of slots.
     */
    private List<String> indexList;//所有的索引字符串标签
    private int textSize; //索引字符串文字大小 px
    private int normalColor;//索引字符串颜色
    private  int highlightColor;
    private int viewHeight;//索引栏高度
    private int viewWidth;//索引栏宽度
    private float itemHeight; //每个索引标签的高度，索引栏高度 / 字符串数量
    private float baseOffset;  //所有索引标签整体的垂直偏移，用于居中
    private Paint normalPaint;
    private Paint highlightPaint;//焦点索引绘制画笔

    private int selectedIndex = -1;//被选中的索引文字所在的position也就是其在indexList中的位置，-1代表不在操作中
    private TextView hintView;//悬浮窗口
    private IndexChangeListener indexListener;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }
    /**
     * Compared with the height change in onSizeChanged; it stays 0 until set.
     */
    private int navigationBarHeight;//虚拟按键栏高度
    public  void  setNavigationBarHeight(int height){
        this.navigationBarHeight = height;
    }

    private void initPaints(Context context) {

        indexList = new ArrayList<>();//初始化索引集合
        indexList.addAll(Arrays.asList(indexLabels));
        textSize = context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_text_size);

        normalColor = ContextCompat.getColor(context, R.color.colorBlack5);
        highlightColor =ContextCompat.getColor(context, R.color.colorBlack5);

        //准备画索引文字的画笔
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(normalColor);

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(highlightColor);
    }
    /**
     * 绘制索引标签
     * @param canvas canvas
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indexList.size(); i++) {
            String text = indexList.get(i);
            Paint.FontMetrics fontMetrics =  normalPaint.getFontMetrics();
            float positionX = (viewWidth - normalPaint.measureText(text)) / 2;
            // This baseline centers the text in slot i. It is the slot center, plus half the text
            // height from top to bottom, minus the descent below the baseline, plus the slot top
            // and baseOffset. Both paints share one text size, so measuring with normalPaint also
            // fits the highlighted label.
            float positionY =  itemHeight/2 + (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom + itemHeight * i + baseOffset;

            canvas.drawText(text, positionX, positionY, i==selectedIndex?highlightPaint:normalPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth=getWidth();

        // A change of exactly the navigation bar height takes the new height. Any other change
        // keeps the larger of the old and new heights, so a shrink leaves the slots unchanged. On
        // the first layout oldh is 0, so h is used.
        if(Math.abs(h - oldh)==navigationBarHeight){//高度变化恰为虚拟按键栏高度
            viewHeight=h;
        }else {
            viewHeight = Math.max(getHeight(), oldh);//视图高度
        }
        // Both operands are int, so the division truncates before the result is stored as a float.
        // 1000 px over 29 labels gives 34, and 34 × 29 = 986, so baseOffset is (1000 − 986) / 2 =
        // 7, which centers the strip.
        itemHeight = viewHeight/ indexList.size();
        baseOffset = (viewHeight- itemHeight * indexList.size())/2;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                int size = indexList.size();
                int index = (int) (y / itemHeight);
                // Out-of-range y values are clamped, so dragging above or below the strip selects
                // the first or the last label.
                if (index < 0) {
                    index = 0;
                } else if (index >= size) {
                    index = size - 1;
                }
                // Without a listener nothing changes, not even selectedIndex. The index !=
                // selectedIndex check makes the listener fire once for each label entered, not on
                // every move.
                if (indexListener != null) {
                    if (index >= 0 && index < size && index!= selectedIndex){
                        selectedIndex = index;
                        if (hintView != null) {
                            hintView.setVisibility(VISIBLE);
                            hintView.setText(indexList.get(index));
                        }
                        indexListener.onIndexChanged(indexList.get(index), selectedIndex);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting to -1 lets the next touch on the same label fire the listener again.
                selectedIndex = -1;
                if (hintView != null) {
                    hintView.setVisibility(GONE);
                }
                invalidate();
                break;
        }
        // Returning true for every event keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * 设置进行索引时候的悬浮框
     *
     * @param hintView 悬浮框
     * @return 索引对象本身，便于链式调用
     */
    public SideIndexBar setHintView(TextView hintView) {
        this.hintView = hintView;
        return this;
    }

    /**
     * 设置索引监听事件
     * @param listener 代表返回给调用组件当前选中的索引标签，对象内容，和所属位置
     * @return 索引对象本身，便于链式调用
     */
    public SideIndexBar setIndexChangeListener(IndexChangeListener listener) {
        this.indexListener = listener;
        return this;
    }


    /**
     * 当选中的索引标签变化时Listen接口的事件实现
     */
    public interface IndexChangeListener {
        void onIndexChanged(String selected,int position);
    }

}
