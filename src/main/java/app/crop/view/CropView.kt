/*
 * Draws a resizable crop box over an image shown in a separate ImageView, and turns that box into
 * a cropped bitmap. The box edges live in the shared AspectRatio LEFT/TOP/RIGHT/BOTTOM values,
 * while cropRect holds the on-screen image bounds that the box starts from. A touch-down picks a
 * handle through CropHandleUtils and stores the finger's offset from it, and each move hands the
 * adjusted point to that handle along with cropRect and snapRadius. cropAndDeliver maps the box
 * from view space into the displayed bitmap and then into the listener's current image, and
 * delivers the result or a message through the listener.
 */
package app.crop.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import valrirel.TouchImageView

import app.photo.editor.R
import app.photo.editor.common.util.AspectRatioUtil

import app.camera.order.CropHandleUtils
import app.camera.core.device.support.mode.EventTracker as CropEdge
import app.gallery.lib.album.widget.crop.EventTracker as CropCallback
import app.core.editor.cropper.cropwindow.edge.side.AspectRatio

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * mImageView must be set and laid out before reset, fixedAspectRatio or setAspectRatio run,
 * because the image bounds come from its matrix and drawable.
 */
class CropView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    // Crop Parameters
    val borderPaint: Paint
    val guidelinePaint: Paint
    val cornerPaint: Paint
    val overlayPaint: Paint

    /**
     * cornerRadius is the drawn size of a corner dot. targetRadius is the hit distance passed to
     * findHandle on touch-down. snapRadius is passed to the handle on each move.
     */
    val cornerRadius: Float
    val targetRadius: Float
    val snapRadius: Float

    /**
     * Outer limit of the crop box, taken from bitmapRect on each reset. drawOverlay also uses it
     * as the extent of the dimmed area.
     */
    var cropRect = RectF()
    /**
     * Distance from the touch point to the grabbed handle, filled in by startSelection. Adding it
     * on each move keeps the handle from jumping to the finger.
     */
    val touchOffset = PointF()
    var aspectX = 1
    var aspectY = 1
    var activeHandle: CropEdge? = null
    /**
     * 1 to 4 mean top-left, top-right, bottom-left and bottom-right, and that dot is drawn
     * enlarged. -1 means no corner is held, either because nothing was grabbed or because the
     * grabbed handle is not a corner.
     */
    var activeCorner = -1
    /**
     * Set on touch-down and cleared on up or cancel. Guidelines are drawn only while it is true.
     */
    var isDragging = false

    var mImageView: ImageView? = null

    /**
     * Setting it, either way, resets the box to the full image bounds. It is then refitted to
     * aspectX:aspectY only when the new value is true.
     */
    var fixedAspectRatio =
        false
        set(fixAspectRatio) {
            field = fixAspectRatio
            invalidate()
            requestLayout()
            cropRect = bitmapRect
            updateCropRect(cropRect)
        }

    /**
     * Supplies the original image through currentImage and receives the crop result or a message
     * string.
     */
    var mIAlbumEditResultListener: CropCallback? = null

    /**
     * All sizes and colours come from dimension and colour resources. Only the corner paint is
     * anti-aliased and casts a shadow.
     */
    init {
        this.borderPaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.crop_border_thickness)
            color = ContextCompat.getColor(context, R.color.white_translucent)
        }
        this.guidelinePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.crop_guideline_thickness)
            color = ContextCompat.getColor(context, R.color.white_translucent)
        }
        this.cornerPaint = Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.corner_thickness)
            color = ContextCompat.getColor(context, R.color.corner) //Corner
            setShadowLayer(
                resources.getDimension(R.dimen.corner_thickness_shadow),
                resources.getDimension(R.dimen.corner_thickness_shadow_move),
                resources.getDimension(R.dimen.corner_thickness_shadow_move),
                ContextCompat.getColor(context, R.color.black_translucent)
            )
        }
        this.overlayPaint = Paint().apply {
            style = Paint.Style.FILL
            strokeWidth = resources.getDimension(R.dimen.corner_thickness)
            color = ContextCompat.getColor(context, R.color.black_translucent)
        }

        cornerRadius = resources.getDimension(R.dimen.corner_radius)
        targetRadius = resources.getDimension(R.dimen.target_radius)
        snapRadius = resources.getDimension(R.dimen.snap_radius)
    }

    /**
     * Image bounds in view pixels. Example: a 1000×500 drawable, scale 0.5, translation (20, -10)
     * and a 600×300 view give scaled size 500×250 and a rect of (20, 0, 520, 250). With no image
     * view or drawable it returns an empty RectF.
     */
    private val bitmapRect: RectF
        get() {
            val image = mImageView ?: return RectF()
            val drawable = image.drawable ?: return RectF()

            // Get image matrix values and place them in an array
            val f = FloatArray(9)
            if (image is TouchImageView) {
                (image as TouchImageView).imageMatrix.getValues(f)
            } else {
                image.imageMatrix?.getValues(f)
            }

            // Extract the scale values using the constants (if aspect ratio maintained, scaleX == scaleY)
            val scale = f[Matrix.MSCALE_X]
            val scaleY = f[Matrix.MSCALE_Y]

            // Get the translation (location)
            val transX = f[Matrix.MTRANS_X]
            val transY = f[Matrix.MTRANS_Y]

            // Calculate the actual dimensions
            val actualW = drawable.intrinsicWidth
            val actualH = drawable.intrinsicHeight

            val scaledW =
                (actualW * scale).roundToInt()
            val scaledH =
                (actualH * scaleY).roundToInt()

            // Get the image's top left points
            val imgL = max(transX, 0f)
            val imgT = max(transY, 0f)
            val imgR = min(scaledW + imgL, width.toFloat())
            val imgB = min(scaledH + imgT, height.toFloat())

            return RectF(
                imgL,
                imgT,
                imgR,
                imgB
            )
        }

    /**
     * Crop box in displayed-bitmap pixels. Example: LEFT 120, transX 20 and scaleX 0.5 give x =
     * 200. The width is capped at bm.width - x so it cannot run past the bitmap's right side.
     */
    private val croppedImage: Rect?
        get() {
            val image = mImageView ?: return null
            val drawable = image.drawable ?: return null

            // Get image matrix values and place them in an array
            val f = FloatArray(9).apply {
                if (image is TouchImageView) {
                    (image as TouchImageView).imageMatrix.getValues(this)
                } else {
                    image.imageMatrix?.getValues(this)
                }
            }

            // Extract the scale values using the constants (if aspect ratio maintained, scaleX == scaleY)
            val scaleX = f[Matrix.MSCALE_X]
            val scaleY = f[Matrix.MSCALE_Y]

            // Get the translation (location)
            val transX = f[Matrix.MTRANS_X]
            val transY = f[Matrix.MTRANS_Y]

            // Get the dimensions of the bitmap
            val d = drawable.current as BitmapDrawable
            val bm = d.bitmap

            //Calculate top left points of the crop box (which acts as a source rect)
            val x = (AspectRatio.LEFT.value - transX) / scaleX
            val y = (AspectRatio.TOP.value - transY) / scaleY

            //Calculate the dimensions of the crop relative to the original bitmap
            val actualW = min(
                AspectRatio.maxWidth() / scaleX, bm.width - x
            )
            val actualH = min(
                AspectRatio.maxHeight() / scaleY, bm.height - y
            )

            // The right and bottom slots carry the width and height, not edges. cropAndDeliver
            // reads them that way.
            return Rect(
                x.toInt(),
                y.toInt(),
                actualW.toInt(),
                actualH.toInt()
            )
        }

    /**
     * aspectX and aspectY are kept positive by setAspectRatio and start at 1. Example: 16:9 gives
     * about 1.78.
     */
    private fun getTargetAspectRatio(): Float {
        return aspectX.toFloat() / aspectY.toFloat()
    }

    /**
     * The overlay is painted first so that the guidelines, border and corner dots sit on top of
     * the dimming.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (canvas == null) return
        drawOverlay(canvas)
        drawGuidelines(canvas)
        drawBorder(canvas)
        drawCornerHandles(canvas)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        if (!isEnabled) return super.onTouchEvent(event)

        val x = event.x
        val y = event.y

        // The handle is chosen on DOWN, moved on MOVE and released on UP or CANCEL. A MOVE without
        // a prior DOWN does nothing, because activeHandle is null.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isDragging = true
                startSelection(x, y)
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isDragging = false
                activeCorner = -1
                clearActiveHandle()
            }

            MotionEvent.ACTION_MOVE -> {
                moveSelection(x, y)
                // Stops a scrolling parent from taking over the gesture while a handle is being
                // dragged.
                parent.requestDisallowInterceptTouchEvent(true)
            }

            else -> return super.onTouchEvent(event)
        }
        // Returning true for DOWN is what makes Android deliver the following MOVE and UP events
        // to this view.
        return true
    }

    /**
     * Moves the active handle to the touch point, keeping the target aspect ratio
     * when the aspect ratio is fixed.
     */
    fun moveSelection(currentX: Float, currentY: Float) {
        val handle = activeHandle ?: return

        // Calculate the new handle position
        val newX = currentX + touchOffset.x
        // The new point is the finger position shifted by the offset stored in startSelection.
        val newY = currentY + touchOffset.y

        // Both paths pass cropRect as the bounds for the move. The ratio path also passes
        // aspectX/aspectY.
        if (fixedAspectRatio) {
            handle.onMoveWithRatio(
                newX,
                newY,
                getTargetAspectRatio(),
                cropRect,
                snapRadius
            )
        } else {
            handle.onMove(
                newX,
                newY,
                cropRect,
                snapRadius
            )
        }
        invalidate()
    }

    /**
     * Update crop rect to fit current aspect ratio
     */
    fun fitRectToAspect(cropRect: RectF) {
        // Keeps the full size along the limiting side and centres the other side. Example: for a
        // 400×200 rect centred at x = 300 and an ideal width of 200, LEFT becomes 200 and RIGHT
        // 400, while TOP and BOTTOM keep the rect's edges.
        val bitmapAspectRatio = AspectRatioUtil.ratioOf(cropRect)
        val targetAspectRatio = getTargetAspectRatio()

        if (bitmapAspectRatio > targetAspectRatio) {
            // wider image, use height
            val idealWidth =
                AspectRatioUtil.widthFor(cropRect.height(), getTargetAspectRatio())
            val deltaXPrunePercentage = (0f * idealWidth)
            val deltaYPrunePercentage = (0f * cropRect.height())
            AspectRatio.LEFT.value = cropRect.centerX() - idealWidth / 2 + deltaXPrunePercentage
            AspectRatio.TOP.value = cropRect.top + deltaYPrunePercentage
            AspectRatio.RIGHT.value = cropRect.centerX() + idealWidth / 2 - deltaXPrunePercentage
            AspectRatio.BOTTOM.value = cropRect.bottom - deltaYPrunePercentage
        } else {
            // taller, use width
            val idealHeight =
                AspectRatioUtil.heightFor(cropRect.width(), getTargetAspectRatio())
            val deltaXPrunePercentage = (0f * cropRect.width())
            val deltaYPrunePercentage = (0f * idealHeight)
            AspectRatio.LEFT.value = cropRect.left + deltaXPrunePercentage
            AspectRatio.TOP.value = cropRect.centerY() - idealHeight / 2 + deltaYPrunePercentage
            AspectRatio.RIGHT.value = cropRect.right - deltaXPrunePercentage
            AspectRatio.BOTTOM.value = cropRect.centerY() + idealHeight / 2 - deltaYPrunePercentage
        }
    }

    /**
     * Redraws only when a handle was actually held.
     */
    fun clearActiveHandle() {
        if (activeHandle != null) {
            activeHandle = null
            invalidate()
        }
    }

    /**
     * Draw dynamic grid lines while crop region is being modified
     */
    fun drawGuidelines(canvas: Canvas) {
        // Each line sits one third of the box's maxWidth or maxHeight in from a side, so two
        // vertical and two horizontal lines split the box into a 3×3 grid.
        if (isDragging) {
            // get crop box bounds in view
            val left = AspectRatio.LEFT.value
            val top = AspectRatio.TOP.value
            val right = AspectRatio.RIGHT.value
            val bottom = AspectRatio.BOTTOM.value

            // draw vertical lines
            var thirdH = (AspectRatio.maxWidth() / 3)
            var x = left + thirdH
            canvas.drawLine(x, top, x, bottom, guidelinePaint)
            x = right - thirdH
            canvas.drawLine(x, top, x, bottom, guidelinePaint)

            // draw horizontal lines
            val thirdP = (AspectRatio.maxHeight() / 3)
            var y = top + thirdP
            canvas.drawLine(left, y, right, y, guidelinePaint)
            y = bottom - thirdP
            canvas.drawLine(left, y, right, y, guidelinePaint)
        }
    }

    /**
     * Writes the box edges from the rect, fitting them to the ratio first when the ratio is fixed.
     */
    fun updateCropRect(rect: RectF) {
        if (fixedAspectRatio) {
            fitRectToAspect(rect)
        } else {
            val deltaXPrunePercentage = (0f * rect.width())
            val deltaYPrunePercentage = (0f * rect.height())
            AspectRatio.LEFT.value = rect.left + deltaXPrunePercentage
            AspectRatio.TOP.value = rect.top + deltaYPrunePercentage
            AspectRatio.RIGHT.value = rect.right - deltaXPrunePercentage
            AspectRatio.BOTTOM.value = rect.bottom - deltaYPrunePercentage
        }
    }

    fun drawCornerHandles(canvas: Canvas) {

        // Get the drawing area
        val rLeft = AspectRatio.LEFT.value
        val rTop = AspectRatio.TOP.value
        val rRight = AspectRatio.RIGHT.value
        val rBottom = AspectRatio.BOTTOM.value

        // Example: with cornerRadius 10, the held corner is drawn with radius 25 and the others
        // with 10.
        var radius1 = cornerRadius
        if (activeCorner == 1) radius1 *= 2.5f
        canvas.drawCircle(rLeft, rTop, radius1, cornerPaint)

        var radius2 = cornerRadius
        if (activeCorner == 2) radius2 *= 2.5f
        canvas.drawCircle(rRight, rTop, radius2, cornerPaint)

        var radius3 = cornerRadius
        if (activeCorner == 3) radius3 *= 2.5f
        canvas.drawCircle(rLeft, rBottom, radius3, cornerPaint)

        var radius4 = cornerRadius
        if (activeCorner == 4) radius4 *= 2.5f
        canvas.drawCircle(rRight, rBottom, radius4, cornerPaint)

    }

    /**
     * Any exception other than out-of-memory, including a missing or non-bitmap drawable, is
     * reported through onEditEvent with the crop_min string. A missing crop or image returns
     * silently.
     */
    fun cropAndDeliver() {
        try {
            // step 1: get cropped portion of displayed image given the crop view
            val crop = croppedImage ?: return

            // check if listener is set up
            val callback = mIAlbumEditResultListener
            val original = callback?.currentImage ?: return

            // The original may be larger than the displayed bitmap. Each axis is scaled by its own
            // ratio.
            val h1 = original.height
            val w1 = original.width

            // step 2: find map scale of crop portion wrt actual displayed bitmap
            val d = mImageView?.drawable?.current as BitmapDrawable
            val viewBmp = d.bitmap
            val h2 = viewBmp.height
            val w2 = viewBmp.width

            // step 3: get ratio wrt original bitmap
            val x = crop.top * h1 / h2
            // x holds the vertical offset and y the horizontal one, and createBitmap below
            // receives them as (y, x), so left and top land in the right place. Multiplying before
            // dividing truncates only once. Example: a 4000-wide original, a 1000-wide display and
            // crop.left 100 give 400.
            val y = crop.left * w1 / w2
            val w = crop.right * w1 / w2
            val h = crop.bottom * h1 / h2

            var realCrop: Bitmap?
            try {
                realCrop = Bitmap.createBitmap(
                    original, y, x, w, h
                )
            } catch (outOfMemory: OutOfMemoryError) {
                // Falls back to a lower-memory copy. A null result produces the low_memory_warning
                // event instead of a result.
                val safeImage =
                    createSafeBitmap(w, h, original, y, x)
                if (safeImage == null)
                    mIAlbumEditResultListener?.apply {
                        onEditEvent(context.getString(R.string.low_memory_warning))
                    }
                else
                    mIAlbumEditResultListener?.apply {
                        onEditResult(safeImage)
                    }
                return
            }

            // step 4: deliver the cropped bitmap
            mIAlbumEditResultListener?.apply {
                onEditResult(realCrop)
            }
        } catch (e: Exception) {
            mIAlbumEditResultListener?.apply {
                onEditEvent(context.getString(R.string.crop_min))
            }
        }
    }

    /**
     * Drawing the source at (-x, -y) places the requested region at the new bitmap's origin. The
     * RGB_565 format drops alpha.
     */
    fun createSafeBitmap(
        width: Int, height: Int,
        originalBitmap: Bitmap,
        x: Int, y: Int
    ): Bitmap? {
        var result: Bitmap? = null
        try {
            result = Bitmap.createBitmap(
                width,
                height,
                Bitmap.Config.RGB_565
            )
            // result is already assigned here, so a failure while drawing returns the blank or
            // partly drawn bitmap rather than null. Only a failed allocation returns null.
            val c = Canvas(result)
            c.drawBitmap(originalBitmap, -x.toFloat(), -y.toFloat(), null)
        } catch (e: OutOfMemoryError) {
            e.printStackTrace()
        } catch (e: Throwable) {
            // Any other failure returns what was created so far
        }
        return result
    }

    fun drawBorder(canvas: Canvas) {
        canvas.drawRect(
            AspectRatio.LEFT.value, AspectRatio.TOP.value,
            AspectRatio.RIGHT.value, AspectRatio.BOTTOM.value, borderPaint
        )
    }

    fun drawOverlay(canvas: Canvas) {
        val displayRect = cropRect

        val left = AspectRatio.LEFT.value
        val top = AspectRatio.TOP.value
        val right = AspectRatio.RIGHT.value
        val bottom = AspectRatio.BOTTOM.value

        // Draw rectangles around the crop area
        canvas.drawRect(
            displayRect.left,
            displayRect.top,
            displayRect.right + 1,
            top,
            overlayPaint
        )
        // The top and bottom bands span the full width of cropRect. The side bands fill only
        // between top and bottom, so no area is dimmed twice.
        canvas.drawRect(
            displayRect.left,
            bottom,
            displayRect.right + 1,
            displayRect.bottom,
            overlayPaint
        )
        canvas.drawRect(
            displayRect.left,
            top,
            left,
            bottom,
            overlayPaint
        )
        canvas.drawRect(
            right,
            top,
            displayRect.right + 1,
            bottom,
            overlayPaint
        )
    }

    /**
     * Starts moving the crop handle nearest to the touch, if there is one.
     */
    fun startSelection(x: Float, y: Float) {

        // Get edges
        val rLeft = AspectRatio.LEFT.value
        // Edges are read before findHandle so that the hit test and computeOffset both use the
        // same box.
        val rTop = AspectRatio.TOP.value
        val rRight = AspectRatio.RIGHT.value
        val rBottom = AspectRatio.BOTTOM.value

        // Get the closest handle (edge) to the current touch
        activeHandle = CropHandleUtils.findHandle(
            x, y, rLeft, rTop, rRight, rBottom, targetRadius
        )

        // Only the four corner handles set activeCorner. Any other handle, or none, leaves it at
        // -1.
        when (activeHandle) {
            CropEdge.TOP_LEFT -> activeCorner = 1
            CropEdge.TOP_RIGHT -> activeCorner = 2
            CropEdge.BOTTOM_LEFT -> activeCorner = 3
            CropEdge.BOTTOM_RIGHT -> activeCorner = 4
            else -> activeCorner = -1
        }

        // No closest edge was found
        if (activeHandle == null) {
            return
        }

        // Fills touchOffset for the upcoming moveSelection calls.
        CropHandleUtils.computeOffset(
            activeHandle!!,
            x, y,
            rLeft, rTop, rRight, rBottom,
            touchOffset
        )
        invalidate()
    }

    /**
     * Restarts the crop box from the image bounds, fitted to the ratio when fixed.
     */
    fun reset() {
        // Discards the current box. The result is fitted to the ratio only when fixedAspectRatio
        // is true.
        cropRect = bitmapRect
        updateCropRect(cropRect)
        invalidate()
    }

    /**
     * Sets the aspect ratio that is kept while the aspect ratio is fixed.
     *
     * @param aspectRatioX int: the X-value of the aspect ratio; numerator
     *
     * @param aspectRatioY int: the Y-value of the aspect ratio; denominator
     */
    fun setAspectRatio(aspectRatioX: Int, aspectRatioY: Int) {
        // Zero or negative values throw IllegalArgumentException before anything changes.
        require(!(aspectRatioX <= 0 || aspectRatioY <= 0)) { "Cannot set aspect ratio value to a number less than or equal to 0." }
        aspectX = aspectRatioX
        aspectY = aspectRatioY

        // With a free ratio, the new values only take effect once the ratio is fixed.
        if (fixedAspectRatio) {
            invalidate()
            requestLayout()

            cropRect = bitmapRect
            updateCropRect(cropRect)
        }
    }
}
