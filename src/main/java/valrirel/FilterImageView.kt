package valrirel

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.View

/**
 * A custom view for image with brightness and mask filtering support.
 * @param baseBitmap currently loaded bitmap
 * @param colorFilter brightness color filter
 * @param maskBitmap mask bitmap
 * @param overlayBitmap overlay bitmap
 * @param originalMode boolean if original mode is triggered
 * @param paint paint object to render images
 * @param rectComputed boolean if rect is computed for frame
 * @param xfermode transfer mode
 * @param srcRect bitmap rect
 * @param destRect destination rect for drawing into view
 * @param brightness brightness level
 */

class FilterImageView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    @JvmField var baseBitmap: Bitmap? = null
    @JvmField var colorFilter: ColorMatrixColorFilter? = null
    @JvmField var maskBitmap: Bitmap? = null
    @JvmField var overlayBitmap: Bitmap? = null
    @JvmField var originalMode = false

    /**
     * Shared by onDraw and renderToBitmap, so it is reset before every draw.
     */
    @JvmField val paint = Paint()

    @JvmField var rectComputed = false

    @JvmField val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_ATOP)

    @JvmField val destRect = Rect()
    @JvmField val srcRect = Rect()

    /**
     * In setBrightness, 50 gives a scale of 1.0, which leaves colors unchanged.
     */
    @JvmField var brightness = 50

    /**
     * The effect filter set by setFilter, drawn once applyFilter is called.
     */
    @JvmField var effectFilter: ColorMatrixColorFilter? = null

    init {
        enableDrawing()
    }

    public override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val base = baseBitmap ?: return

        // Computed on the first draw that has a bitmap, and kept until setBitmap or
        // releaseResources clears rectComputed.
        if (!rectComputed) {
            rectComputed = true

            destRect.setEmpty()

            var originalAspect = 1.0f * base.height / base.width

            val h = bottom - top
            val w = right - left
            val viewAspect = 1.0f * h / w

            // Example: an 800x400 view with a 500x1000 bitmap (aspect 2.0) gives a 300 margin on
            // each side, leaving a 200-wide strip.
            if (viewAspect <= originalAspect) {
                // Height fits, center horizontally
                val viewWidth = ((w - h / originalAspect) / 2).toInt()
                destRect.set(viewWidth, 0, w - viewWidth, h)

            } else {
                // Width fits, center vertically
                val viewHeight = (h - w * originalAspect).toInt() / 2
                destRect.set(0, viewHeight, w, h - viewHeight)
            }
        }

        // Draws only the base, with no brightness filter, mask or overlay.
        if (originalMode) {
            paint.reset()
            canvas.drawBitmap(base, srcRect, destRect, paint)
            return
        }

        // The layer keeps DST_ATOP compositing against the filtered base alone, not against
        // anything already on the canvas.
        val sc = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null)

        paint.reset()
        paint.colorFilter = colorFilter
        canvas.drawBitmap(base, srcRect, destRect, paint)

        paint.reset()
        paint.xfermode = xfermode
        // DST_ATOP keeps the layer's pixels only where this bitmap has alpha. The result takes the
        // bitmap's alpha.
        if (maskBitmap !== null) canvas.drawBitmap(maskBitmap!!, srcRect, destRect, paint)
        // With no overlay, the base is composited again, so the result takes the base's own alpha.
        if (overlayBitmap != null) canvas.drawBitmap(overlayBitmap!!, srcRect, destRect, paint)
        else canvas.drawBitmap(base, srcRect, destRect, paint)

        canvas.restoreToCount(sc)
    }

    /**
     * Resets and sets bitmap
     * @param bitmap source bitmap, a mutable copy of it is kept
     */

    fun setBitmap(bitmap: Bitmap) {
        // Keeps a mutable ARGB_8888 copy and recycles the previous copy, never the caller's
        // bitmap.
        if (baseBitmap != bitmap) {
            baseBitmap?.recycle()
            baseBitmap = null
            baseBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
            srcRect.setEmpty()
            srcRect.set(0, 0, bitmap.width, bitmap.height)
            rectComputed = false
        }
    }

    /**
     * Sets brightness value and rebuilds the brightness color filter
     * @param brightness brightness level
     */

    fun setBrightness(brightness: Int) {
        this.brightness = brightness

        // Example: 0 gives about 0.21, 50 gives 1.0, and 100 gives about 1.79. Alpha stays at
        // scale 1.
        val level = (27 + brightness * 2.0f) / 127

        val colorMatrix = ColorMatrix()
        colorMatrix.setScale(level, level, level, 1F)
        colorFilter = ColorMatrixColorFilter(colorMatrix)

        invalidate()
    }

    /**
     * Sets mask bitmap
     * @param mask mask bitmap
     */

    fun setMaskBitmap(mask: Bitmap) {
        maskBitmap = mask
    }

    /**
     * Sets overlay bitmap for drawing on top
     * @param overlay overlay bitmap
     */

    fun setOverlay(
            overlay: Bitmap?,
            newBrightness: Int = this.brightness,
            minBrightness: Int = 0,
    ) {
        // Rebuilds the filter only when the value changes, using the same formula as
        // setBrightness.
        if (newBrightness != this.brightness) {
            this.brightness = newBrightness
            val level = (27 + newBrightness * 2.0f) / 127
            val colorMatrix = ColorMatrix()
            colorMatrix.setScale(level, level, level, 1F)
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
        // The view recycles the overlay it holds before replacing it, so an overlay passed in here
        // becomes owned by the view.
        if (overlay !== overlayBitmap && overlayBitmap?.isRecycled == false) {
            overlayBitmap?.recycle()
            overlayBitmap = null
        }
        overlayBitmap = overlay
        invalidate()
    }

    /**
     * Drops the blur overlay and brings the brightness back to 50.
     */
    fun resetBlur() = setOverlay(null, 50)

    fun releaseResources() {
        // The mask is left to its owner. Bitmaps that are already recycled are skipped.
        if (baseBitmap?.isRecycled == false) {
            baseBitmap?.recycle()
            baseBitmap = null
        }
        if (overlayBitmap?.isRecycled == false) {
            overlayBitmap?.recycle()
            overlayBitmap = null
        }
        colorFilter = null
        // Forces the next draw to compute the destination rect again.
        rectComputed = false
    }

    fun enableDrawing() {
        setWillNotDraw(false)
    }

    /**
     * Enables original image mode
     */

    fun enableOriginal() {
        originalMode = true
        invalidate()
    }

    /**
     * Disables original image mode
     */

    fun disableOriginal() {
        originalMode = false
        invalidate()
    }

    /**
     * Renders the image with filters to a bitmap
     */

    fun renderToBitmap(): Bitmap? {
        // Renders at the bitmap's own size, ignoring view size, destRect and originalMode.
        val bmp = baseBitmap ?: return null
        val bitmap = Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
    
        val sc = canvas.saveLayer(0F, 0F, bmp.width.toFloat(), bmp.height.toFloat(), null)

        paint.reset()
        paint.colorFilter = colorFilter
        canvas.drawBitmap(bmp, 0F, 0F, paint)
    
        paint.reset()
        paint.xfermode = xfermode
        if (maskBitmap !== null) canvas.drawBitmap(maskBitmap!!, 0F, 0F, paint)
        if (overlayBitmap != null) canvas.drawBitmap(overlayBitmap!!, 0F, 0F, paint)
        else canvas.drawBitmap(bmp, 0F, 0F, paint)
    
        canvas.restoreToCount(sc)
    
        return bitmap
    }

    /**
     * Loads the picture at the uri as the base bitmap.
     */
    fun setImage(uri: Uri) {
        val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) } ?: return
        setBitmap(bitmap)
        rectComputed = false
        invalidate()
    }

    /**
     * Chooses the effect filter; null clears it on the next applyFilter.
     */
    fun setFilter(filter: ColorMatrixColorFilter?) {
        effectFilter = filter
    }

    /**
     * Draws the picture through the chosen effect filter.
     */
    fun applyFilter() {
        colorFilter = effectFilter
        invalidate()
    }

    /**
     * The view's picture as shown, filter included, at the view's size.
     */
    fun capture(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }
}
