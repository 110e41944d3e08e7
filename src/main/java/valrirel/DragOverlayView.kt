/*
 * Shows an enlarged floating copy of an element while the user drags it between a top sheet and a
 * workspace grid, then animates the copy to where it lands. beginDrag records the element, its
 * source view and its start rectangle, and adds the hidden copy. The touch callbacks pass moves to
 * handleDrag, which follows the finger, updates the target rectangles and redraws. Lifting or
 * cancelling goes through endTouch into finishDrag. Every drop path ends by removing the copy and
 * calling resetState. Whether a drag is active is read each time from listener's attemptCount.
 */
package valrirel

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import app.camera.topsheet.DimenUtils
import app.camera.topsheet.StringDecoder
import app.camera.topsheet.setScale
import app.camera.base.feature.tracking.EventTracker
import app.ui.base.DisplayUtils
import com.filter.camera.lite.R

class DragOverlayView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {

    private var actionSheet: ActionSheetLayout? = null
    /**
     * Holds the drag-active flag: attemptCount is read by touch interception, move handling,
     * endTouch and onDraw, and each of these does nothing while it is not true.
     */
    private var listener: StringDecoder? = null
    private var elementInfo: DimenUtils? = null
    private var sourceView: View? = null

    /**
     * Workspace cell under the finger while the drag stays outside the top sheet. When it is null,
     * finishDrag sends the copy back to its origin and onDraw draws no cell outline.
     */
    private var viewfinderRect: RectF? = null
    /**
     * Starts from the element's own location in beginDrag, then is overwritten with the top-sheet
     * hit test at the end of every handleDrag.
     */
    private var isTopSheetDrag = false
    private var dragView: DragView? = null

    /**
     * Last finger position. It is seeded on ACTION_DOWN in onInterceptTouchEvent and advanced on
     * each move, so handleDrag applies only the change since the previous event.
     */
    private var downX = 0f
    private var downY = 0f

    private val borderPaint = Paint()
    private val fillPaint = Paint()
    private val inset = DisplayUtils.dpToPx(getContext(), 8f)
    private val cornerRadius = DisplayUtils.dpToPx(getContext(), 6f)
    private val sheetRadius = DisplayUtils.dpToPx(getContext(), 20f)
    /**
     * Start rectangle of the dragged element, filled by listener's adjustRect. The copy starts
     * here and animateToOrigin returns to its top-left corner. handleDrag may replace it with a
     * rectangle from the top sheet.
     */
    private val sheetRect = Rect()

    init {
        setBackgroundColor(Color.TRANSPARENT)
        initPaints()
    }

