/*
 * A code-entry field that ignores the normal text rendering and draws its own row of rounded
 * boxes, with one typed character centered in each box. Attributes set the number of boxes, the
 * gaps between them, the corner radius and the outline stroke, and init reads them before it
 * builds the paints. The view registers itself as its own TextWatcher, so every edit refreshes
 * textLength, schedules a redraw and reaches the optional listener. onMeasure derives itemWidth
 * from the width, and onDraw reads that value. A tap focuses the field, moves the cursor to the
 * end and opens the keyboard.
 */
package valrirel

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MotionEvent
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import AppHolder.ui.DeepLinkRouter.Channel.Layer
import AppHolder.ui.DeepLinkRouter.Channel.Styleable

/**
 * description：[VerificationCodeEditText]
 */
class VerificationCodeEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(
    context,
    attrs,
    defStyleAttr
),
    TextWatcher {

    // 验证码位数
    private var figures = 0
    /**
     * Mirrors the current text length and is refreshed in every watcher callback and in onDraw;
     * the box whose index equals it is the one drawn with an outline.
     */
    private var textLength = 0

    // item宽度
    private var itemWidth = 0

    // item间距
    private var verCodeMargin = 0

    // item画笔
    private lateinit var selectedPaint: Paint
    /**
     * backgroundPaint fills every box, and selectedPaint strokes only the outlined box.
     */
    private lateinit var backgroundPaint: Paint

    // item边框颜色
    private var selectedBackgroundColor = 0

    // 边框宽度
    private var selectedBackgroundWidth = 0

    // 圆角半径
    private var radius = 0f

    /**
     * When null, both completion and per-edit notifications are skipped.
     */
    private var onVerificationCodeChangedListener: OnVerificationCodeChangedListener? = null

    /**
     * initAttributes must run before setupPaints, because the paints copy the outline colour and
     * stroke width read from the attributes. The transparent background leaves only the boxes
     * drawn in onDraw visible.
     */
    init {
        initAttributes(attrs)
        setBackgroundColor(
            ContextCompat.getColor(
                context,
                android.R.color.transparent
            )
        )
        setupPaints()
        setFocusableInTouchMode(true)
        super.addTextChangedListener(this)
    }


    /**
     * When the length equals figures, the listener gets onInputCompleted. When the text is longer,
     * everything past index figures is cut, so with figures 4 a pasted "123456" becomes "1234".
     */
    override fun afterTextChanged(s: Editable) {
        textLength = text!!.length
        postInvalidate()
        if (text!!.length == figures) {
            if (onVerificationCodeChangedListener != null) {
                onVerificationCodeChangedListener!!.onInputCompleted(text)
            }
        } else if (text!!.length > figures) {
            // Without removing the watcher, the delete would re-enter afterTextChanged and the
            // other callbacks. While it is detached, the trim itself sends no notifications.
            removeTextChangedListener(this) //暂时移除监听，删除多余内容时不再触发回调
            text!!.delete(figures, text!!.length)
            addTextChangedListener(this)
        }
    }


    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        textLength = text!!.length
        postInvalidate()
    }


    /**
     * super.onDraw is not called, so this method draws all box backgrounds and characters.
     */
    override fun onDraw(canvas: Canvas) {
        textLength = text!!.length
        /**
         * 测量每个itemView的宽度
         */
        val itemWidth = this.itemWidth - paddingLeft - paddingRight
        val itemHeight = measuredHeight - paddingTop - paddingBottom

        if (figures > 0) {
            /**
             * 遍历获取每个itemView设置背景
             */
            for (i in 0 until figures) {
                //包裹itemView的矩形
                canvas.save()
                //调整偏移位置
                val left = itemWidth * i + verCodeMargin * i
                // Box i starts after i boxes and i gaps; with itemWidth 100 and margin 20, box 2
                // spans 240 to 340.
                val right = left + itemWidth
                canvas.drawRoundRect(
                    left.toFloat(),
                    0f,
                    right.toFloat(),
                    itemHeight.toFloat(),
                    radius,
                    radius,
                    backgroundPaint
                )

                /**
                 * 根据输入长度 有选择的绘制itemView背景的颜色
                 */
                val dis = selectedBackgroundWidth / 2
                // With 2 characters typed, box 2 is outlined. When the text fills all figures, no
                // index matches and no box gets an outline.
                if (i == textLength)
                    canvas.drawRoundRect(
                        (left + dis).toFloat(),
                        dis.toFloat(),
                        (right - dis).toFloat(),
                        (itemHeight - dis).toFloat(),
                        radius,
                        radius,
                        selectedPaint
                    )
                //恢复偏移位置
                canvas.restore()
            }
        }


        /**
         * 遍历获取String中每一个字符
         */
        val content = text.toString()
        // j starts at -1 and is raised inside the loop test, so the body sees 0 to content.length
        // - 1. On empty text, length is -1 and nothing is drawn.
        var j = -1
        val length = content.length - 1
        while (j++ < length) {
            //包裹item的矩形
            canvas.save()
            // Horizontal centre of box j; with itemWidth 100 and margin 20, j = 1 gives 120 + 50 =
            // 170.
            val x =
                (itemWidth * j + verCodeMargin * j) + itemWidth / 2
            // Reuses the EditText's own paint, so text size and typeface follow the view, while
            // alignment and colour are set on it here.
            val textPaint = paint

            //获取画笔Paint的基线值
            val fontMetrics = textPaint.fontMetrics
            val top = fontMetrics.top
            val bottom = fontMetrics.bottom

            textPaint.textAlign = Paint.Align.CENTER
            textPaint.setColor(getCurrentTextColor()) //字体颜色跟随editText
            // top is negative and bottom positive, so this centres the glyph extent vertically.
            // With itemHeight 100, top -30 and bottom 8, the baseline is 62/2 + 30 = 61, which
            // spans 31 to 69 around the middle at 50.
            val baseline = (itemHeight - bottom + top) / 2 - top
            canvas.drawText(content[j].toString(), x.toFloat(), baseline, textPaint)

            canvas.restore()
        }
    }


    /**
     * If the width is not exact, the screen width is used. Boxes share the width left after
     * figures - 1 gaps: 1000 px, margin 20 and 4 figures give (1000 - 60) / 4 = 235. A non-exact
     * height becomes itemWidth, which makes the boxes square.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        if (widthMode != MeasureSpec.EXACTLY) {
            // 宽度自适应
            widthSize = screenWidth(context)
        }
        //算出每个item的宽度，以宽高相等为前提。
        itemWidth = (widthSize - verCodeMargin * (figures - 1)) / figures

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        if (heightMode != MeasureSpec.EXACTLY) {
            //如果是wrap_content的话，就把高度设为item的高度
            heightSize = itemWidth
        }
        setMeasuredDimension(widthSize, heightSize)
    }


    /**
     * Passes the view's current text, not s, to the listener on every edit, including edits made
     * by clear().
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        textLength = text!!.length
        postInvalidate()
        if (onVerificationCodeChangedListener != null) {
            onVerificationCodeChangedListener!!.onTextChanged(
                text,
                start,
                before,
                count
            )
        }
    }


    /**
     * ACTION_DOWN skips the base handling, so a tap cannot place the cursor mid-text. Returning
     * false means Android delivers no later events of that gesture to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (event.action == MotionEvent.ACTION_DOWN) {
            requestFocus()
            setSelection(text!!.length)
            showSoftInput2(getContext())
            false
        } else {
            super.onTouchEvent(event)
        }
    }


    /**
     * The defaults are 4 figures, margin 0, radius 6 dp, a 1 dp stroke and a colour resource.
     */
    fun initAttributes(attrs: AttributeSet?) {
        val ta = getContext().obtainStyledAttributes(attrs, Styleable.VerCodeEditText)
        // 验证码的位数
        figures =
            ta.getInteger(Styleable.VerCodeEditText_figures, 4)
        // 验证码间距
        verCodeMargin = ta.getDimension(Styleable.VerCodeEditText_verCodeMargin, 0f)
            .toInt()
        //圆角
        radius = ta.getDimension(
            Styleable.VerCodeEditText_radius,
            dpToPx(6).toFloat()
        )
        //边框宽度
        selectedBackgroundWidth = ta.getDimension(
            Styleable.VerCodeEditText_selectedBackgroundWidth, dpToPx(1).toFloat()
        ).toInt()
        //item边框颜色
        selectedBackgroundColor = ta.getColor(
            Styleable.VerCodeEditText_selectedBackgroundColor,
            resolveColor(Layer.color_ff9f9f9)
        )
        //回收属性包
        ta.recycle()
        // Fixed left-to-right, matching onDraw, which lays out box 0 at the left edge.
        layoutDirection = LAYOUT_DIRECTION_LTR
    }

    /**
     * Each paint copies its values once, at the time this method is called.
     */
    fun setupPaints() {

        // 初始化画笔
        selectedPaint = Paint()
        // 设置item边框颜色
        selectedPaint.color = selectedBackgroundColor
        selectedPaint.style = Paint.Style.STROKE
        selectedPaint.strokeWidth = selectedBackgroundWidth.toFloat()

        backgroundPaint = Paint()
        // The default Paint style is FILL, so boxes are filled solid.
        backgroundPaint.color = Color.parseColor("#F9F9F9")
    }

    // 屏幕宽
    fun screenWidth(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getMetrics(
            displayMetrics
        )
        // Uses the default display's full pixel width, not the parent's width.
        return displayMetrics.widthPixels
    }


    /**
     * toInt truncates, so 1 dp at density 2.625 gives 2 px.
     */
    fun dpToPx(dp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        ).toInt()
    }


    /**
     * Turns a colour resource id into a packed ARGB int.
     */
    fun resolveColor(@ColorRes colorResId : Int): Int {
        return ContextCompat.getColor(context, colorResId)
    }


    /**
     * 对外接口
     *
     * @param figures
     */
    fun setFigures(figures: Int) {
        this.figures = figures
        postInvalidate()
    }


    fun setSelectedBackgroundColor(@ColorRes color: Int) {
        // Stores the resolved colour int, not the resource id.
        selectedBackgroundColor = resolveColor(color)
        postInvalidate()
    }


    /**
     * item间距
     *
     * @param verCodeMargin
     */
    fun setVerCodeMargin(verCodeMargin: Int) {
        this.verCodeMargin = verCodeMargin
        postInvalidate()
    }


    fun showSoftInput2(context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Asks the input method to show for this view with SHOW_FORCED.
        imm.showSoftInput(this, InputMethodManager.SHOW_FORCED)
    }


    /** Empties the field. */
    fun clear() {
        // This goes through the watcher, so textLength becomes 0, box 0 is outlined and the
        // listener's onTextChanged fires.
        setText("")
    }

    fun hideSoftInput() {
        //隐藏软键盘
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the keyboard using this view's window token.
        imm.hideSoftInputFromWindow(this.windowToken, 0)
    }

    /**
     * 自定义EditText监听
     */
    interface OnVerificationCodeChangedListener {
        /**
         * 输入完成回调
         *
         * @param text
         */
        fun onInputCompleted(text: CharSequence?)

        /**
         * 输入过程监听回调
         *
         * @param text
         * @param start
         * @param before
         * @param count
         */
        fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int)
    }

    /**
     * EditText的监听回调
     *
     * @param onVerificationCodeChangedListener
     */
    fun setOnVerificationCodeChangedListener(onVerificationCodeChangedListener: OnVerificationCodeChangedListener?) {
        // Replaces any earlier listener; passing null turns notifications off.
        this.onVerificationCodeChangedListener = onVerificationCodeChangedListener
    }

}
