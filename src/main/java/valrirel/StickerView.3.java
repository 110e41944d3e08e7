package valrirel;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import com.lanlevel.cameraaccts.R;
import java.util.Arrays;
import app.layer.touch.LayerGroupTouchHandler;
import app.brush.StickerContainer;
import app.brush.StickerCallback;
import app.editor.core.view.gesture.ImageAttacher;
import app.filter.camera.ui.gesture.OnScaleListener;
import app.filter.camera.ui.gesture.OnOffsetListener;
import app.editor.adjust.ImageAdjustments;
import app.editor.core.view.layer.action.EventTracker;
import app.editor.core.view.layer.action.AdjustListener;
import valrirel.CropOverlay;
import app.editor.core.view.layer.action.LayerAction;
import app.editor.core.view.layer.action.OffsetListener;

public class StickerView extends AppCompatImageView
        implements StickerContainer {

    public CropEdge cropEdge;
    public ImageAttacher attacher;
    public int touchMode;
    public ControlPoint flipButton;
    public Bitmap backgroundBitmap;
    public BitmapSticker bitmapSticker;
    public float touchDownY;
    public float animOffsetY;
    public int borderWidth;
    public ControlPoint touchButton;
    public ControlPoint adjustButton;
    public ControlPoint zoomButton;
    public float offsetY;
    public ControlPoint scaleButton;
    public Bitmap bm;
    public float touchDownX;
    public Drawable tipIcon;
    public StickerCallback callback;
    public ControlPoint layerButton;
    public ControlPoint layerTouchButton;
    public boolean transparentBackground;
    public ImageView.ScaleType scaleType;
    public int transparentResId;
    public String tipText;
    public Sticker effectSticker;
    public int penSize;
    public ControlPoint deleteButton;
    public boolean lockedHandling = false;
    public int layerIndex = 0;
    public RectF cropRect = new RectF();
    public boolean handleEnabled = true;
    public boolean turnDownEnabled = false;
    public final Matrix savedMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    public final float[] tmpPoints = new float[8];
    public final float[] tmpPoint = new float[2];
    public Sticker selectedSticker;
    public int penType;
    public int animValue;
    public ValueAnimator animator;
    public GestureDetector.SimpleOnGestureListener gestureListener;
    public final Matrix tmpMatrix;
    public float pinchDistance;
    public float activeLayerOffset;
    public final int snapThreshold;
    public boolean iconsVisible;
    public boolean dragging;

    @Override
    public boolean setFrame(int l, int t, int r, int b) {
        boolean change = super.setFrame(l, t, r, b);
        // The attacher is updated only when the frame actually changed size or position.
        if (change){
            attacher.update();
        }
        return change;
    }

    @Override
    public void setIcons(boolean visible) {
        iconsVisible = visible;
        postInvalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        // The old bitmap is compared before bm is overwritten. The sticker is reset only when the
        // image really changes, so setting the same bitmap again keeps its state.
        if ( bitmapSticker != null && bitmapsDiffer(bm, bitmap) ){
            bitmapSticker.reset();
        }
        bm = bitmap;
        super.setImageBitmap(bitmap);
        // attacher can still be null when these setters run before it is assigned, so the refresh
        // is skipped in that case.
        if ( attacher != null ){//刷新图片
            attacher.refresh();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if ( attacher != null ){
            attacher.refresh();
        }
    }

    @Override
    public void setImageResource(int id) {
        super.setImageResource(id);
        if ( attacher != null ){
            attacher.update();
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        if ( attacher != null ){
            attacher.update();
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean lock) {
        // Redrawing happens only when the lock state actually flips.
        if ( lockedHandling != lock ){
            lockedHandling = lock;
            invalidate();
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleListener listener) {
        attacher.setScaleListener(listener);
    }

    @Override
    public void setOnViewDragListener(OnOffsetListener listener) {
        attacher.setDragListener(listener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean enable) {
        turnDownEnabled = enable;
    }

    @Override
    public void setPenSize(int size) {
        penSize = size;
    }

    @Override
    public void setPenType(int type) {
        penType = type;
    }

    @Override
    public void setScaleType(ScaleType type) {
        // Until the attacher exists, the scale type is only stored.
        if ( attacher == null ){//设置图片缩放模式
            scaleType = type;
        } else {
            attacher.setScaleType(type);
        }
    }

    @Override
    public void setTransparentBackground(boolean enable) {
        transparentBackground = enable;
    }

    @Override
    public void setTransparentBackgroundResId(int id) {
        transparentResId = id;
        // The resource must decode to a BitmapDrawable, or this cast throws.
        BitmapDrawable drawable = (BitmapDrawable)getResources().getDrawable(transparentResId);
        backgroundBitmap = drawable.getBitmap();
    }

    @Override
    public void setViewVisibility(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public void setZoomable(boolean enable) {
        attacher.setZoomable(enable);
    }

    /**
     * Only the first two pointers are measured. A null event or a single touch yields 0.
     */
    public float getPinchDistance(@Nullable MotionEvent event) {
        if ( event == null || event.getPointerCount() < 2 ){
            return 0.0f;
        }
        return pointDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    @Override
    public void refreshBitmap() {
        if ( bitmapSticker != null ){
            bitmapSticker.rebuild();
            invalidate();
        }
    }

    @Override
    public void refreshSelection() {
        // While a layer is locked, the current selection is kept untouched.
        if (lockedHandling ){
            return;
        }
        selectedSticker = null;
        // The layer index is captured before setSelectMode(0) so the callback fires only when that
        // call actually moved the layer. The callback then receives a null sticker.
        int layerIndexTmp = layerIndex ;
        setSelectMode(0);
        if (callback != null && layerIndex != layerIndexTmp ){
            callback.onLayerChanged(layerIndex,selectedSticker);
        }
        invalidate();
    }

    public void initControls(){
        tipText = getContext().getResources().getString(R.string.ri);
        tipIcon = ContextCompat.getDrawable(getContext(), R.drawable.avp );
        zoomButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a8z), 0);
        zoomButton.setActionListener(new ImageAdjustments());
        flipButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a8z), 0);
        flipButton.setActionListener(new EventTracker());
        adjustButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a94), 3);
        adjustButton.setActionListener(new AdjustListener());
        touchButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a91), 2);
        touchButton.setActionListener(new LayerGroupTouchHandler());
        scaleButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a92), 2);
        scaleButton.setActionListener(new CropOverlay());
        deleteButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a90), 1);
        deleteButton.setActionListener(new AppConfig());
        layerButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a95), 1);
        layerButton.setActionListener(new LayerAction());
        layerTouchButton = new ControlPoint(ContextCompat.getDrawable(getContext(),
                R.drawable.a93), 1);
        layerTouchButton.setActionListener(new OffsetListener());
    }

    @Override
    public void showEffects() {//显示特效
        // An effect sticker that already exists is only reselected, never added a second time.
        if (effectSticker != null ){
            selectItem(effectSticker);//如果已经添加过了，则不在添加，只是切换图层
        } else {
            effectSticker = getCurrentEffectsSticker();
            selectedSticker = effectSticker;
            invalidate();
        }
    }

    /**
     * The draw order sets the stacking: later calls paint over earlier ones, so the controls and
     * menu icons stay above the sticker and the crop frame.
     */
    public final void drawContent(Canvas canvas){
        drawBorder(canvas);//绘制边框
        drawSticker(canvas,selectedSticker);//绘制贴图
        drawCropFrame(canvas);//裁剪
        drawControls(canvas);
        drawIcons(canvas);//画菜单icon
    }

    public final void animateOffset(){
        animator.setDuration(300L);
        animator.addUpdateListener(animation -> {
            // The cast requires an integer-valued animator. A float animator would throw here. For
            // example, offsetY 100 and animated value 40 give animOffsetY 60.
            animValue = (Integer) animation.getAnimatedValue();
            animOffsetY = offsetY - animValue ;
            invalidate();//实时刷新
        });
        animator.start();
    }

    public float getPointerDistance(@Nullable MotionEvent event) {
        if ( event == null || event.getPointerCount() < 2 ){
            return 0.0f;
        }
        return spacing(event.getX(0),event.getY(0),event.getX(1),event.getY(1));
    }

    public void getStickerPoints(@Nullable Sticker sticker, @NonNull
            float[] points){
        // A null sticker yields all-zero points instead of failing. tmpPoints is shared scratch
        // space and is overwritten on every call.
        if ( sticker == null ){
            Arrays.fill(points, 0.0f);
        } else {
            sticker.getPoints(tmpPoints);
            sticker.mapPoints(points, tmpPoints);
        }
    }

    /**
     * Snaps the selected sticker's rect to the image edges it lies close to.
     * @return true when at least one edge was snapped, or when there is no display rect
     */
    public final boolean onCropTouch(MotionEvent event) {
        boolean flag = false;
        RectF rectF = getDisplayRect();
        if (rectF == null) {
            return true;
        }
        boolean flag1 = false;
        boolean flag2 = false;
        boolean flag3 = false;
        boolean flag4 = false;
        // The selected sticker must be non-null here. Its rect is mapped through touchMatrix into
        // cropRect, so the edge distances below use the position the drag has produced so far.
        selectedSticker.mapRect(touchMatrix, this.cropRect);//crop rect
        // Each difference is the translation that puts a crop edge exactly on the image edge. For
        // example, image left 0 and crop left 6 give f = -6, which is within a threshold of 10, so
        // the rect shifts 6 left.
        float f = rectF.left - this.cropRect.left;
        if (Math.abs(f) <= snapThreshold ) {
            flag1 = true;
        }
        float f1 = rectF.right - this.cropRect.right;
        if (Math.abs(f1) <= snapThreshold ) {
            flag3 = true;
        }
        float f2 = rectF.top - this.cropRect.top;
        if (Math.abs(f2) <= snapThreshold ) {
            flag2 = true;
        }
        float f3 = rectF.bottom - this.cropRect.bottom;
        if (Math.abs(f3) <= snapThreshold) {
            flag4 = true;
        }
        // Corners are tested before single edges, and only the first matching branch runs. If all
        // four edges are near, left-bottom wins. If only left and right are near, left wins.
        if (flag1 && flag4) {
            cropEdge.left = rectF.left;
            cropEdge.bottom = rectF.bottom;
            touchMatrix.postTranslate(f, f3);//left, bottom
            // attemptCount records the current snap: 8 to 11 for corners and 4 to 7 for single
            // edges. The touch origin and savedMatrix are re-based only when the snap changes, so
            // later moves are measured from the snapped position rather than the original
            // touch-down.
            if (this.cropEdge.attemptCount != 9) {
                cropEdge.attemptCount = 9;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag1 && flag2) {
            cropEdge.left = rectF.left;
            cropEdge.top = rectF.top;
            this.touchMatrix.postTranslate(f, f2);//left, top
            if (this.cropEdge.attemptCount != 8) {
                this.cropEdge.attemptCount = 8; 
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag2 && flag3) {
            cropEdge.right = rectF.right;
            cropEdge.top = rectF.top;
            touchMatrix.postTranslate(f1, f2);//right top
            if (cropEdge.attemptCount != 10) {
                cropEdge.attemptCount = 10;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag4 && flag3) {
            cropEdge.right = rectF.right;
            cropEdge.bottom = rectF.bottom;
            touchMatrix.postTranslate(f1, f3);//right bottom
            if (cropEdge.attemptCount != 11) {
                cropEdge.attemptCount = 11;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag1) {//left
            cropEdge.left = rectF.left;
            touchMatrix.postTranslate(f, 0.0f);
            if (cropEdge.attemptCount != 4) {
                cropEdge.attemptCount = 4;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag3) {//right
            touchMatrix.postTranslate(f1, 0.0f);
            cropEdge.right = rectF.right;
            if (cropEdge.attemptCount != 6) {
                cropEdge.attemptCount = 6;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag2) {//top
            touchMatrix.postTranslate(0.0f, f2);
            cropEdge.top = rectF.top;
            if (cropEdge.attemptCount != 5) {
                cropEdge.attemptCount = 5;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        } else if (flag4) {//bottom
            touchMatrix.postTranslate(0.0f, f3);
            cropEdge.bottom = rectF.bottom;
            if (cropEdge.attemptCount != 7) {
                cropEdge.attemptCount = 7;
                touchDownX = event.getX();
                touchDownY = event.getY();
                savedMatrix.set(touchMatrix);
            }
        }
        // Any single near edge counts as a snap, even when no branch above combined it with
        // another edge.
        if (flag1 || flag2 || flag3 || flag4) {
            flag = true;
        }
        return flag;
    }
}