    private fun initPaints() {
        borderPaint.apply {
            color = Color.parseColor("#66FFFFFF")
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = DisplayUtils.dpToPx(getContext(), 2f)
            val dashLen = DisplayUtils.dpToPx(getContext(), 4f)
            pathEffect = DashPathEffect(floatArrayOf(dashLen, dashLen), 0f)
        }
        fillPaint.apply {
            color = Color.parseColor("#1AFFFFFF")
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    fun setup(root: ActionSheetLayout, listener: StringDecoder?) {
        this.actionSheet = root
        this.listener = listener
    }

    /**
     * Returns false, and changes nothing, when the view has no element info. The copy is added
     * with visibility GONE and only becomes visible in the callback passed to animateBounce.
     */
    fun beginDrag(v: DragView): Boolean {
        val info = v.getElementInfo() ?: return false
        listener?.markAttempt()
        isTopSheetDrag = info.isInTopSheet()
        elementInfo = info
        sourceView = v
        // Must run before addDragView, because the copy's first translation is read from
        // sheetRect.
        listener?.adjustRect(v, sheetRect)

        listener?.animateBounce(v, true) { dragView?.visibility = VISIBLE }

        addDragView(v, info)
        return true
    }

    /**
     * The copy gets the source's width and height and is scaled by DRAG_SCALE, so a 100 by 100 px
     * source shows at 120 by 120 px while dragged. It also takes the source's rotation.
     */
    private fun addDragView(v: View, info: DimenUtils) {
        val dragView = DragView(context).apply {
            setElementInfo(info)
            setIcon(info.getCurrentIconState())
            visibility = GONE
            translationX = sheetRect.left.toFloat()
            translationY = sheetRect.top.toFloat()
            scaleX = DRAG_SCALE
            scaleY = DRAG_SCALE
            rotation = v.rotation
        }
        addView(dragView, v.width, v.height)
        this.dragView = dragView
    }

    /** Moves the floating copy with the finger and updates the current drop target. */
    fun handleDrag(event: MotionEvent) {
        // Cleared on every move so that a cell found on an earlier event never carries over. Only
        // the final else branch sets it again.
        viewfinderRect = null
        // Example: with the last position at (100, 200) and the event at (130, 190), the copy
        // moves by +30 and -10.
        val dx = event.x - downX
        val dy = event.y - downY
        downX = event.x
        downY = event.y
        dragView?.let { dv ->
            dv.translationX += dx
            dv.translationY += dy
        }

        val topSheet = findViewById<TopSheetLayout>(R.id.element_top_sheet)
        // The hit test uses the position just updated from this event.
        val isIn = topSheet?.containsPoint(downX, downY) == true
        // The branch depends on where the finger was at the previous move (isTopSheetDrag) and
        // where it is now (isIn).
        when {
            isTopSheetDrag && isIn -> {
                topSheet?.onElementTouched(dragView, elementInfo)
            }

            // The finger has just left the sheet. For a workspace element, the start rectangle
            // switches to the sheet's temporary slot, and the workspace receives the element id (0
            // when info is missing). For a sheet element, the start rectangle follows its current
            // bounds when the left or right edge has changed.
            isTopSheetDrag && !isIn -> {
                if (elementInfo?.isInTopSheet() == false) {
                    topSheet?.getTempDataRect()?.let {
                        sheetRect.set(it)
                        findViewById<WorkspaceLayout>(R.id.element_workspace)
                            ?.setTempValidRectElementId(elementInfo?.getId() ?: 0)
                    }
                } else if (elementInfo?.isInTopSheet() == true) {
                    topSheet?.getElementBounds(elementInfo)?.also { rect ->
                        if (rect.left != sheetRect.left || rect.right != sheetRect.right) {
                            sheetRect.set(rect)
                        }
                    }
                }
            }

            // The finger has just entered the sheet with a workspace element, so the sheet is
            // asked to keep the copy visible.
            !isTopSheetDrag && isIn -> {
                if (elementInfo?.isInTopSheet() == false) {
                    topSheet?.ensureVisible(dragView)
                }
            }

            else -> {
                // The finger stays outside the sheet. The cell under it is discarded when the
                // workspace reports that the touch is not on an empty spot.
                viewfinderRect = findViewById<WorkspaceLayout>(R.id.element_workspace)
                    ?.findCellRect(event.x, event.y)
                if (viewfinderRect != null
                    && findViewById<WorkspaceLayout>(R.id.element_workspace)
                        ?.isTouchOnEmpty(event) == false
                ) {
                    viewfinderRect = null
                }
            }
        }
        // Stored after the branch, so the next move compares against this one. finishDrag and
        // onDraw also read it.
        isTopSheetDrag = isIn
        postInvalidate()
    }

    /** Decides where the dragged element lands once the finger is lifted. */
    fun finishDrag() {
        // The order of checks matters: a sheet drop comes first, no cell returns the copy to its
        // origin, an empty cell lands it there, and an occupied cell also returns it to its
        // origin.
        when {
            isTopSheetDrag -> finishMoreDrop()
            viewfinderRect == null -> animateToOrigin()
            findViewById<WorkspaceLayout>(R.id.element_workspace)
                ?.findElementAt(viewfinderRect) == null -> animateToViewfinder()
            else -> animateToOrigin()
        }
    }

    /**
     * An element already in the sheet only shows its source view again. An element from the
     * workspace is flagged as in the sheet, the workspace views are rebuilt, and the sheet's
     * placeholder is replaced. Items are saved in both cases.
     */
    private fun finishMoreDrop() {
        trackDrag("more")
        if (elementInfo?.isInTopSheet() == true) {
            sourceView?.visibility = VISIBLE
        } else {
            elementInfo?.setInTopSheet(true)
            findViewById<WorkspaceLayout>(R.id.element_workspace)?.apply {
                rebuildElementViews()
                requestLayout()
            }
            findViewById<TopSheetLayout>(R.id.element_top_sheet)
                ?.replacePlaceholder(elementInfo)
        }
        listener?.saveItems()
        removeView(dragView)
        resetState()
    }

    fun animateToViewfinder() {
        // The event is tracked before the null checks, so it is recorded even on an early return.
        // dropZone still reflects the element's old location, because the flags change only in
        // onAnimationEnd.
        trackDrag("viewfinder", findViewById<WorkspaceLayout>(R.id.element_workspace)?.getRegionName(viewfinderRect))
        val dv = dragView ?: return
        val targetRect = viewfinderRect ?: return
        val startX = dv.translationX
        val startY = dv.translationY
        val endX = targetRect.left
        val endY = targetRect.top

        // True when the target cell lies inside the top sheet.
        val isMore = findViewById<TopSheetLayout>(R.id.element_top_sheet)
            ?.containsRect(targetRect) ?: false

        // Three animators with the same duration run together: x, y, and scale from DRAG_SCALE
        // down to SCALE_NORMAL. Only the scale animator's end listener commits the drop.
        ObjectAnimator.ofFloat(dv, "translationX", startX, endX).apply {
            duration = ANIM_DURATION
            start()
        }

        ObjectAnimator.ofFloat(dv, "translationY", startY, endY).apply {
            duration = ANIM_DURATION
            start()
        }

        ValueAnimator.ofFloat(DRAG_SCALE, SCALE_NORMAL).apply {
            duration = ANIM_DURATION
            addUpdateListener { updateDragScale(dv, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    val wasInfo = elementInfo?.isInTopSheet() == true
                    // Without a workspace, the float rectangle is rounded outward, so (10.2, 5.7,
                    // 50.1, 40.0) becomes (10, 5, 51, 40).
                    val newRect = findViewById<WorkspaceLayout>(R.id.element_workspace)
                        ?.toRect(targetRect)
                        ?: Rect().also { r -> targetRect.roundOut(r) }

                    when {
                        // Sheet to workspace: the element takes the new location, its position is
                        // reset to 0 and its sheet flag is cleared. Then the workspace views are
                        // rebuilt and the element is removed from the sheet.
                        wasInfo && !isMore ->
                            elementInfo?.apply {
                                location.set(newRect)
                                setPosition(0)
                                setInTopSheet(false)
                            }.also {
                                findViewById<WorkspaceLayout>(R.id.element_workspace)?.apply {
                                    rebuildElementViews()
                                    requestLayout()
                                }
                                findViewById<TopSheetLayout>(R.id.element_top_sheet)
                                    ?.removeElement(elementInfo)
                            }
                        // Workspace to workspace: only the location changes. Layout is requested,
                        // the source view is shown again and the sheet placeholder is removed.
                        !wasInfo && !isMore -> {
                            elementInfo?.apply {
                                location.set(newRect)
                                setInTopSheet(false)
                            }
                            findViewById<WorkspaceLayout>(R.id.element_workspace)?.requestLayout()
                            sourceView?.visibility = VISIBLE
                            findViewById<TopSheetLayout>(R.id.element_top_sheet)?.removePlaceholder()
                        }
                    }
                    // Runs after the when for every case, so the copy is always removed and the
                    // state cleared before saving.
                    removeView(dragView)
                    resetState()
                    listener?.saveItems()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.start()
    }

    /**
     * Sends the copy back to the top-left of sheetRect, which handleDrag may have switched to a
     * sheet slot. When the animation ends, a true result from replacePlaceholder counts as a
     * landing in the sheet: the workspace is rebuilt and items are saved. Otherwise the source
     * view is shown again.
     */
    fun animateToOrigin() {
        val dv = dragView ?: return
        val startX = dv.translationX
        val startY = dv.translationY
        val endX = sheetRect.left.toFloat()
        val endY = sheetRect.top.toFloat()

        ObjectAnimator.ofFloat(dv, "translationX", startX, endX).apply {
            duration = ANIM_DURATION
            start()
        }

        ObjectAnimator.ofFloat(dv, "translationY", startY, endY).apply {
            duration = ANIM_DURATION
            start()
        }

        ValueAnimator.ofFloat(DRAG_SCALE, SCALE_NORMAL).apply {
            duration = ANIM_DURATION
            addUpdateListener { onDragScaleUpdate(dv, it) }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationEnd(animation: Animator) {
                    val isMore = findViewById<TopSheetLayout>(R.id.element_top_sheet)
                        ?.replacePlaceholder(elementInfo) == true
                    if (isMore) {
                        findViewById<WorkspaceLayout>(R.id.element_workspace)?.apply {
                            rebuildElementViews()
                            requestLayout()
                        }
                        listener?.saveItems()
                    } else {
                        sourceView?.visibility = VISIBLE
                    }
                    removeView(dragView)
                    resetState()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        }.start()
    }

    /**
     * sourceView and sheetRect keep their values. onDraw's last branch is guarded by elementInfo,
     * which is cleared here.
     */
    private fun resetState() {
        dragView = null
        elementInfo = null
        viewfinderRect = null
        isTopSheetDrag = false
    }

    /**
     * Records the down point for handleDrag. While attemptCount is non-null, its value decides
     * interception, so an active drag takes the move stream away from child views. With no
     * listener, the default behaviour applies. Any exception counts as not intercepting.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                endTouch()
        }
        return try {
            listener?.attemptCount ?: super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Moves are consumed only while a drag is active. Up and cancel events go to endTouch.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                endTouch()

            MotionEvent.ACTION_MOVE -> {
                if (listener?.attemptCount == true) {
                    handleDrag(ev)
                    return true
                }
            }
        }
        return super.onTouchEvent(ev)
    }

    /**
     * Acts only during an active drag. It resets the attempt, lands the element, then passes 0 to
     * clear the workspace's temporary element id.
     */
    private fun endTouch() {
        if (listener?.attemptCount == true) {
            listener?.resetAttempt()
            finishDrag()
            findViewById<WorkspaceLayout>(R.id.element_workspace)
                ?.setTempValidRectElementId(0)
        }
    }

    private fun trackDrag(action: String, label: String? = null) {
        EventTracker.trackEvent(
            event = "drag_icon",
            elementType = elementInfo?.getIconName(),
            dropZone = if (elementInfo?.isInTopSheet() == true) "more" else "viewfinder",
            action = action,
            pageName = "camera_page",
            label = label,
        )
    }

    /**
     * During an active drag, at most one hint is drawn. A cell outline, inset by 8 dp, comes first
     * and returns early. Otherwise the top sheet is outlined and filled, or else the start
     * rectangle is outlined.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (listener?.attemptCount != true) return

        viewfinderRect?.let { rect ->
            canvas.drawRoundRect(
                rect.left + inset,
                rect.top + inset,
                rect.right - inset,
                rect.bottom - inset,
                cornerRadius, cornerRadius,
                borderPaint,
            )
            return
        }

        if (isTopSheetDrag) {
            val topSheet = findViewById<TopSheetLayout>(R.id.element_top_sheet)
            val sheetRectF: RectF? = topSheet?.getTopSheetRectF()
            sheetRectF ?: return
            canvas.drawRoundRect(sheetRectF, sheetRadius, sheetRadius, borderPaint)
            canvas.drawRoundRect(sheetRectF, sheetRadius, sheetRadius, fillPaint)
        } else if (elementInfo != null && sourceView != null) {
            canvas.drawRoundRect(
                sheetRect.left + inset,
                sheetRect.top + inset,
                sheetRect.right - inset,
                sheetRect.bottom - inset,
                cornerRadius, cornerRadius, borderPaint,
            )
        }
    }

    /**
     * Scale factors and the 200 ms duration are shared by every drop animation.
     */
    companion object {
        private const val SCALE_NORMAL = 1.0f
        private const val DRAG_SCALE = 1.2f
        private const val ANIM_DURATION = 200L

        /**
         * The scale callback used by animateToOrigin. It has the same effect as updateDragScale,
         * which animateToViewfinder calls directly.
         */
        @JvmStatic private fun onDragScaleUpdate(dragView: DragView, animator: ValueAnimator) =
            updateDragScale(dragView, animator)

        @JvmStatic
        private fun updateDragScale(dragView: DragView, animator: ValueAnimator) {
            val scale = animator.animatedValue as Float
            dragView.setScale(scale)
        }
    }
}
