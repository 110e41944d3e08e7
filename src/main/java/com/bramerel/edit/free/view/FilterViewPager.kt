/*
 * Wraps a FilterPager in a RelativeLayout that sizes and offsets the pager on each measure pass,
 * and forwards its page and touch events to an optional ActivityHolder. Clipping is turned off so
 * neighbouring pages can draw outside the narrow pager. The init block reads the styled
 * attributes, adds the pager, registers this view as its page listener and replaces its scroller.
 * scrollToCheck derives offsets from the measured height, so it needs a finished measure pass.
 */
package com.bramerel.edit.free.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.RelativeLayout
import androidx.annotation.Keep
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.display.hdr.device.StringDecryptor
import app.camera.hdr.base.ui.ActivityHolder
import app.ui.base.DisplayUtils
import com.filter.camera.lite.R
import java.lang.reflect.Field

@Keep
class FilterViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs), ViewPager.OnPageChangeListener {
    @JvmField
    var visibleCount = 5
    @JvmField
    val vpLayoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    @JvmField
    var isCube = false
    @JvmField
    val viewPager = FilterPager(context, attrs)
    var listener: ActivityHolder? = null

    init {
        clipChildren = false
        val a = context.obtainStyledAttributes(attrs, R.styleable.FilterViewPager)
        visibleCount = a.getInt(1, 5)
        isCube = a.getBoolean(0, false)
        a.recycle()
        viewPager.id = com.lanlevel.cameraaccts.R.id.qn
        // Keeps visibleCount pages built on each side, so neighbours drawn outside the pager
        // already exist.
        viewPager.offscreenPageLimit = visibleCount
        addView(viewPager)
        initListener()
        setViewPagerScrollSpeed()
    }

    private fun initListener() {
        viewPager.addOnPageChangeListener(this)
        viewPager.setOnTouchEvent {
            listener?.onTouch()
            Unit
        }
    }

    fun setCurrentItem(item: Int, smoothScroll: Boolean = true) {
        viewPager.setCurrentItem(item, smoothScroll)
    }

    private fun setPageMargin(pager: ViewPager, margin: Int) {
        // Restoring the old scrollX keeps the pager at the same pixel position after the margin
        // changes.
        if (margin == pager.pageMargin) return
        val scrollX = pager.scrollX
        pager.pageMargin = margin
        pager.scrollTo(scrollX, pager.scrollY)
    }

    private fun setViewPagerScrollSpeed() {
        try {
            // Replaces the pager's field named by the decoded string with a FixedSpeedScroller; if
            // any of the three reflection errors is thrown, it is swallowed and the pager keeps
            // its default scrolling.
            val mField: Field = ViewPager::class.java.getDeclaredField(StringDecryptor.decode("DDlaJwINBlwn"))
            mField.isAccessible = true
            val mScroller = FixedSpeedScroller(viewPager.context, AnticipateOvershootInterpolator(), true)
            mField[viewPager] = mScroller
            mScroller.setDuration(0)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Removing before adding stops a reattach from registering this listener twice, since init
        // has already added it once.
        viewPager.removeOnPageChangeListener(this)
        viewPager.addOnPageChangeListener(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewPager.removeOnPageChangeListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // For width 1080 and height 200 the difference is 880, which is even, so the margin is
        // 440; for width 1081 the difference is 881, which is odd, so the margin becomes 440 + 2 =
        // 442.
        val MARGIN = if ((measuredWidth - measuredHeight) % 2 > 0) (measuredWidth - measuredHeight) / 2 + 2 else (measuredWidth - measuredHeight) / 2

        val vpLp: LayoutParams = viewPager.layoutParams as? LayoutParams ?: vpLayoutParams

        // In cube mode the page is square at the view's height; otherwise a 1080px width with 5
        // visible gives 216px.
        vpLp.width = if (isCube) measuredHeight else (measuredWidth / visibleCount)
        vpLp.height = measuredHeight

        vpLp.marginStart = MARGIN
        viewPager.layoutParams = vpLp
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onScrollStateChanged(state)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
        // Reports only near a page boundary, where the offset is at most 0.1.
        if (positionOffset <= 0.1F) {
            listener?.onPageScrolled(position, viewPager.isUserAgent)
        }
    }

    override fun onPageSelected(position: Int) {
        listener?.onPageSelected(position)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Touches on the wrapper outside the pager's bounds are still handed to the pager.
        return viewPager.onTouchEvent(event)
    }

    fun scrollToCheck(i: Int) {
        var checkX = 0F
        // Every page before the target adds one page height plus a 12dp gap
        for (index in 0..i) {
            // For a height of 200px and 12dp = 36px, i = 2 gives 2 × 236 = 472.
            checkX += if (index == i) 0F else ((1f * measuredHeight) + DisplayUtils.dpToPx(context, 12F))
        }
        // Always jumps backward to the target, but jumps forward only when the target is less than
        // 50px ahead.
        if (checkX.toInt() <= viewPager.scrollX) {
            viewPager.scrollTo(checkX.toInt(), 0)
        } else if (checkX.toInt() > viewPager.scrollX) {
            if (checkX.toInt() - viewPager.scrollX < 50) {
                viewPager.scrollTo(checkX.toInt(), 0)
            }
        }
    }

    fun setAdapter(adapter: PagerAdapter?) {
        viewPager.adapter = adapter
    }

    fun setMargin() {
        setPageMargin(viewPager, DisplayUtils.dpToPx(context, 12F).toInt())
    }
    companion object{
        @JvmField
        val TAG = StringDecryptor.decode("JwNVIQgTPFAwGjELXjAf")
        const val DEBUG = false
    }
}
