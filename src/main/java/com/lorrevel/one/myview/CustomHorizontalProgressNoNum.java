/*
 * Horizontal progress bar drawn by hand as one rounded strip. The part up to getProgress() /
 * getMax() is drawn in backgroundColor and the rest in progressColor, both clipped to a rounded
 * rectangle. Colors, bar heights and text size and color come from the
 * CustomHorizontalProgressStyle attributes, read in the three-argument constructor that the others
 * reach through this(...). Measuring uses a 200 dp default width and, for wrap_content height, the
 * paint's text height and the bar heights.
 */
package com.lorrevel.one.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.lorrevel.one.R;

public class CustomHorizontalProgressNoNum extends ProgressBar {
    // 默认宽度（设置warp_content的宽度）
    private static final int DEFAULT_WIDTH = 200;
    // 默认高度（设置warp_content的高度）
    private static final int DEFAULT_STROKE_WIDTH = 10;
    // 默认字体颜色
    protected static final int DEFAULT_TEXT_COLOR = 0xFFD3D6DA;
    // 默认完成的进度条颜色
    protected static final int DEFAULT_PROGRESS_COLOR = 0xFFD3D6DA;
    // 默认绘制部分的字体与进度条的距离
    private static final int DEFAULT_PADDING = 10;
    // 默认未完成的进度条颜色
    protected static final int DEFAULT_BACKGROUND_COLOR = 0xFFFC00D1;
    // 默认进度条高度
    protected static final int DEFAULT_PROGRESS_HEIGHT = 10;
    // 默认背景条高度
    protected static final int DEFAULT_BACKGROUND_HEIGHT = 10;
    // 文字颜色
    protected int textColor;
    // 文字大小
    protected int textSize;
    // 完成的进度条颜色
    protected int progressColor;
    // 绘制部分的字体与进度条的距离
    protected int textPadding;
    // 未完成的进度条颜色
    protected int backgroundColor;
    // 整个画笔
    protected Paint paint = new Paint();
    // 进度条高度
    private int progressHeight;
    // 背景条高度
    private int backgroundHeight;

    /**
     * Eight values, an x and a y radius for each of the four corners, 15 px each, used to round
     * the clip path.
     */
    protected float[] cornerRadii = new float[]{15, 15, 15, 15, 15, 15, 15, 15};

    /**
     * Reused on every draw and reset before each use.
     */
    protected Path clipPath;

    public CustomHorizontalProgressNoNum(Context context) {
        this(context, null);
    }

    public CustomHorizontalProgressNoNum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomHorizontalProgressNoNum(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 读取自定义属性
        loadAttributes(attrs);

        // The text size has to be on the paint now because measureHeight reads its ascent and
        // descent; onDraw overwrites the color.
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        clipPath = new Path();
    }

    protected void loadAttributes(AttributeSet attrs) {

        TypedArray attributes = getContext().obtainStyledAttributes(attrs,
                R.styleable.CustomHorizontalProgressStyle);

        progressColor = attributes.getColor(R.styleable.CustomHorizontalProgressStyle_progress_color, DEFAULT_PROGRESS_COLOR);

        backgroundColor = attributes.getColor(R.styleable.CustomHorizontalProgressStyle_background_color, DEFAULT_BACKGROUND_COLOR);
        // Defaults are converted from dp and truncated by the int cast: 10 dp at density 2.75
        // gives 27.5, stored as 27.
        backgroundHeight = (int) attributes.getDimension(R.styleable.CustomHorizontalProgressStyle_background_height, dipToPx(getContext(), DEFAULT_BACKGROUND_HEIGHT));
        progressHeight = (int) attributes.getDimension(R.styleable.CustomHorizontalProgressStyle_progress_height, dipToPx(getContext(), DEFAULT_PROGRESS_HEIGHT));
        textColor = attributes.getColor(R.styleable.CustomHorizontalProgressStyle_btxt_color, DEFAULT_TEXT_COLOR);
        textSize = (int) attributes.getDimension(R.styleable.CustomHorizontalProgressStyle_btxt_size, spToPx(getContext(), 10));
        // This default is 10 raw pixels, with no dp conversion unlike the heights above.
        textPadding = (int) attributes.getDimension(R.styleable.CustomHorizontalProgressStyle_btxt_padding, DEFAULT_PADDING);

        attributes.recycle();
    }


