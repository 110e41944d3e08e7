/*
 * Draws a pill-shaped two-option toggle: a rounded track across the view, a rounded thumb covering
 * the left or right half, and a label centred in each half. Attributes are read first, then the
 * paints are built from them, and each measure pass rebuilds the thumb, track and label layout
 * from the width, height and stroke width. A click flips isOn through setChecked, which starts an
 * AnimatorSet that slides the thumb and changes the label and thumb colours together. The thumb
 * listener redraws each frame and records the position, so a tap during a slide reverses from
 * where the thumb is.
 */
package valrirel;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.filter.camera.lite.R;

import app.display.hdr.device.support.color.ColorEvaluator;

public class SwitchView extends View implements View.OnClickListener {

    /**
     * Receives the new state after each change made by setChecked, clicks included; it is not
     * called when the state stays the same.
     */
    public interface OnClickCheckedListener {
        void onChecked(boolean isChecked);
    }

    public Paint trackPaint;//轨迹画笔
    public Paint clickPaint;//圆点的画笔
    public Paint textLeftPaint;//左文本画笔
    public Paint textRightPaint;//右文本画笔
    public Path thumbPath;//圆点的轨迹
    public Path trackPath;//轨迹
    public RectF rect;//圆角矩形
    public float viewWidth;
    public float viewHeight;
    public float strokeWidth;//边框宽度

    /**
     * Colours are kept as the decimal text of packed ARGB ints, e.g. the default 0xFF100F11 is
     * stored as "-15724783", and are turned back into ints with Integer.parseInt wherever they are
     * used.
     */
    public String uncheckedTextLeftColor;
    public String checkedTextLeftColor;
    public String textRightColor;
    public String checkedTextRightColor;
    public String checkedClickColor;
    public String uncheckedClickColor;
    public String clickColor;

    public float textLeftX;
    public float textLeftY;
    public float textRightX;
    public float textRightY;

    public String leftText;
    public String rightText;
    public AnimatorSet animatorSet;
    public ValueAnimator thumbAnimator;
    public ObjectAnimator textLeftColorAnimator;
    public ObjectAnimator textRightColorAnimator;
    public ObjectAnimator clickColorAnimator;

