/*
 * Renders a live-wallpaper preview onto a SurfaceHolder: a background bitmap scaled to cover the
 * screen, a white guide string and a bouncing arrow drawable. When the surface changes, the screen
 * shape is classified and LoadBackgroundJob runs on the IO dispatcher. That job fetches the
 * configured wallpaper URL with Glide, falls back to a bundled drawable, and stores the scaled
 * result in the shared background field. drawFrame, reached through both draw and onDraw, locks
 * the canvas and paints the background if present. It then places text and arrow from the canvas
 * size and the current arrowAnimator value. Visibility changes pause or resume the animator, and
 * surface destruction recycles the background.
 */
package app.surface.render;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Surface;
import android.view.SurfaceHolder;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.sizing.DeviceMonitorFactory;
import app.camera.core.common.util.DisplayUtils;
import app.common.core.util.StringDecryptor;
import app.display.hdr.device.analytics.EventTracker;
import app.common.core.util.config.AppConfig;
import app.surface.R;
import app.channel.AppInfo;

/**
 * Wallpaper preview that shows a background image with a bouncing arrow and
 * guide text. A rotated up-arrow layout is used on some devices below API 29.
 */
public final class PreviewWallpaper extends BaseSurfaceRenderer {

    public final Paint textPaint = new Paint(1);
    public final Rect textBounds = new Rect();
    /**
     * Fixed at construction: true only for the legacy brand on API levels below 29, and it selects
     * the rotated arrow layout, which measures the guide text but does not draw it.
     */
    public final boolean useUpArrow;
    /**
     * Arrow size starts at 70x80 dp, and drawFrame lowers it to 52x60 dp whenever the screen is
     * not tall; the smaller size then stays.
     */
    public float arrowWidth;
    public float arrowHeight;
    public final Drawable arrowDrawable;
    public final Paint bitmapPaint = new Paint();
    public final float screenWidth;
    public final float screenHeight;
    /**
     * Written by LoadBackgroundJob and cleared in onSurfaceDestroyed; while null, drawFrame skips
     * the bitmap and draws only text and arrow.
     */
    public Bitmap background;
    /**
     * Stays false until onSurfaceChanged runs, so any frame drawn before that uses the non-tall
     * sizes.
     */
    public boolean isTall;
    public final ValueAnimator arrowAnimator;
    /**
     * Vertical position of the up-arrow in 720ths of the canvas height: 530 for tall screens, 550
     * otherwise; only the up-arrow branch reads it.
     */
    public int guideOffset;

