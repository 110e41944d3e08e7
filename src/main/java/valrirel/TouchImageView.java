/*
 * A zoomable, pannable and rotatable image view that draws its own bitmap through a transform
 * matrix instead of through the ImageView's own drawable. Each touch event goes first to a scale
 * detector and then to a gesture detector, whose callbacks on this class change the shared
 * `matrix`. `onDraw` applies that matrix and records the image's on-screen rectangle in
 * `displayRect`, which the zoom and pan code then reads. The four animators are Runnables that
 * re-post themselves on the view until stopped. Nothing is fitted before the first layout, which
 * computes `baseMatrix`, `baseScale` and `maxZoom`.
 */
package valrirel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ScaleGestureDetectorCompat;

/**
 * Implements the three detector listener interfaces itself, so the detectors built in init call
 * straight back into this view.
 */
@SuppressLint("NewApi")
public class TouchImageView extends AppCompatImageView
		implements GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener,ScaleGestureDetector.OnScaleGestureListener {

	// 处理裁剪的情况
	private static final int sCROP_NONE = 0;
	/**
	 * With CENTER_CROP, sCROP_CENTER makes computeBaseScale zoom the fitted image about the view
	 * center and keep that as the base. sCROP_NONE makes fitImage use a plain scale with no
	 * translation, which pins the image to the top-left corner.
	 */
	private static final int sCROP_CENTER = 1;

	/**
	 * Down position of the second tap, used only in quick-scale mode to measure how far the finger
	 * has dragged since.
	 */
	public float downX, downY;

	/**
	 * Set by a double tap and cleared by handleDoubleTap, or by a drag past the touch slop. While
	 * it is set, all three scale callbacks ignore the gesture.
	 */
	public boolean doubleTapPending;
	/**
	 * Set when a pinch ends with `scaling` still true. The next handleDoubleTap then skips its
	 * animation once and clears the flag.
	 */
	public boolean doubleTapZooming;
	public GestureDetectorCompat gestureDetector;
	/**
	 * Static, so every instance shares the value written by the most recent init. It holds the
	 * square so the distance check needs no square root.
	 */
	public static int touchSlopSquare;
	/**
	 * canScale stays false until the first onLayout, and updateImage does nothing before then
	 * because the view has no size to fit against.
	 */
	public boolean scaling, canScale;
	public ScaleGestureDetector scaleDetector;
	/**
	 * Zoom level at which the image fits according to scaleType. Zero means not yet computed, and
	 * it forces a refit in updateImage.
	 */
	public float baseScale;
	public ZoomAnimator zoomAnimator;
	public OnClickListener clickListener;
	public boolean zoomEnabled;
	public Matrix matrix = new Matrix();
	public DragListener dragListener;
	public float lastX, lastY;
	/**
	 * minScale and maxScale are static, so setZoomLevel changes the limit for every instance. Each
	 * view only picks it up in its next computeBaseScale.
	 */
	public static float minScale = 0.8f;
	public static float maxScale = 4.0f;
	/**
	 * Upper zoom limit. zoomTo lets a pinch reach 1.5 times this value and then animates back
	 * down.
	 */
	public float maxZoom;
	public FlingRunner flingRunner;
	public ScrollAnimator scrollAnimator;
	public RotateAnimator rotateAnimator;
	public TapListener tapListener;
	public boolean quickScaleEnabled;

	public Matrix baseMatrix = new Matrix();
	/**
	 * After updateImage this refers to the same object as `matrix`, so later edits to `matrix`
	 * appear at the next draw. While it is null, onDraw draws the image untransformed.
	 */
	public Matrix drawMatrix;
	public Drawable drawable;
	public ScaleType scaleType = ScaleType.FIT_CENTER;

	/**
	 * When mask is set and not recycled, onDraw composites the photo through it, and `paint` and
	 * `xfermode` must then be non-null (setMask creates both).
	 */
	public Bitmap mask;
	public RectF maskBounds;
	public Paint paint;
	public PorterDuffXfermode xfermode;

	public RectF imageRect = new RectF();
	public RectF viewRect = new RectF();

	/**
	 * Height in pixels forced by onMeasure. -1 means normal measuring.
	 */
	public int fixedHeight = -1;
	public boolean doubleTapZoomEnabled = true;

	public int cropState = sCROP_NONE;

	/**
	 * Screen-space bounds of the image after the current matrix. onDraw, translateBounded,
	 * fixTranslation and the scroll checks refresh it, and the double-tap and overshoot focus math
	 * read it.
	 */
	public RectF displayRect = new RectF();

	/**
	 * Scratch buffer reused by getScale and the scroll checks to avoid allocating on each call.
	 */
	public float[] matrixValues = new float[9];

	public boolean firstLayout = true;

	/**
	 * Accumulated rotation in degrees about the view center. zoomTo removes it before scaling and
	 * puts it back afterwards.
	 */
	public float rotation;
	public float rotationScale;

	public float fitScale;

	public boolean canScaleDefault = true;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * Animates the zoom linearly from startScale to endScale around a fixed focus point, one step
	 * per posted frame.
	 */
	public static class ZoomAnimator implements Runnable {
		public final TouchImageView view;
		public long startTime;
		public float focusX, focusY;
		public float startScale, endScale, scaleStep;
		public boolean growing, running, stopped;

		public ZoomAnimator(TouchImageView view) {
			this.view = view;
		}

		public static boolean isRunning(ZoomAnimator zoomAnimator) {
			return zoomAnimator.running;
		}

		/**
		 * Ignored while an animation runs. scaleStep is the change per millisecond, so every zoom
		 * lasts about 200 ms whatever its size. For example, going from 1 to 3 gives 0.01 per ms,
		 * so the scale is 2 after 100 ms.
		 */
		public boolean start(float startScale, float endScale, float focusX, float focusY) {
			if (running) return false;
			this.focusX = focusX;
			this.focusY = focusY;
			this.endScale = endScale;
			startTime = System.currentTimeMillis();
			this.startScale = startScale;
			growing = endScale > startScale;
			scaleStep = (endScale - startScale) / 200;
			running = true;
			stopped = false;
			view.post(this);
			return true;
		}

		@Override public void run() {
			if (stopped) return;
			long t = System.currentTimeMillis() - startTime;
			float scale = startScale + scaleStep * t;
			view.zoomTo(scale, focusX, focusY);
			// The run ends once the computed scale reaches or passes endScale in the direction of
			// travel. It then snaps to endScale exactly. When startScale equals endScale, the
			// first frame ends it.
			if (scale == endScale || growing == scale > endScale) {
				view.zoomTo(endScale, focusX, focusY);
				stop();
			}
			if (!stopped) view.post(this);
		}

		public void stop() {
			running = false;
			stopped = true;
		}
	}

	/**
	 * Takes an absolute target scale and converts it into a relative postScale about the focus.
	 * The rotation is removed first so that getScale, which reads MSCALE_X, is not mixed with the
	 * cosine of the angle.
	 */
	public void zoomTo(float scale, float focusX, float focusY) {
		matrix.postRotate(-rotation, getWidth() / 2, getHeight() / 2);
		// The scale is clamped to between minScale and 1.5 times maxZoom.
		scale = Math.min(Math.max(scale, minScale), maxZoom * 1.5f);
		float prevScale = getScale();
		// Only when a zoom first crosses above maxZoom, this schedules a check 600 ms later that
		// animates back to maxZoom if the view is still past it.
		if(scale > maxZoom && prevScale <= maxZoom) {
			this.postDelayed(new Runnable() {
				@Override public void run() {
					float currentScale = getScale();
					if(currentScale > maxZoom) {
						float finalScale = maxZoom;
						float scaleRatio = finalScale / currentScale;
						// With r = maxZoom/current, left is the focus at which scaling by r puts
						// the image's left edge at x = 0, and right is the focus that puts its
						// right edge at the view width. For example, current 6 and max 4 give r =
						// 2/3, drawRatio 3 and viewRatio -2, so a left edge of -100 gives a focus
						// of 200, and 200 + (2/3)(-300) = 0.
						float drawRatio = 1 / (1 - scaleRatio);
						float viewRatio = 1 - drawRatio;
						float xFocus = getWidth() / 2;
						float yFocus = getHeight() / 2;
						float finalX, finalY;
						float left = displayRect.left * viewRatio;
						float top = displayRect.top * viewRatio;
						float right = displayRect.right * viewRatio + drawRatio * getWidth();
						float bottom = displayRect.bottom * viewRatio + drawRatio * getHeight();
						// When the range is valid, its midpoint balances both edges. Otherwise the
						// view center is clamped into the inverted range.
						if(right > left) {
							finalX = (right + left) / (float) 2;
						}
						else {
							finalX = Math.min(Math.max(right,  xFocus), left);
						}
						if(bottom > top) {
							finalY = (bottom + top) / (float) 2;
						}
						else {
							finalY = Math.min(Math.max(bottom, yFocus), top);
						}
						// release() sets the animator to null, so a check still pending after
						// release stops here.
						if (zoomAnimator == null) {
							return;
						}
						zoomAnimator.start(currentScale, finalScale, finalX, finalY);
					}
				}
			}, 600);
		}
		scale /= prevScale;
		matrix.postScale(scale, scale, focusX, focusY);
		matrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
		invalidate();
	}

	/**
	 * Turns the view by a given angle over about 300 ms. Each frame calls rotateBy(amount, false),
	 * which rebuilds the matrix for the new total angle.
	 */
	public static class RotateAnimator implements Runnable {
		public final TouchImageView view;
		public long lastTime;
		public float speed, angle, targetAngle;
		public boolean finished, running;

		public RotateAnimator(TouchImageView view) {
			this.view = view;
		}

		public void start(float angle) {
			if (running) return;
			targetAngle = angle;
			// Speed is in degrees per millisecond, so 90 degrees gives 0.3 per ms.
			speed = angle / 300;
			this.angle = 0;
			lastTime = -1;
			finished = false;
			running = true;
			view.post(this);
		}

		@Override public void run() {
			if (finished) return;
			if (angle != targetAngle) {
				long now = System.currentTimeMillis();
				// On the first frame the delta is 0, so that frame only records the time.
				long delta = lastTime != -1 ? now - lastTime : 0;
				float amount = speed * delta;
				boolean reachedMin = angle < targetAngle && angle + amount > targetAngle;
				boolean reachedMax = angle > targetAngle && angle + amount < targetAngle;
				// The last step is cut short so the angle lands exactly on targetAngle, which
				// makes the equality test below end the run.
				if (reachedMin || reachedMax) amount = targetAngle - angle;
				view.rotateBy(amount, false);
				angle += amount;
				if (angle == targetAngle) stop();
				lastTime = now;
			} else {
				stop();
			}
			if (!finished) view.post(this);
		}

		public void stop() {
			running = false;
			finished = true;
		}
	}

	/**
	 * Moves the image by a remaining offset (x, y) over roughly 100 ms, starting 250 ms after
	 * start().
	 */
	public static class ScrollAnimator implements Runnable {
		public final TouchImageView view;
		public float x, y;
		public long lastTime = -1;
		public boolean running, stopped;

		public ScrollAnimator(TouchImageView view) {
			this.view = view;
		}

		public boolean start(float x, float y) {
			if (running) return false;
			lastTime = -1;
			this.x = x;
			this.y = y;
			stopped = false;
			running = true;
			view.postDelayed(this, 250);
			return true;
		}

		@Override public void run() {
			if (stopped) return;
			long now = System.currentTimeMillis();
			float elapsed = lastTime != -1 ? now - lastTime : 0;
			// lastTime is set only on the first frame, so `elapsed` counts from the start of the
			// motion, not from the previous frame.
			if (lastTime == -1) lastTime = now;
			float dx, dy;
			final int interval = 100;
			final int step = 10;
			if (elapsed < interval) {
				// Each frame moves ten times the remaining offset divided by the milliseconds
				// left, capped at what remains. For example, x = 200 moves 20 at 0 ms, and
				// 180/50*10 = 36 at 50 ms. After 100 ms the whole remainder is moved.
				dx = x / (interval - elapsed) * step;
				dy = y / (interval - elapsed) * step;
				if (Math.abs(dx) > Math.abs(x) || Float.isNaN(dx)) dx = x;
				if (Math.abs(dy) > Math.abs(y) || Float.isNaN(dy)) dy = y;
			} else {
				dx = x;
				dy = y;
			}
			view.translateBounded(dx, dy);
			// The remainder drops by the requested step even when translateBounded clamps it, so
			// the run always ends.
			x -= dx;
			y -= dy;
			if (x == 0 && y == 0) stop();
			if (!stopped) view.post(this);
		}

		public void stop() {
			running = false;
			stopped = true;
		}
	}

	/**
	 * Slides the image with the fling velocity in pixels per second while decelerating at 20000
	 * px/s² along the velocity's direction.
	 */
	public static class FlingRunner implements Runnable {
		public final TouchImageView view;
		public long lastTime = -1;
		public float velocityX, velocityY;
		public float decelX, decelY;
		public boolean running, finished;
		public static boolean isRunning(FlingRunner runner) {
			return runner.running;
		}

		public FlingRunner(TouchImageView view) {
			this.view = view;
		}

		public boolean start(float vX, float vY) {
			if (running) return false;
			lastTime = -1;
			velocityX = vX;
			velocityY = vY;
			float vel = (float) Math.atan2(vY, vX);
			float vMaxAcc = 20000f;
			// Because the deceleration points along the velocity, both components reach zero
			// together. For example, (3000, 4000) gives decel (12000, 16000), and both components
			// stop after 0.25 s.
			decelX = (float) (vMaxAcc * Math.cos(vel));
			decelY = (float) (vMaxAcc * Math.sin(vel));
			finished = false;
			running = true;
			view.post(this);
			return true;
		}

		@Override public void run() {
			if (finished) return;
			long now = System.currentTimeMillis();
			float elapsed = lastTime != -1 ? (now - lastTime) / (float) 1000 : 0;
			int res = view.translateBounded(velocityX * elapsed, velocityY * elapsed);
			lastTime = now;
			float dd = decelX * elapsed;
			// A component whose next reduction would cross zero is set to zero instead of
			// reversing.
			if (Math.abs(velocityX) > Math.abs(dd)) {
				velocityX -= dd;
			} else {
				velocityX = 0;
			}
			dd = decelY * elapsed;
			if (Math.abs(velocityY) > Math.abs(dd)) {
				velocityY -= dd;
			} else {
				velocityY = 0;
			}
			// The run stops when both velocities are zero or when neither axis moved in full.
			// fixTranslation then pulls the image back inside the view.
			if ((velocityX == 0 && velocityY == 0) || res == 0) {
				stop();
				view.fixTranslation();
			} else if (res == 1) {
				float vMaxAcc = 20000f;
				decelX = velocityX > 0 ? vMaxAcc : -vMaxAcc;
				decelY = 0;
				velocityY = 0;
			} else if (res == 2) {
				float vMaxAcc = 20000f;
				decelX = 0;
				decelY = velocityY > 0 ? vMaxAcc : -vMaxAcc;
				velocityX = 0;
			}
			if (!finished) view.post(this);
		}

		public void stop() {
			running = false;
			finished = true;
		}
	}

	/**
	 * Creates the detectors with this view as their listener and creates one instance of each
	 * animator. touchSlopSquare is derived from the platform's scaled touch slop.
	 */
	public final void init() {
		Context context = getContext();
		int touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		touchSlopSquare = touchSlop * touchSlop;
		gestureDetector = new GestureDetectorCompat(context, this, null);
		scaleDetector = new ScaleGestureDetector(context, this);
		quickScaleEnabled = ScaleGestureDetectorCompat.isQuickScaleEnabled(scaleDetector);
		zoomAnimator = new ZoomAnimator(this);
		flingRunner = new FlingRunner(this);
		scrollAnimator = new ScrollAnimator(this);
		rotateAnimator = new RotateAnimator(this);
	}

	/**
	 * Only stores the type. It takes effect at the next fit, when a new image arrives or on the
	 * first layout.
	 */
	@Override public void setScaleType(ScaleType type) {
		scaleType = type;
		invalidate();
	}

	/**
	 * Returns this view's own drawable, not the one held by ImageView.
	 */
	@Override @Nullable public Drawable getDrawable() {
		return drawable;
	}

	/**
	 * Returns the fitted base transform, not the current zoomed and panned one.
	 */
	@Override public Matrix getImageMatrix() {
		return this.baseMatrix;
	}

	public Bitmap getPhoto() {
		if(drawable != null && (drawable instanceof BitmapDrawable)) {
			return ((BitmapDrawable)drawable).getBitmap();
		}
		return null;
	}

	public void setImage(Bitmap bitmap) {
		// reset starts true whenever the current drawable is not a BitmapDrawable, which includes
		// when there is none.
		boolean reset = !(drawable instanceof BitmapDrawable);
		if(drawable != null && drawable instanceof BitmapDrawable) {
			Bitmap current = ((BitmapDrawable)drawable).getBitmap();
			// Setting the same bitmap again returns without any work. A different bitmap clears
			// baseScale, and that alone makes updateImage refit.
			if(bitmap != current) {
				reset = bitmap != null && (drawable.getIntrinsicWidth() != bitmap.getWidth()
						|| drawable.getIntrinsicHeight() != bitmap.getHeight());
				baseScale = 0;
				drawable = null;
			}
			else {
				return;
			}
		}
		// A null bitmap leaves drawable null, so updateImage returns early and onDraw draws
		// nothing.
		if(drawable == null && bitmap != null) {
			drawable = new BitmapDrawable(this.getResources(), bitmap);
		}
		updateImage(reset);
		invalidate();
	}

	/**
	 * The drawable's bounds are set to its intrinsic size, so it draws in image pixels and the
	 * matrix alone maps it onto the view.
	 */
	public final void updateImage(boolean reset) {
		if (drawable == null || !canScale) {
			return;
		}

		int width = drawable.getIntrinsicWidth();
		int height = drawable.getIntrinsicHeight();
		drawable.setBounds(0, 0, width, height);

		if (reset || (baseScale == 0 && drawable != null && canScale)) {
			fitImage();
			computeBaseScale();
		}
		drawMatrix = matrix;
	}

	public final void computeBaseScale() {
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int imageWidth = getWidth();
		int imageHeight = getHeight();
		float scale = imageWidth / (float) drawableWidth;
		float scaleY = imageHeight / (float) drawableHeight;
		// For a 2000x1000 image in a 1000x1000 view, the horizontal ratio is 0.5 and the vertical
		// ratio is 1. FIT_CENTER gives 0.5, CENTER_CROP gives 1, and FIT_XY keeps the horizontal
		// ratio.
		switch (scaleType) {
			case CENTER:
				scale = 1;
				break;
			case CENTER_CROP:
				scale = Math.max(scale, scaleY);
				break;
			case CENTER_INSIDE:
				// Falls through to FIT_CENTER, whose min then leaves this value unchanged, so the
				// image is never enlarged.
				scale = Math.min(1, Math.min(scale, scaleY));
				scaleY = scale;
			case FIT_CENTER:
				scale = Math.min(scale, scaleY);
				break;
			case FIT_XY:
				break;
			default:
				throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
		}

		if (scaleType != null) {
			baseScale = scale;
		}
		else {
			if (drawableWidth < imageWidth && drawableHeight < imageHeight) {
				baseScale = 1;
			}
			else {
				baseScale = getScale();
			}
		}

		// maxZoom is never below maxScale. For example, baseScale 0.5 with maxScale 4 gives max(2,
		// 4) = 4.
		maxZoom = Math.max(baseScale * maxScale, maxScale);

		// Here the matrix already holds fitImage's fitted transform. zoomTo scales it to the crop
		// scale about the center, and that becomes the base that resetMatrix returns to.
		if(scaleType != null && scaleType == ImageView.ScaleType.CENTER_CROP && cropState == sCROP_CENTER) {
			zoomTo(scale, imageWidth / 2, imageHeight / 2);
			baseMatrix.set(matrix);
		}
	}

	public final float getRotatedWidth(float angle) {
		return rotatedWidth(angle, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	public final float rotatedWidth(float angle, float w, float h) {
		Log.d("PhotoView", "getRotatedWidth angle - " + angle + ", w " + w + ", h " + h);
		// Any angle that does not round to a multiple of 180 swaps width and height, 45 degrees
		// included.
		return Math.round(angle) % 180 != 0 ? h : w;
	}

	public final float getRotatedHeight(float angle) {
		return rotatedHeight(angle, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
	}

	public final float rotatedHeight(float angle, float w, float h) {
		Log.d("PhotoView", "getRotatedHeight angle - " + angle + ", w " + w + ", h " + h);
		return Math.round(angle) % 180 != 0 ? w : h;
	}

	/**
	 * Stops a running fling or settle scroll so that a new touch takes hold of the image where it
	 * is.
	 */
	@Override public boolean onDown(MotionEvent e) {
		if (zoomEnabled) {
			flingRunner.stop();
			scrollAnimator.stop();
		}
		return true;
	}

	@Override public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override public void onShowPress(MotionEvent e) {
	}

	@Override public void onLongPress(MotionEvent e) {
	}

	/**
	 * A tap counts as a click only when `scaling` is not set. The tap listener fires either way,
	 * and the tap clears the scaling flag.
	 */
	@Override public boolean onSingleTapConfirmed(MotionEvent e) {
		if (clickListener != null && !scaling) {
			clickListener.onClick(this);
		}
		if (tapListener != null) tapListener.onTap();
		scaling = false;
		return true;
	}

	@Override public boolean onDoubleTap(MotionEvent e) {
		doubleTapPending = true;
		// Without quick scale, the zoom happens on the second tap's down. With quick scale, it
		// waits for the up in onDoubleTapEvent, so a drag after the double tap can cancel it.
		if (!quickScaleEnabled) return handleDoubleTap(e);
		return false;
	}

	@Override public boolean onDoubleTapEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (quickScaleEnabled) {
				downX = e.getX();
				downY = e.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			return quickScaleEnabled && handleDoubleTap(e);
		case MotionEvent.ACTION_MOVE:
			if (quickScaleEnabled && doubleTapPending) {
				int deltaX = (int) (e.getX() - downX);
				int deltaY = (int) (e.getY() - downY);
				int distance = (deltaX * deltaX) + (deltaY * deltaY);
				// For example, a slop of 8 gives 64, so a 6-by-6 drag (72) clears the pending
				// double tap and the up then zooms nothing.
				if (distance > touchSlopSquare) {
					doubleTapPending = false;
				}
			}
			break;
		}
		return false;
	}

	public final boolean handleDoubleTap(MotionEvent e) {
		boolean handled = false;
		if (doubleTapZoomEnabled && zoomEnabled && doubleTapPending) {
			if (!doubleTapZooming) {
				float scale = getScale();
				float targetZoom = baseScale;
				float focusX;
				float focusY;
				// When zoomed in beyond the base, the view zooms back out to baseScale around the
				// focus f that solves f + r(c - f) = W/2, which lands the image center c at the
				// view center.
				if(scale > baseScale) {
					float scaleRatio = targetZoom / scale;
					float dx = getWidth() / 2 - displayRect.centerX() * scaleRatio;
					float viewRatio = (1 - scaleRatio);
					focusX = dx / viewRatio;
					float dy = getHeight() / 2 - scaleRatio * displayRect.centerY();
					focusY = dy / viewRatio;
				}
				else {
					// When at or below the base, the target is twice the current scale, clamped
					// between baseScale and maxZoom.
					targetZoom = Math.min(maxZoom, Math.max(baseScale, scale * 2));
					float dx = (getWidth() - displayRect.width()) / (targetZoom / scale);
					float dy = (getHeight() - displayRect.height()) / (targetZoom / scale);
					// The tap point is clamped to lie at least dx inside the image edges. If the
					// image is too narrow for that, its center is used. For example, a view width
					// of 1000, an image width of 500 and ratio 2 give dx = 250, so 500 <= 500 and
					// the center is used.
					focusX = displayRect.width() <= 2 * dx ? displayRect.centerX() : Math.min(Math.max(displayRect.left + dx, e.getX()), displayRect.right - dx);
					focusY = displayRect.height() <= 2 * dy ? displayRect.centerY() : Math.min(Math.max(displayRect.top + dy, e.getY()), displayRect.bottom - dy);
				}
				zoomAnimator.start(scale, targetZoom, focusX, focusY);
				handled = true;
			}
			doubleTapZooming = false;
		}
		doubleTapPending = false;
		return handled;
	}

	@Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Scroll distances are the previous point minus the current one, so they are negated to
		// move the image with the finger. Panning is blocked during a zoom animation.
		if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) translateBounded(-distanceX, -distanceY);
		return true;
	}

	@Override public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		canScale = true;
		checkFirstLayout(changed);
	}

	@Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Measures with fixedHeight as an AT_MOST limit, then forces the measured height to
		// exactly fixedHeight.
		if (fixedHeight != -1) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST));
			setMeasuredDimension(getMeasuredWidth(), fixedHeight);
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
			flingRunner.start(velocityX, velocityY);
		}
		return true;
	}

	public void setDownListner(DragListener listener) {
		this.dragListener = listener;
	}


	@Override @SuppressLint("ClickableViewAccessibility") public boolean onTouchEvent(MotionEvent event) {
		if (scaleDetector == null || gestureDetector == null) return true;
		scaleDetector.onTouchEvent(event);
		// The gesture detector runs before the switch below. A fling begun by this ACTION_UP is
		// therefore already running when the switch checks FlingRunner.
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (dragListener != null) {
				lastX = event.getX();
				lastY = event.getY();
				dragListener.onDragStart(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragListener != null) {
				dragListener.onDrag(event.getX() - lastX, event.getY() - lastY);
			}
			// Positions are updated on every move even with no listener, so onDrag always reports
			// the step since the previous event.
			lastX = event.getX();
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// When no fling took over, the release snaps or scrolls the image back within the
			// view's bounds.
			if (!FlingRunner.isRunning(flingRunner)) {
				fixTranslation();
			}
			if (dragListener != null) {
				dragListener.onDragEnd();
			}
			break;
		}

		return true;
	}

	@Override public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning false while a double tap is pending makes the detector ignore this pinch.
		if (doubleTapPending) return false;
		if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
			zoomAnimator.stop();
			if (canScaleDefault) {
				// `scaling` stays true from here until the first onScale. If no onScale ever
				// comes, onScaleEnd resets the matrix to the base.
				scaling = true;
			}
			else {
				scaling = false;
			}
		}
		return true;
	}

	@Override public boolean onScale(ScaleGestureDetector detector) {
		if (doubleTapPending) return false;
		if (zoomEnabled && !ZoomAnimator.isRunning(zoomAnimator)) {
			scaling = false;
			zoomTo(getScale() * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
		}
		return true;
	}

	@Override public void onScaleEnd(ScaleGestureDetector detector) {
		if (doubleTapPending) return;
		final float scale = getScale();
		if (zoomEnabled && scaling) {
			doubleTapZooming = true;
			resetMatrix();
		}
		// A pinch that ends below the base zoom animates back to baseScale about the view center.
		if (zoomEnabled && scale < baseScale) {
			final float curX = (float) (getWidth() / 2);
			final float curY = (float) (getHeight() / 2);
			zoomAnimator.start(scale, baseScale, curX, curY);
		}
	}

	@Override public void setOnClickListener(OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setListener(TapListener listener) {
		this.tapListener = listener;
	}

	/**
	 * Disabling zoom restores the base matrix. rotation is set to 0 in both cases, but the matrix
	 * is not rebuilt for it.
	 */
	public void setZoomEnabled(boolean enabled) {
		this.zoomEnabled = enabled;
		if (!enabled) {
			resetMatrix();
		}
		rotation = 0;
	}

	/**
	 * Levels below 1 are raised to 1. The value is static and applies to every view the next time
	 * it runs computeBaseScale.
	 */
	public void setZoomLevel(int alevel) {
		if(alevel < 1){
			maxScale = 1;
		}else{
			maxScale = (float)alevel;
		}

	}

	public void setMatrix(Matrix matrix2) {
		matrix.set(matrix2);
	}

	public void resetMatrix() {
		matrix.set(baseMatrix);
		invalidate();
	}

	/**
	 * With `immediate` true, this precomputes the fit scale for the final angle and starts
	 * RotateAnimator, which calls back with false on each frame. With false, it rebuilds the
	 * matrix from scratch: it centers the image at its intrinsic size, scales it by rotationScale
	 * and rotates it by the total angle. Any zoom or pan is discarded.
	 */
	public final void rotateBy(float angle, boolean immediate) {
		Log.d("PhotoView", "rotate enter - mRotation " + rotation + ", degrees " + angle + ", animate " + immediate);
		if (immediate) {
			float newAngle = rotation + angle;
			rotationScale = calcScale(getWidth(), getHeight(), newAngle);
			rotateAnimator.start(angle);
		}
		else {
			rotation += angle;
			matrix.reset();
			float dx = (getWidth() - drawable.getIntrinsicWidth()) / 2;
			float dy = (getHeight() - drawable.getIntrinsicHeight()) / 2;
			matrix.setTranslate(dx, dy);
			matrix.postScale(rotationScale, rotationScale, getWidth() / 2, getHeight() / 2);
			matrix.postRotate(rotation, getWidth() / 2, getHeight() / 2);
			invalidate();
		}
		Log.d("PhotoView", "rotate exit - mRotation " + rotation + ", degrees " + angle + ", animate " + immediate);
	}

	/**
	 * Fits the rotated image inside the view. For example, a 1000x500 image at 90 degrees becomes
	 * 500x1000. In a 1080x1920 view, its ratio of 0.5 is below 0.5625, so the scale is 1920/1000 =
	 * 1.92.
	 */
	public final float calcScale(int viewWidth, int viewHeight, float angle) {
		float scale = 1.0f;
		float viewRatio = viewWidth / (float)viewHeight;
		float imgRatio = getRotatedWidth(angle) / getRotatedHeight(angle);

		if (imgRatio >= viewRatio) {
			scale = viewWidth / getRotatedWidth(angle);
		} else if (imgRatio < viewRatio) {
			scale = viewHeight / getRotatedHeight(angle);
		}

		Log.d("PhotoView", "calcScale imgRatio - " + imgRatio + ", viewRatio " + viewRatio);
		return scale;
	}

	@SuppressLint("DrawAllocation") @Override public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(drawable != null) {
			if(drawable instanceof BitmapDrawable) {
				Bitmap current = ((BitmapDrawable)drawable).getBitmap();
				// A recycled or missing bitmap is skipped, since drawing it would fail.
				if(current == null || current.isRecycled()) {
					return;
				}
			}
			if(mask == null || mask.isRecycled()) {
				int saveCount = canvas.getSaveCount();
				canvas.save();
				if(drawMatrix != null) {
					canvas.concat(drawMatrix);
				}
				drawable.draw(canvas);
				canvas.restoreToCount(saveCount);
			}
			else {
				if(maskBounds == null) {
					maskBounds = new RectF(0, 0, getWidth(), getHeight());
				}
				// The masked path draws into an offscreen layer. The mask is stretched over
				// maskBounds, and the photo is then drawn with SRC_IN, so it shows only where the
				// mask has alpha.
				int state = canvas.saveLayer(maskBounds, paint, Canvas.ALL_SAVE_FLAG);
				canvas.drawBitmap(mask, null, maskBounds, paint);
				if(drawMatrix != null) {
					canvas.concat(drawMatrix);
				}
				paint.setXfermode(xfermode);
				canvas.drawBitmap(getPhoto(), 0, 0, paint);
				paint.setXfermode(null);
				canvas.restoreToCount(state);
			}
			// The on-screen image rectangle is refreshed after each draw. The double-tap and
			// overshoot focus math therefore use the last drawn frame.
			displayRect.set(drawable.getBounds());
			if(drawMatrix != null) {
				drawMatrix.mapRect(displayRect);
			}
		}
	}

	/**
	 * Because the drawable is not registered with ImageView, these two overrides make its
	 * invalidations redraw the view and mark it as a drawable this view owns.
	 */
	@Override public void invalidateDrawable(@NonNull Drawable who) {
		if(drawable == who) {
			invalidate();
		}
		else {
			super.invalidateDrawable(who);
		}
	}

	@Override public boolean verifyDrawable(@NonNull Drawable dr) {
		return drawable == dr || super.verifyDrawable(dr);
	}

	/**
	 * Reads only MSCALE_X, which equals the zoom only while the matrix holds no rotation.
	 */
	public float getScale() {
		matrix.getValues(matrixValues);
		return matrixValues[Matrix.MSCALE_X];
	}

	// Returns 1 if the horizontal move was applied in full, 2 if the vertical one was, 3 if both, else 0
	public final int translateBounded(float dx, float dy) {
		displayRect.set(imageRect);
		matrix.mapRect(displayRect);
		int preferredWidth = 0, preferredHeight = 0;

		int drawWidth = getWidth() - preferredWidth;
		int drawHeight = getHeight() - preferredHeight;

		float moveX, moveY;
		float left = displayRect.left, right = displayRect.right;
		// An axis narrower than the view ignores the requested delta and is centered instead. A
		// wider axis is clamped so that no gap opens at either edge. For example, with a view
		// width of 1000, left -300, right 1500 and dx 500, moveX is 300, so X is not reported as
		// applied in full.
		if (right - left < drawWidth) {
			moveX = drawWidth / (float) 2 - (right + left) / (float) 2 + preferredWidth;
		}
		else {
			moveX = Math.max(drawWidth - right, Math.min(-left, dx));
		}
		float top = displayRect.top, bottom = displayRect.bottom;
		if (bottom - top < drawHeight) {
			moveY = drawHeight / (float) 2 - (bottom + top) / (float) 2 + preferredHeight;
		}
		else {
			moveY = Math.max(drawHeight - bottom, Math.min(-top, dy));
		}
		matrix.postTranslate(moveX, moveY);
		invalidate();
		boolean fullX = (moveX == dx), fullY = (moveY == dy);
		return fullX && fullY ? 3 : (fullX ? 1 : (fullY ? 2 : 0));
	}

	public boolean canScrollRight(float direction, float depth) {
		if (!zoomEnabled) return false;
		// Reports scrollable while a fling runs. Otherwise the image must be wider than the view,
		// and its X translation must be zero or its right edge must lie past the view width.
		if (FlingRunner.isRunning(flingRunner)) return true;
		matrix.getValues(matrixValues);
		displayRect.set(imageRect);
		matrix.mapRect(displayRect);
		int drawableWidth = getWidth();
		float dx = matrixValues[Matrix.MTRANS_X];
		float width = displayRect.right - displayRect.left;
		return zoomEnabled && !(width <= drawableWidth) && (dx == 0f ? true
							: !(drawableWidth >= width + dx));
	}

	public boolean canScrollLeft(float direction, float depth) {
		if (!zoomEnabled) return false;
		if (FlingRunner.isRunning(flingRunner)) return true;
		matrix.getValues(matrixValues);
		displayRect.set(imageRect);
		matrix.mapRect(displayRect);
		int drawableWidth = getWidth();
		float dx = matrixValues[Matrix.MTRANS_X];
		float width = displayRect.right - displayRect.left;
		return zoomEnabled && !(width <= drawableWidth) && dx != 0f;
	}

	/**
	 * Uses the same rule as translateBounded: a narrow axis is centered, and a wide axis has its
	 * gap edge pulled back to the view edge.
	 */
	public void fixTranslation() {
		displayRect.set(imageRect);
		matrix.mapRect(displayRect);
		float dx = 0, dy = 0;
		int preferredWidth = 0, preferredHeight = 0;
		int drawWidth = getWidth() - preferredWidth;
		int drawHeight = getHeight() - preferredHeight;
		float left = displayRect.left, right = displayRect.right;
		if (right - left < drawWidth) {
			dx = preferredWidth + (drawWidth - (right + left)) / (float) 2;
		}
		else if (left > 0) {
			dx = -left;
		}
		else if (right < drawWidth) {
			dx = drawWidth - right;
		}
		float top = displayRect.top, bottom = displayRect.bottom;
		if (bottom - top < drawHeight) {
			dy = preferredHeight + (drawHeight - (bottom + top)) / (float) 2;
		}
		else if (top > 0) {
			dy = -top;
		}
		else if (bottom < drawHeight) {
			dy = drawHeight - bottom;
		}
		// Offsets over 20 px are animated by ScrollAnimator, which ignores the request while a
		// scroll is already running. Smaller offsets are applied at once.
		if (Math.abs(dx) > 20 || Math.abs(dy) > 20) {
			scrollAnimator.start(dx, dy);
		}
		else {
			matrix.postTranslate(dx, dy);
			invalidate();
		}
	}

	public interface TapListener {
		void onTap();
	}

	public interface DragListener {
		void onDrag(float dx, float dy);

		void onDragStart(float x, float y);

		void onDragEnd();
	}

	/**
	 * Recycles the previous mask, so the caller must not use that bitmap again. maskBounds is
	 * cleared so onDraw rebuilds it at the current view size.
	 */
	public void setMask(Bitmap bitmap) {
		recycleMask();
		mask = bitmap;
		maskBounds = null;
		paint = new Paint();
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	public void recycleMask() {
		if(mask != null) {
			mask.recycle();
			mask = null;
		}
	}

	/**
	 * With the detectors set to null, onTouchEvent returns early, so later touches are consumed
	 * without effect.
	 */
	public void release() {
		gestureDetector = null;
		scaleDetector = null;
		drawable = null;
		zoomAnimator.stop();
		zoomAnimator = null;
		flingRunner.stop();
		flingRunner = null;
		scrollAnimator.stop();
		scrollAnimator = null;
		rotateAnimator.stop();
		rotateAnimator = null;
		setOnClickListener(null);
		clickListener = null;
		doubleTapPending = false;
	}

	public final void fitImage() {
		int drawableWidth = drawable.getIntrinsicWidth();
		int drawableHeight = drawable.getIntrinsicHeight();
		int imageWidth = getWidth();
		int imageHeight = getHeight();

		// imageRect holds the image in its own pixels, and viewRect holds the view. The two are
		// the source and destination for the matrix and for the displayRect calculations.
		imageRect.set(0, 0, drawableWidth, drawableHeight);
		viewRect.set(0, 0, imageWidth, imageHeight);

		RectF scaledRect;
		float scaleX = imageWidth / (float) drawableWidth;
		float scaleY = imageHeight / (float) drawableHeight;

		switch (scaleType) {
		case CENTER:
			scaleX = scaleY = 1;
			break;
		case CENTER_CROP:
			scaleX = scaleY = Math.max(scaleX, scaleY);
			break;
		case CENTER_INSIDE:
			scaleX = scaleY = Math.min(1, Math.min(scaleX, scaleY));
		case FIT_CENTER:
			scaleX = scaleY = Math.min(scaleX, scaleY);
			break;
		case FIT_XY:
			break;
		default:
			throw new UnsupportedOperationException("TouchImageView does not support FIT_START or FIT_END");
		}
		if (scaleType != null) {
			fitScale = scaleX;
		}

		float insetHorizontal = imageWidth / 2;
		float insetVertical = imageHeight / 2;

		// scaledRect is the image at fitScale, centered in the view. If it fits inside the view it
		// is used; otherwise the image is fitted to the whole view with its aspect ratio kept. For
		// example, a 2000x1000 image in a 1000x1000 view under FIT_CENTER spans 0 to 1000 across
		// and 250 to 750 down.
		scaledRect = new RectF(insetHorizontal - fitScale * drawableWidth / (float) 2, insetVertical - fitScale * drawableHeight / (float) 2, insetHorizontal + fitScale * drawableWidth / (float) 2, insetVertical + fitScale * drawableHeight / (float) 2);
		if (viewRect.contains(scaledRect)) {
			matrix.setRectToRect(imageRect, scaledRect, Matrix.ScaleToFit.CENTER);
		}
		else {
			matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
		}
		if(scaleType != null && scaleType == ScaleType.CENTER_CROP && cropState == sCROP_NONE) {
			matrix.setScale(scaleX, scaleY);
		}
		baseMatrix.set(matrix);
	}

	/**
	 * The fit runs only on the first layout that reports a change. Later size changes do not refit
	 * the image.
	 */
	public final void checkFirstLayout(boolean changed) {
		if (firstLayout && changed) {
			firstLayout = false;

			updateImage(changed);
		}
	}
}