    public OnClickCheckedListener checkedListener;
    /**
     * Thumb offset the next check animation starts from: 0 at rest, or the last in-between value
     * if a slide was interrupted.
     */
    public float animStartOffset;
    /**
     * Thumb offset the next uncheck animation starts from: thumbRadius at rest, or the last
     * in-between value.
     */
    public float currentOffset;
    /**
     * Width of the thumb, half the inner width; also the offset of the checked position.
     */
    public float thumbRadius;
    public boolean isOn;
    public int defaultColor = Color.parseColor("#FF100f11");
    public int backgroundColor;
    /**
     * Duration in ms for the whole animator set, 300 unless set by attribute.
     */
    public int animDuration;

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes must be read before initViews, because the paints take their colours from
        // these fields.
        readAttributes(attrs);
        initViews();
        // The view listens to its own clicks, so every tap toggles the state.
        setOnClickListener(this);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        // Only an exact size is taken; in any other mode the stored width or height is kept, and
        // it starts at 0.
        if (wMode == MeasureSpec.EXACTLY)
            viewWidth = wSize;
        if (hMode == MeasureSpec.EXACTLY)
            viewHeight = hSize;
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
        // Layout is rebuilt on every measure so it follows the final size.
        computeLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        // Track first, then the thumb over it, then the labels on top so they stay visible over
        // the thumb.
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(thumbPath, clickPaint);
        canvas.drawText(leftText, textLeftX, textLeftY, textLeftPaint);
        canvas.drawText(rightText, textRightX, textRightY, textRightPaint);
    }

    public final void initViews() {
        animatorSet = new AnimatorSet();
        thumbAnimator = new ValueAnimator();
        textLeftColorAnimator = new ObjectAnimator();
        // Each ObjectAnimator targets this view by property name, so animating "textLeftColor"
        // calls setTextLeftColor, and likewise for the right label and the thumb colour.
        textLeftColorAnimator.setTarget(this);
        textLeftColorAnimator.setPropertyName("textLeftColor");
        textRightColorAnimator = new ObjectAnimator();
        textRightColorAnimator.setTarget(this);
        textRightColorAnimator.setPropertyName("textRightColor");
        clickColorAnimator = new ObjectAnimator();
        clickColorAnimator.setTarget(this);
        clickColorAnimator.setPropertyName("clickColor");
        rect = new RectF();
        thumbPath = new Path();
        trackPath = new Path();
        //轨迹画笔
        trackPaint = new Paint();
        trackPaint.setColor(backgroundColor);
        trackPaint.setAntiAlias(true);
        //圆点画笔
        clickPaint = new Paint();
        // clickPaint must exist before this call, since setClickColor writes to it.
        updateClickPaint();
        clickPaint.setAntiAlias(true);
        //左文本画笔
        textLeftPaint = new Paint();
        // Label size of 10sp converted to pixels by spToPx.
        textLeftPaint.setTextSize(spToPx(10));
        textLeftPaint.setAntiAlias(true);
        //右文本画笔
        textRightPaint = new Paint();
        textRightPaint.setTextSize(spToPx(10));
        textRightPaint.setAntiAlias(true);
        // Initial label colours follow the state read from the attributes.
        if (!isChecked()) {
            //如果处于不可用状态
            textLeftPaint.setColor(Integer.parseInt(uncheckedTextLeftColor));
            textRightPaint.setColor(Integer.parseInt(textRightColor));
        } else {
            textRightPaint.setColor(Integer.parseInt(checkedTextRightColor));
            textLeftPaint.setColor(Integer.parseInt(checkedTextLeftColor));
        }
    }

    public final void readAttributes(@Nullable AttributeSet attrs) {
        // The numeric indices below follow the attribute order of the SwitchView styleable;
        // changing that order changes which value each field receives.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchView);
        backgroundColor = typedArray.getColor(0, defaultColor);
        // Unset thumb colours fall back to Color.rgb(34, 139, 34), stored as its decimal text.
        uncheckedClickColor = String.valueOf(typedArray.getColor(1, Color.rgb(34, 139, 34)));
        checkedClickColor = String.valueOf(typedArray.getColor(3, Color.rgb(34, 139, 34)));
        checkedTextLeftColor = String.valueOf(typedArray.getColor(7, Color.parseColor("#33100f11")));
        textRightColor = String.valueOf(typedArray.getColor(10, Color.parseColor("#33100f11")));
        uncheckedTextLeftColor = String.valueOf(typedArray.getColor(6, defaultColor));
        checkedTextRightColor = String.valueOf(typedArray.getColor(9, defaultColor));
        isOn = typedArray.getBoolean(4, false);
        leftText = typedArray.getString(5);
        rightText = typedArray.getString(8);
        // With the zero default the thumb touches the track edge unless a stroke width is given.
        strokeWidth = typedArray.getDimension(2, dpToPx(0));
        animDuration = typedArray.getInteger(11, 300);
        typedArray.recycle();
    }

    //计算布局
    public final void computeLayout() {
        // Inner width split in two: width 200 and stroke 4 give thumbRadius 96, so the thumb spans
        // x 4..100 when off and 100..196 when on.
        thumbRadius = (viewWidth - strokeWidth * 2) / 2;
        //更新thumbPath
        if (!isChecked()) {
            updateThumbPath(0);
        } else {
            updateThumbPath(thumbRadius);
        }
        //绘制轨迹
        buildRoundRect(trackPath, 0, viewWidth, 0);
        //文本布局
        textLeftX = (thumbRadius - textLeftPaint.measureText(leftText)) / 2 + strokeWidth;//文本距离左侧的值
        // Each label is centred in its half: with thumbRadius 96, stroke 4 and a label 30 px wide,
        // left x = (96-30)/2+4 = 37 and right x = 4+96+33 = 133.
        textRightX = strokeWidth + thumbRadius + (thumbRadius - textRightPaint.measureText(rightText)) / 2;
        Paint.FontMetrics fontMetricsLeft = textLeftPaint.getFontMetrics();
        // Baseline that centres the glyph box vertically: with height 60, ascent -20 and descent
        // 5, y = 30 + (20-5)/2 = 37.5.
        textLeftY = viewHeight / 2 + ((Math.abs(fontMetricsLeft.ascent) - fontMetricsLeft.descent) / 2);
        Paint.FontMetrics fontMetricsRight = textRightPaint
                .getFontMetrics();
        textRightY = viewHeight / 2 + ((Math.abs(fontMetricsRight.ascent) - fontMetricsRight.descent) / 2);
        // Offsets go back to their resting values, dropping any in-between position left by an
        // interrupted slide.
        animStartOffset = 0;
        currentOffset = thumbRadius;
    }

    //更新滑块的状态
    public final void updateThumbPath(float thumb) {
        // The thumb is inset by strokeWidth on all sides and moved right by the offset, from 0
        // when off to thumbRadius when on.
        buildRoundRect(thumbPath, strokeWidth, thumbRadius, thumb);
    }

    public final int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel; e.g. 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public int spToPx(float spValue) {
        // Same rounding as dpToPx but with scaledDensity, so the user's font scale is included.
        final float scale = getContext().getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scale + 0.5f);
    }

    public final void buildRoundRect(Path path, float gap, float width, float offset) {
        // gap insets every side and offset moves the rect right; the height stays viewHeight minus
        // twice the gap.
        rect.set(gap + offset, gap, width + gap + offset, viewHeight - gap);
        // rewind clears the previous shape, so the path holds only the new rectangle.
        path.rewind();
        // A corner radius of half the view height gives the rounded pill ends.
        path.addRoundRect(rect, viewHeight / 2, viewHeight / 2, Path.Direction.CW);
    }

    public final void updateClickPaint() {
        if (!isChecked()) {
            //如果处于不可用状态
            setClickColor(Integer.parseInt(uncheckedClickColor));
        } else {
            setClickColor(Integer.parseInt(checkedClickColor));
        }
    }

    //是否处于可用状态
    public boolean isChecked() {
        return isOn;
    }

    public void setChecked(boolean checked) {
        // Same state returns early, so no animation runs and the listener is not told.
        if (checked == isOn) {
            return;
        }
        isOn = checked;
        // The listener is called right after the animation starts, not when it ends.
        startCheckAnimation();
        if (checkedListener != null) {
            checkedListener.onChecked(isChecked());
        }
    }

    public final void startCheckAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // A running set is cancelled so two sets never drive the shared animators at once; a
            // new set is built each time and the same animators are added to it below.
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        if (isChecked()) {
            //如果处于可用的状态
            thumbAnimator.setFloatValues(animStartOffset, thumbRadius);
            // Colours are passed as "#AARRGGBB" strings for ColorEvaluator and the String setters.
            setAnimatorValues(textLeftColorAnimator, toHexString(Integer.parseInt(uncheckedTextLeftColor)), toHexString(Integer.parseInt(checkedTextLeftColor)));
            setAnimatorValues(textRightColorAnimator, toHexString(Integer.parseInt(textRightColor)), toHexString(Integer.parseInt(checkedTextRightColor)));
            setAnimatorValues(clickColorAnimator, toHexString(Integer.parseInt(uncheckedClickColor)), toHexString(Integer.parseInt(checkedClickColor)));
        } else {
            //如果处于不可用状态
            thumbAnimator.setFloatValues(currentOffset, 0);
            setAnimatorValues(textLeftColorAnimator, toHexString(Integer.parseInt(checkedTextLeftColor)), toHexString(Integer.parseInt(uncheckedTextLeftColor)));
            setAnimatorValues(textRightColorAnimator, toHexString(Integer.parseInt(checkedTextRightColor)), toHexString(Integer.parseInt(textRightColor)));
            setAnimatorValues(clickColorAnimator, toHexString(Integer.parseInt(checkedClickColor)), toHexString(Integer.parseInt(uncheckedClickColor)));
        }
        // thumbAnimator is reused, so old listeners are removed first; otherwise each toggle would
        // add one more listener running on every frame.
        thumbAnimator.removeAllUpdateListeners();
        thumbAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //记录当前动画的位置，为下一次播放动画做准备
                if ((Float) animation.getAnimatedValue() != 0 && ((Float) animation.getAnimatedValue() != thumbRadius)) {
                    animStartOffset = (float) animation.getAnimatedValue();
                    currentOffset = (float) animation.getAnimatedValue();
                } else {
                    animStartOffset = 0;
                    currentOffset = thumbRadius;
                }
                updateThumbPath((float) animation.getAnimatedValue());
                // invalidate leads to onDraw with the new thumbPath.
                invalidate();
            }
        });
        //对多个属性的动画同时播放
        animatorSet.play(thumbAnimator).with(textLeftColorAnimator).with(textRightColorAnimator).with(clickColorAnimator);
        // One duration applies to all four animators so they finish together.
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    public final void setAnimatorValues(ObjectAnimator objectAnimator, Object... values) {
        // Every animator passed here gets ColorEvaluator, so the values given must be colour
        // strings.
        objectAnimator.setObjectValues(values);
        objectAnimator.setEvaluator(new ColorEvaluator());
    }

    //对int值进行转化
    public String toHexString(int i) {
        StringBuffer buffer = new StringBuffer();
        // Each channel is turned into hex and padded to two digits; e.g. Color.rgb(34, 139, 34)
        // gives "#FF228B22", and a channel of 10 becomes "0A".
        String a = Integer.toHexString(Color.alpha(i));
        String r = Integer.toHexString(Color.red(i));
        String g = Integer.toHexString(Color.green(i));
        String b = Integer.toHexString(Color.blue(i));
        a = a.length() == 1 ? "0" + a : a;
        r = r.length() == 1 ? "0" + r : r;
        g = g.length() == 1 ? "0" + g : g;
        b = b.length() == 1 ? "0" + b : b;
        return buffer.append("#").append(a.toUpperCase()).append(r.toUpperCase()).append(g.toUpperCase()).append(b.toUpperCase()).toString();
    }


    @Override
    public void onClick(View v) {
        // Toggles through setChecked, so clicks animate and notify the same way as calls from
        // code.
        setChecked(!isOn);
    }

    public void setOnClickCheckedListener(OnClickCheckedListener listener) {
        // Only one listener is kept; a new one replaces the old, and null stops the notices.
        checkedListener = listener;
    }

    //设置圆点的颜色
    public void setClickColor(String color) {
        // clickColorAnimator looks up this setter by name with a String argument to match its
        // string values; Color.parseColor accepts the #AARRGGBB form from toHexString.
        clickPaint.setColor(Color.parseColor(color));
    }

    public void setClickColor(int color) {
        // Takes a packed ARGB int; updateClickPaint uses it for the starting colour.
        clickPaint.setColor(color);
    }

    public String getClickColor() {
        return clickColor;
    }

    //设置左侧文字的颜色
    public void setTextLeftColor(String color) {
        // Target of textLeftColorAnimator; it only changes the paint, and the next invalidate
        // shows the result.
        textLeftPaint.setColor(Color.parseColor(color));
    }

    public String getTextLeftColor() {
        return checkedTextLeftColor;
    }

    //设置右侧的文字颜色
    public void setTextRightColor(String color) {
        // Target of textRightColorAnimator, used the same way as setTextLeftColor.
        textRightPaint.setColor(Color.parseColor(color));
    }

    public String getTextRightColor() {
        return textRightColor;
    }
}
