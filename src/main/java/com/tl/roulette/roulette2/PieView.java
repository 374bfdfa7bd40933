/*
 * Draws a wheel of equal sectors, one per option string. Each sector is filled from a repeating
 * 16-colour list, outlined, and labelled along its own arc, and a spin turns the whole view by
 * animating its rotation property. setOptions supplies the strings and sets the start angle so
 * that sector 0 is centred at the top. onMeasure makes the view square and sets mCenter and
 * mRadius, which onDraw and drawTexts use. rotate picks a target sector, reports sector steps to
 * the RotateListener while turning, and reports the chosen string when the spin ends.
 */
package com.tl.roulette.roulette2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 绘制扇形区域
 * 1.利用Path画弧形的文字
 * 2.在每个扇形区域内画不同的图标--未实现
 */

public class PieView extends View {
    private static final String TAG = "PieView";

    /**
     * rotating receives the cumulative angle in whole sector steps during a spin. rotateStop
     * receives the chosen option string, or a fixed message when the index is out of range.
     */
    public interface RotateListener {

        public void rotating(float value);

        public void rotateStop(String result);
    }


    private Paint mArcPaint;//绘制扇形区域的画笔
    private Paint mArcPaint2;//绘制扇形区域的画笔
    private Paint mTextPaint;//绘制文字画笔
    private Paint mBgPaint;//背景颜色

    /**
     * Stays 0 until setOptions is called; at 0, onDraw's loop draws no sectors, and the Infinity
     * from 360 / 0 is never used.
     */
    private int mCount;//总共的份数
    private float startAngle;//扇形区域起始角度
    private float sweepAngle;
    /**
     * Created while mCount is still 0, so it is empty until setOptions resizes it to one entry per
     * option; onDraw only logs it.
     */
    private int[] angles = new int[mCount];
    private String[] mStrings = {""};
    /**
     * mCenter is half the shorter side and mRadius is that minus paddingLeft; onMeasure sets both.
     */
    private int mCenter;//中心点
    private int mRadius;//半径

    private RectF sectorRectF;//扇形区域，椭圆用的矩形
    public ObjectAnimator animator;//旋转动画对象

    public void setListener(RotateListener listener) {
        this.listener = listener;
    }

    private RotateListener listener;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int[] sectorColor = new int[]{Color.parseColor("#fff44336"),
            Color.parseColor("#ffe91e63"),
            Color.parseColor("#ff9c27b0"),
            Color.parseColor("#ff673ab7"),
            Color.parseColor("#ff3f51b5"),
            Color.parseColor("#ff2196f3"),
            Color.parseColor("#ff03a9f4"),
            Color.parseColor("#ff00bcd4"),
            Color.parseColor("#ff009688"),
            Color.parseColor("#ff4caf50"),
            Color.parseColor("#ff8bc34a"),
            Color.parseColor("#ffcddc39"),
            Color.parseColor("#ffffeb3b"),
            Color.parseColor("#ffffc107"),
            Color.parseColor("#ffff9800"),
            Color.parseColor("#ffff5722")};