    /**
     * 用于设置整体大小
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first, then its result is replaced by the sizes computed here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));

    }

    /**
     * @param canvas 用于绘制进度条
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // With the origin at the vertical middle, each bar spans -height / 2 to height / 2.
        // Progress 25 of max 100 on a 400 px track with no padding gives radio 0.25 and progressX
        // 100. With max 0 the float division yields Infinity or NaN instead of throwing.
        canvas.translate(0, getHeight() / 2);

        // 当前进度所占比例
        float radio = getProgress() * 1.0f / getMax();

        //进度的宽度
        float progressX = radio * (getWidth() - getPaddingLeft() - getPaddingRight());

        //裁剪整个进度条
        clipPath.reset();
        // The clip rounds both ends of the whole strip, so the two rectangles below can use square
        // corners.
        clipPath.addRoundRect(new RectF(getPaddingLeft(), -backgroundHeight / 2,
                getWidth() - getPaddingLeft() - getPaddingRight(),
                backgroundHeight / 2), cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // 绘制已经完成的进度条部分
        paint.setColor(backgroundColor);
        // The paint keeps its default FILL style, so stroke width has no effect on the filled
        // rectangles.
        paint.setStrokeWidth(backgroundHeight);

        RectF finishRectF = new RectF(getPaddingLeft(), -backgroundHeight / 2,
                (int) (getPaddingLeft() + progressX), backgroundHeight / 2);

        // Filled with backgroundColor from the left padding to the left padding plus progressX.
        canvas.drawRoundRect(finishRectF, 0, 0, paint);

        // 绘制未完成的进度条的部分

        if (progressX < getWidth() - getPaddingLeft() - getPaddingRight()) {
            // Only drawn while progress is short of the full track width.
            paint.setColor(progressColor);
            paint.setStrokeWidth(progressHeight);

            // Starts 15 px left of the finished part's end so it overlaps the finished part under
            // the clip.
            RectF unFinishRectF = new RectF(getPaddingLeft() + progressX - 15, -progressHeight / 2,
                    getWidth() - getPaddingLeft() - getPaddingRight(), progressHeight / 2);

            // Drawn after the finished part, so it covers that part's last 15 px: at progressX 100
            // the finished color shows from the left padding only up to 85.
            canvas.drawRoundRect(unFinishRectF, 0, 0, paint);
        }

        // Undoes both the translate and the clip, so nothing drawn later is cut to the strip.
        canvas.restore();

    }

    /**
     * 通过设置的dip值转换成px值
     */
    public static int dipToPx(Context context, float dipValue) {
        // The cast truncates: 1 dp at density 1.5 becomes 1 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,
                context.getResources().getDisplayMetrics());
    }

    public static int spToPx(Context context, float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue,
                context.getResources().getDisplayMetrics());
    }

    /**
     * @param measureSpec 指导View进行测量的参数，其中封装了parent
     *                    给child的约束信息，约束信息是由MeasureSpec的size和mode两个值共同决定的。
     * @return 控件宽度
     */
    protected int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            // 如果match_parent或者具体的值，直接赋值
            return size;
        }

        // 200 dp at density 2 is 400 px. Under AT_MOST 300 this becomes 300, and UNSPECIFIED keeps
        // 400.
        int result = dipToPx(getContext(), DEFAULT_WIDTH);

        if (mode == MeasureSpec.AT_MOST)// wrap_content
        {
            // 和父布局进行比对，取小值
            result = Math.min(result, size);

        }

        return result;
    }

    protected int measureHeight(int measureSpec) {

        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else {
            // Height is the largest of the text height, backgroundHeight and progressHeight, plus
            // top and bottom padding, clamped to the limit under AT_MOST.
            int progressHeightReal = (int) (paint.descent() - paint.ascent());

            progressHeightReal = Math.max(progressHeightReal,
                    Math.max(backgroundHeight, progressHeight));

            // 设置全部的高度大小
            result = getPaddingTop() + progressHeightReal + getPaddingBottom();

            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }

        }

        return result;
    }

}