    public PreviewWallpaper(SurfaceHolder holder) {
        super(holder);
        StringDecryptor.decrypt("");
        // Center alignment makes the x passed to drawText the middle of the string, so half the
        // canvas width centers it.
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.useUpArrow = DeviceMonitorFactory.isLegacyBrand() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
        this.arrowDrawable = ContextCompat.getDrawable(AppInfo.getContext(), R.drawable.wallpaper_down_arrow);
        this.bitmapPaint.setAntiAlias(true);
        this.screenWidth = DisplayUtils.getScreenWidth(AppInfo.getContext());
        this.screenHeight = DisplayUtils.getScreenHeight(AppInfo.getContext());
        // The offset in pixels rises from 0 to 16 dp and back over 500 ms; repeat count 1 plays it
        // twice, so one cycle is a 500 ms wait plus two bounces.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{0, (int) dp(16), 0});
        animator.setDuration(500L);
        animator.setRepeatCount(1);
        animator.setStartDelay(500L);
        // Restarting on end loops the bounce for good, and each restart waits the 500 ms start
        // delay again, which leaves a pause between bounce pairs.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animation.start();
            }
        });
        this.arrowAnimator = animator;
        this.arrowWidth = dp(70);
        this.arrowHeight = dp(80);
        this.guideOffset = 530;
    }

    // Accessors used by the background loader.
    public static final void setBackground(PreviewWallpaper preview, Bitmap bitmap) {
        preview.background = bitmap;
    }

    public static final float getScreenWidth(PreviewWallpaper preview) {
        return preview.screenWidth;
    }

    public static final float getScreenHeight(PreviewWallpaper preview) {
        return preview.screenHeight;
    }

    @Override
    public void onSurfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void onSurfaceChanged(SurfaceHolder holder) {
        Context context = AppInfo.getContext();
        // The screen class is decided before the load is launched, and every later frame reads it
        // to pick arrow size and guideOffset.
        this.isTall = isTallScreen(context);

        //监控
        EventTracker.logExposure(StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, null, null, 2046, null);

        // Each call builds a new MainScope and runs the job on Dispatchers.IO, which keeps Glide's
        // blocking get off the main thread; repeated surface changes start repeated loads, and the
        // last to finish sets background.
        BuildersKt.launch(
                CoroutineScopeKt.MainScope(),
                Dispatchers.getIO(),
                CoroutineStart.DEFAULT,
                new LoadBackgroundJob(null));
    }

    @Override
    public void onSurfaceDestroyed(SurfaceHolder holder) {
        // Recycling frees the pixel memory, and nulling the field afterwards keeps drawFrame from
        // drawing a recycled bitmap.
        Bitmap bitmap = this.background;
        if (bitmap != null) {
            bitmap.recycle();
        }
        this.background = null;
    }

    @Override
    public void recycle() {
    }

    @Override
    public long getFrameDelay() {
        // Constant delay of 10000 handed to the base renderer; its unit and use are defined there.
        return (long) 10000;
    }

    @Override
    public void onDraw() {
        // onDraw discards drawFrame's result, while draw passes it back to the caller.
        drawFrame();
    }

    @Override
    public boolean draw() {
        return drawFrame();
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // isStarted stays true through the start delay and the run, so a paused bounce resumes
            // where it stopped; start is used only the first time.
            if (this.arrowAnimator.isStarted()) {
                this.arrowAnimator.resume();
            } else {
                this.arrowAnimator.start();
            }
        } else {
            this.arrowAnimator.pause();
        }
    }

    public final boolean drawFrame() {
        // A missing or invalid surface returns false before any canvas is locked.
        Surface surface1 = getHolder().getSurface();
        if (surface1 == null) {
            return false;
        } else {
            Surface surface = surface1;
            if (!surface.isValid()) {
                return false;
            }
        }
        // Resetting the sizes on every frame lets a screen that turns out not tall shrink the
        // arrow and move the guide lower.
        if (!this.isTall) {
            this.arrowWidth = dp(52);
            this.arrowHeight = dp(60);
            this.guideOffset = 550;
        }
        // lockCanvas can return null, for example while the surface is going away, and drawing
        // then stops with false.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return false;
        }

        Bitmap bitmap = this.background;
        if (bitmap != null) {
            // The bitmap is drawn unscaled at the origin; because the job scaled it to cover the
            // screen, any excess falls past the right or bottom edge.
            canvas.drawBitmap(bitmap, (float) 0, (float) 0, this.bitmapPaint);
        }
        Context context = AppInfo.getContext();
        String text = "";
        // Without a context the text stays empty and its measured height is 0, so the text-height
        // terms in both layouts add nothing.
        if (context != null) {
            if (this.useUpArrow) {
                text = context.getResources().getString(R.string.wallpaper_guide_title_up);
            } else {
                text = context.getResources().getString(R.string.wallpaper_guide_title);
            }
            getTextPaint().setTextSize(context.getResources().getDimension(R.dimen.sp_wallpaper));
        }
        this.textPaint.setARGB(255, 255, 255, 255);
        // The measured height of the text is reused as spacing in both branches; in the up-arrow
        // branch it is the horizontal offset of the arrow.
        this.textPaint.getTextBounds(text, 0, text.length(), this.textBounds);
        if (this.useUpArrow) {
            Drawable drawable = this.arrowDrawable;
            if (drawable != null) {
                // Bounds are assigned only while the drawable has none, giving 0,0 to arrowWidth
                // by arrowHeight; the next block forces the smaller size on non-tall screens.
                if (drawable.getBounds().width() == 0 || drawable.getBounds().height() == 0) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + getArrowWidth());
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + getArrowHeight());
                }
                if (!this.isTall) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + getArrowWidth());
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + getArrowHeight());
                }
                // Example: canvas height 2400 with guideOffset 530 gives 2400 * 530 / 720 = 1766
                // after integer division.
                int y = (canvas.getHeight() * getGuideOffset()) / 720;
                Object savedValue = this.arrowAnimator.getAnimatedValue();
                // If the animator reports no value, a NullPointerException is thrown instead of
                // drawing the arrow.
                if (savedValue != null) {
                    y += ((Integer) savedValue).intValue();
                    canvas.save();
                    // Rotating 180 degrees about the center maps (x, y) to (W - x, H - y), so the
                    // down-arrow art appears upside down and a larger bounce offset moves it
                    // further up.
                    canvas.rotate((float) 180, ((float) canvas.getWidth()) / ((float) 2), ((float) canvas.getHeight()) / ((float) 2));
                    canvas.translate((float) this.textBounds.height(), (float) y);
                    drawable.draw(canvas);
                    canvas.rotate((float) -180, ((float) canvas.getWidth()) / ((float) 2), ((float) canvas.getHeight()) / ((float) 2));
                    canvas.restore();
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
        } else {
            Drawable drawable = this.arrowDrawable;
            if (drawable != null) {
                float f;
                // Integer division: 2400 / 1080 is 2, so f is 1.8; 1920 / 1080 is 1, so f is 2.0.
                if (canvas.getHeight() / canvas.getWidth() >= 2) {
                    f = 1.8f;
                } else {
                    f = 2.0f;
                }
                // Example: a 1080x2400 canvas with f 1.8 puts the baseline at 2400 - 600 + text
                // height, that is 1800 plus the text height.
                canvas.drawText(text, ((float) canvas.getWidth()) / ((float) 2), (((float) canvas.getHeight()) - (((float) canvas.getWidth()) / f)) + ((float) this.textBounds.height()), getTextPaint());

                if (drawable.getBounds().width() == 0 || drawable.getBounds().height() == 0) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + getArrowWidth());
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + getArrowHeight());
                }
                if (!this.isTall) {
                    drawable.getBounds().left = 0;
                    drawable.getBounds().right = (int) (drawable.getBounds().left + getArrowWidth());
                    drawable.getBounds().top = 0;
                    drawable.getBounds().bottom = (int) (drawable.getBounds().top + getArrowHeight());
                }
                // The arrow starts one more text height below the baseline; on the example canvas,
                // 1800 plus twice the text height, plus the bounce offset.
                float y = (((float) canvas.getHeight()) - (((float) canvas.getWidth()) / f)) + ((float) (this.textBounds.height() * 2));
                Object animatedValue = this.arrowAnimator.getAnimatedValue();
                if (animatedValue != null) {
                    y += (float) ((Integer) animatedValue).intValue();
                    // The x offset centers the arrow horizontally, for example (1080 - arrowWidth)
                    // / 2.
                    canvas.translate((((float) canvas.getWidth()) - getArrowWidth()) / ((float) 2), y);
                    drawable.draw(canvas);
                } else {
                    throw new NullPointerException(StringDecryptor.decrypt(""));
                }
            }
        }
        // The surface is checked again before posting, because it can become invalid while the
        // frame is drawn; then false is returned and nothing is posted.
        Surface surface2 = getHolder().getSurface();
        if (surface2 == null || !surface2.isValid()) {
            return false;
        }
        try {
            // A failure to post is recorded with EventTracker and reported as false rather than
            // thrown.
            getHolder().unlockCanvasAndPost(canvas);
        } catch (Throwable exception) {
            EventTracker.trackEvent$default(StringDecryptor.decrypt(""), null, null, null, null, null, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, 32702, null);
            return false;
        }
        return true;
    }

    // True when the long side of the screen is more than 1.97 times the short side.
    public final boolean isTallScreen(Context context) {
        // Example: 1080x2400 gives 2400 / 1080 = 2.22, which is tall; 1080x1920 gives 1.78, which
        // is not; the long side is divided by the short side in either orientation.
        Point point = DisplayUtils.getScreenSize(context);
        if (point.x > point.y) {
            if (((float) point.x) / ((float) point.y) > 1.97f) {
                return true;
            }
            return false;
        } else if (((float) point.y) / ((float) point.x) > 1.97f) {
            return true;
        } else {
            return false;
        }
    }

    public final float dp(int value) {
        // Converts dp to pixels with the current display metrics; for example, at density 2.75,
        // dp(16) is 44 pixels.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) value, AppInfo.getContext().getResources().getDisplayMetrics());
    }

    public final float getArrowWidth() {
        return this.arrowWidth;
    }

    public final float getArrowHeight() {
        return this.arrowHeight;
    }

    public final int getGuideOffset() {
        return this.guideOffset;
    }

    public final Paint getTextPaint() {
        return this.textPaint;
    }

    /**
     * Loads the wallpaper background with Glide, falling back to the bundled drawable
     * when loading fails or the path is empty, and scales it to cover the screen.
     */
    @DebugMetadata(
            f = "PreviewWallpaper.kt",
            l = {},
            m = "invokeSuspend",
            c = "com.bramerel.edit.free.wallpaper.dynamicw.PreviewWallpaper$onCreate$1")
    public final class LoadBackgroundJob extends SuspendLambda
            implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {

        // Only state 0 is ever handled: the body never suspends, and any other label ends in
        // IllegalStateException.
        public int label;

        public LoadBackgroundJob(Continuation<? super LoadBackgroundJob> $completion) {
            super(2, (Continuation) $completion);
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
            // Each launch gets a new job instance, so label starts at 0 every time.
            Continuation<Unit> it = (Continuation<Unit>) (Continuation) new LoadBackgroundJob((Continuation) $completion);
            return it;
        }

        @Override
        public final Object invoke(CoroutineScope p1, Continuation<? super Unit> p2) {
            // invoke builds a fresh job and runs its body at once with Unit as the incoming
            // result.
            return ((LoadBackgroundJob) (Object) create(p1, p2)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object $result) {
            Object loaded;
            boolean fileData;
            Object savedState = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            if (this.label == 0) {
                ResultKt.throwOnFailure($result);
                String fileData2 = AppConfig.getWallpaperUrl();
                EventTracker.trackEvent$default(StringDecryptor.decrypt(""), null, null, null, null, fileData2, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, 32670, null);
                // An empty URL skips Glide entirely and goes straight to the bundled fallback.
                if (((CharSequence) fileData2).length() > 0) {
                    fileData = true;
                } else {
                    fileData = false;
                }
                if (fileData) {
                    try {
                        // Integer.MIN_VALUE is Glide's original-size marker, so the bitmap is not
                        // downsampled; get blocks this IO thread, and any exception becomes a null
                        // result.
                        loaded = Glide.with(AppInfo.getApplication()).asBitmap().load(fileData2).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                    } catch (Exception e) {
                        loaded = null;
                    }
                } else {
                    loaded = null;
                }
                if (loaded == null) {
                    // The fallback comes from the bundled drawable; if decoding returns null too,
                    // background is left unchanged.
                    loaded = BitmapFactory.decodeResource(AppInfo.getContext().getResources(), R.drawable.ic_wallpaper_preview_bg);
                    EventTracker.trackEvent$default(StringDecryptor.decrypt(""), null, null, null, null, null, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, 32702, null);
                } else {
                    EventTracker.trackEvent$default(StringDecryptor.decrypt(""), null, null, null, null, fileData2, StringDecryptor.decrypt(""), null, null, null, null, null, null, null, null, 32670, null);
                }

                Bitmap bitmap = (Bitmap) loaded;
                if (bitmap != null) {
                    PreviewWallpaper preview = PreviewWallpaper.this;
                    // Example: screen 1080x2400 and bitmap 720x1280 give 1.5 and 1.875, and the
                    // larger factor, 1.875, yields 1350x2400, covering both axes.
                    float AspectW = PreviewWallpaper.getScreenWidth(preview) * 1.0f / (float) bitmap.getWidth();
                    float aspectH = PreviewWallpaper.getScreenHeight(preview) * 1.0f / (float) bitmap.getHeight();
                    int i = 1;
                    float max = Math.max(AspectW, aspectH);
                    // i stays 1 only when the factor is exactly 1.0; then the loaded bitmap is
                    // stored as it is, with no copy.
                    if (max != 1.0f) {
                        i = 0;
                    }
                    if (i == 0) {
                        Matrix matrix = new Matrix();
                        matrix.setScale(max, max);
                        // createBitmap with filtering builds the scaled copy, after which the
                        // unscaled source is recycled, since only the copy is kept.
                        PreviewWallpaper.setBackground(preview, Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
                        bitmap.recycle();
                    } else {
                        PreviewWallpaper.setBackground(preview, bitmap);
                    }
                }
                return Unit.INSTANCE;
            }
            throw new IllegalStateException(StringDecryptor.decrypt(""));
        }
    }

}