    /**
     * Field initialisers run before the constructor calls init(), so this 14sp size, converted to
     * pixels for the display, is ready when the text paint is set up.
     */
    private float mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());//默认14个sp

    private void init() {

        //设置边框画笔
        mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBgPaint.setColor(Color.parseColor("#ffffff"));
        //设置扇形区域画笔
        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        //设置文本画笔
        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setLetterSpacing(0.2f);
        mTextPaint.setColor(Color.parseColor("#ffffff"));
    }

    //draw
    @Override
    protected void onDraw(Canvas canvas) {
        //绘制边框
        canvas.drawCircle(mCenter, mCenter, mCenter - getPaddingLeft() / 2, mBgPaint);
        //画每个扇形区域及里面的文本
        //每个扇形区域的角度
        sweepAngle = 1.0f * 360 / mCount;
        //扇形区域的左上角 和右下角的坐标
        sectorRectF = new RectF(getPaddingLeft(), getPaddingLeft(), mCenter * 2 - getPaddingLeft(), mCenter * 2 - getPaddingLeft());
        //中心点：MCenter
        for (int i = 0; i < mCount; i++) {
            //先画扇形边框
            mArcPaint.setColor(Color.parseColor("#ffffff"));
            // Each loop pass paints a filled sector, then strokes its outline over it with this
            // paint, draws the label, and advances startAngle by one sweep. After mCount passes
            // startAngle has grown by exactly 360, so every frame draws the sectors in the same
            // place. The disc drawn first has radius mCenter - paddingLeft/2 against the sectors'
            // mCenter - paddingLeft: with a 600px side and 20px padding that is 290 against 280,
            // leaving a 10px ring.
            mArcPaint.setStyle(Paint.Style.STROKE);
            mArcPaint.setStrokeWidth(6);
            //再画颜色扇形
            mArcPaint2.setColor(sectorColor[i % (sectorColor.length)]);
            // The fill colour set just above cycles with i modulo the colour count, so a 17th
            // option reuses the first colour.
            mArcPaint2.setStrokeWidth(6);

            //画填充的弧形
            canvas.drawArc(sectorRectF, startAngle, sweepAngle, true, mArcPaint2);
             //画边框弧形
            canvas.drawArc(sectorRectF, startAngle, sweepAngle, true, mArcPaint);
            //画文本
            drawTexts(canvas, mStrings[i]);
            Log.d(TAG, "onDraw: " + angles[i] + "   " + i);
            //更改开始位置
            startAngle += sweepAngle;
        }
        super.onDraw(canvas);
    }

    /**
     * Angle reached by the last rotating callback. It is reset to 0 only when a spin ends with a
     * valid index, and rotate's update listener counts up from it.
     */
    int wheelRotate = 0;


    /**
     * Labels the sector that startAngle and sweepAngle currently describe, so onDraw must call it
     * before advancing startAngle. The path runs clockwise along the sector's outer arc. The
     * horizontal offset centres the text along that arc, and a vertical offset of mRadius/6 moves
     * it inward from the rim.
     */
    private void drawTexts(Canvas canvas, String txt) {

        Path path = new Path();
        //参数RectF：指定一个矩形，以该矩形作为裁剪区域来创建一个椭圆
        //start:开始绘制圆弧的角度
        //sweepAngle:圆弧从Start开始到达的角度
        path.addArc(sectorRectF,
                startAngle,
                sweepAngle);

        //参数path:沿着该path绘制文字
        //参数vOffset：在竖直方向上的偏移量
        float v = mTextPaint.measureText(txt);
        // Half the sector's arc length minus half the text width. With mRadius 300 and 6 options
        // the arc is 2π·300/6 ≈ 314.16, half of that is 157.08, and a 100px label gives h = 107.
        int h = (int) (2 * Math.PI * mRadius / mCount / 2 - v / 2);

        //文字超过弧长的4/5时分成两行
        if (v > (int) ((360 / mCount) * Math.PI * mRadius / 180) * 4 / 5) {
            // Reached when the text is wider than 4/5 of the arc, computed with whole degrees and
            // integer steps: for 6 options at radius 300, 60·π·300/180 ≈ 314.16 truncates to 314,
            // and ×4/5 gives 251px. The split is by character count, not width, so 7 characters
            // give 3 and then 4.
            int half = (txt.length()) / 2;
            String txt1 = txt.substring(0, half);
            String txt2 = txt.substring(half, txt.length());
            float v1 = mTextPaint.measureText(txt1);
            float v2 = mTextPaint.measureText(txt2);
            double v3 = (2 * Math.PI * mRadius / mCount / 2);
            // ascent is negative and usually larger than descent, so v4 is negative and
            // subtracting it draws the second line further toward the centre than the first.
            int v4 = (int) ((mTextPaint.ascent() + mTextPaint.descent()) * 1.5);
            canvas.drawTextOnPath(txt1,
                    path,
                    (int) (v3 - v1 / 2),

                    mRadius / 6,
                    mTextPaint);
            canvas.drawTextOnPath(txt2,
                    path,
                    (int) (v3 - v2 / 2),

                    mRadius / 6 - v4,
                    mTextPaint);
        } else {
            canvas.drawTextOnPath(txt,
                    path,
                    h,

                    mRadius / 6,
                    mTextPaint);

        }
    }


    private void drawIcons(Canvas canvas, Bitmap bitmap) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the sizes are read, not the modes, so the view takes the smaller given size as its
        // square side. paddingLeft stands in for every side: with 600 by 800 and 20px padding,
        // mCenter is 300 and mRadius is 280.
        int measureSize = MeasureSpec.getSize(widthMeasureSpec);
        int measureSize1 = MeasureSpec.getSize(heightMeasureSpec);
        //获取最小值作为边长
        int min = Math.min(measureSize, measureSize1);

        //获取中心点坐标
        mCenter = min / 2;
        //设置半径，减去内边距
        mRadius = (min - getPaddingLeft() * 2) / 2;
        //设置宽高
        setMeasuredDimension(min, min);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }


    /**
     * Option index passed to rotate; onAnimationEnd uses it to pick the reported string.
     */
    private int selectIndex;//抽中的是哪个命令


    public void stopPieView() {
        // Cancelling also ends the animator, so onAnimationEnd still runs and the listener gets
        // rotateStop for the planned index even though the wheel stops early.
        if (animator != null && animator.isRunning())
            animator.cancel();
    }

    private float rotateToPosition;

    public void rotate(int position) {
        selectIndex = position;
        //然后根据mCount算出，每个扇形的角度大小：360/mCount
        if (mCount > 0) {
            //speed ＝ 360/mCount
            //所以最终要转的角度 ＝ speed * position(position是几就转到几)
            rotateToPosition = 360f / mCount * position;
        } else {
            //没有数量的情况
            rotateToPosition = 360 * position;
        }
        // 1800 is five full turns. Sector k is centred k sectors clockwise from the top, and a
        // clockwise turn of 1800 minus k sectors brings it back to the top. With 4 options and
        // position 1, rotateToPosition is 90 and stopTo is 1710, which is 270 beyond whole turns,
        // moving sector 1 from the right side to the top.
        float stopTo = 1800 - rotateToPosition;
        String test = rotateToPosition + "  " + stopTo;
        //通过属性动画实现旋转动画
        animator = ObjectAnimator.ofFloat(this, "rotation", 0, stopTo);

        animator.setDuration(5000);
        animator.setRepeatCount(0);//动画不重复

        animator.setInterpolator(new DecelerateInterpolator());
        // Starting this animator cancels any running animator with the same target and property,
        // so a new spin replaces an unfinished one.
        animator.setAutoCancel(true);
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (listener != null) {
                    // With no options nothing is reported; an index beyond the options gets a
                    // fixed message instead of an option.
                    if (mStrings.length == 0) {
                        return;
                    }
                    if (mStrings.length > selectIndex) {
                        wheelRotate = 0;
                        listener.rotateStop(mStrings[selectIndex]);

                    } else {
                        listener.rotateStop("出错了，请重新启动");
                    }

                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //这个方法在动画执行期间会一直进行回调
                //每转过一个扇形，通知监听器当前转动角度
                float animatedValue = (float) animation.getAnimatedValue();

                // Fires about once per sector passed, or once per turn with no options. This calls
                // listener without a null check, so a listener must be set.
                if (animatedValue - wheelRotate > 0) {
                    // The step uses integer division, so with 7 options it is 51 degrees rather
                    // than about 51.43, and callbacks fire a little before the true sector edges,
                    // more so as the spin goes on.
                    wheelRotate += mCount > 0 ? 360 / mCount : 360;
                    listener.rotating(wheelRotate);
                }

            }
        });

    }

    //设置选项
    public void setOptions(String[] strings) {
        //获得选项个数
        mStrings = strings;
        // An empty array is allowed; then nothing is drawn and the start angle falls back to -270.
        mCount = mStrings.length;
        angles = new int[mCount];
        //每个扇形区域的起始角度
        if (mCount != 0) {
            // Canvas angles run clockwise from the right-hand axis, so -90 is the top, and
            // subtracting half a sector centres sector 0 there. With 4 options, -90 - 45 = -135,
            // so sector 0 spans -135 to -45.
            startAngle = -90 - 360f / mCount / 2;
        } else {
            startAngle = -270;
        }
    }


    public void setValue(String title, String value) {
        // Only logs the pair; nothing is stored or drawn.
        Log.v("setValue", title + " " + value);
    }
}
