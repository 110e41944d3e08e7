/*
 * Static helpers for blur editing in a sticker editor: a RenderScript Gaussian blur, two routines
 * that merge a second bitmap into a copy of a source through a drawable mask, and handlers for
 * blur parameters. updateParams turns mask-view geometry into bitmap pixels and pushes the params
 * into the layout. handlePageChange compares params with sameParams, so unchanged edits add no
 * history entry. For page id 21101 both handlers work on the background; otherwise they use the
 * layer the sticker layout is handling and do nothing when there is none.
 */
package app.display.hdr.device.cutout.menu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.lanlevel.cameraaccts.R;

import valrirel.BlurMaskView;
import valrirel.StickerEditView3;

import app.ui.page.model.PageState;
import camera.focus.EdgeState;
import app.camera.effects.BlurParams;
import app.cutout.feature.studio.sticker.menu.ActivityRef;
import app.cutout.feature.studio.sticker.snapshot.AppContext;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.Layer;

public class IllegalStateFailure {
    /**
     * Delegates to the editor's applyEdit with mode 4; no pixels are blurred here.
     */
    public static void blur(final StickerEditView3 stickerEditView3, StickerLayerController stickerLayerController, PageState pageState) {
        stickerEditView3.applyEdit(stickerLayerController, pageState, 4);
    }

    public static Bitmap blurBitmap(Context context, Bitmap bitmap, int i) {
        // The output goes into a mutable copy of the same size and config, which is what copyTo
        // needs as its target.
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        RenderScript create = RenderScript.create(context);
        Allocation createFromBitmap = Allocation.createFromBitmap(create, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
        Allocation createTyped = Allocation.createTyped(create, createFromBitmap.getType());
        // U8_4 matches four-byte pixels such as ARGB_8888; ScriptIntrinsicBlur accepts only radii
        // above 0 and up to 25, so other values of i throw.
        ScriptIntrinsicBlur create2 = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
        create2.setRadius(i);
        create2.setInput(createFromBitmap);
        create2.forEach(createTyped);
        createTyped.copyTo(copy);
        createFromBitmap.destroy();
        createTyped.destroy();
        create2.destroy();
        create.destroy();
        return copy;
    }

    public static Bitmap drawCircleMask(Context context, Bitmap bitmap, Bitmap bitmap2, float f, float f2, float f3) {
        boolean hasAlpha = bitmap.hasAlpha();
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.a5v);
        Rect rect = new Rect(0, 0, decodeResource.getWidth(), decodeResource.getHeight());
        // Bounds of the circle's square: radius f around (f2, f3), truncated to whole pixels; f =
        // 50 at (200, 120) gives (150, 70, 250, 170).
        RectF rectF = new RectF((int) (f2 - f), (int) (f3 - f), (int) (f2 + f), (int) (f3 + f));
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(copy);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Paint paint = new Paint();
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        if (hasAlpha) {
            // Clearing removes the source from outside the circle, so the result there holds only
            // the second bitmap; the source pixels inside the circle are added back below.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            int saveLayer = canvas.saveLayer(0.0f, 0.0f, width, height, null, 31);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            paint.setXfermode(porterDuffXfermode);
            canvas.drawBitmap(decodeResource, rect, rectF, paint);
            canvas.restoreToCount(saveLayer);
            // Keep the original pixels inside the circle and add them back over the masked copy.
            Bitmap copy2 = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas2 = new Canvas(copy2);
            canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
            int saveLayer2 = canvas2.saveLayer(rectF.left, rectF.top, rectF.right, rectF.bottom, null, 31);
            paint.setXfermode(null);
            canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas2.drawBitmap(decodeResource, rect, rectF, paint);
            canvas2.restoreToCount(saveLayer2);
            // ADD sums channel values, combining the masked second bitmap with the source pixels
            // kept inside the circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            canvas.drawBitmap(copy2, 0.0f, 0.0f, paint);
        } else {
            // DST_OUT inside the layer erases the masked area from the second bitmap only; when
            // the layer is merged, the source pixels already in the copy show through there.
            int saveLayer2 = canvas.saveLayer(0.0f, 0.0f, width, height, null, 31);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            paint.setXfermode(porterDuffXfermode);
            canvas.drawBitmap(decodeResource, rect, rectF, paint);
            canvas.restoreToCount(saveLayer2);
        }
        return copy;
    }

    public static Bitmap drawRotatedMask(Context context, Bitmap bitmap, Bitmap bitmap2, float f, float f2, float f3, float f4) {
        boolean hasAlpha = bitmap.hasAlpha();
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.a5w);
        Bitmap copy = bitmap.copy(bitmap.getConfig(), true);
        Canvas canvas = new Canvas(copy);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Paint paint = new Paint();
        float f5 = width;
        float f6 = height;
        // A band of height f centred on (f3, f4) that reaches twice the larger bitmap side to
        // either side, so it still spans the bitmap after rotation by f2 degrees; for 400×300 with
        // f = 60 at (200, 150) this is (-600, 120, 1000, 180).
        RectF rectF = new RectF(f3 - (Math.max(width, height) * 2), f4 - (f / 2.0f), (Math.max(width, height) * 2) + f3, f4 + (f / 2.0f));
        Rect rect = new Rect(0, 0, decodeResource.getWidth(), decodeResource.getHeight());
        if (hasAlpha) {
            Bitmap copy2 = bitmap.copy(bitmap.getConfig(), true);
            Canvas canvas2 = new Canvas(copy2);
            canvas2.drawColor(0, PorterDuff.Mode.CLEAR);
            int saveLayer = canvas2.saveLayer(0.0f, 0.0f, f5, f6, null, 31);
            paint.setXfermode(null);
            canvas2.rotate(f2, f3, f4);
            canvas2.drawBitmap(decodeResource, rect, rectF, paint);
            // The rotation is undone before SRC_IN, so the source is drawn unrotated and keeps
            // only the pixels under the rotated band.
            canvas2.rotate(-f2, f3, f4);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint);
            canvas2.restoreToCount(saveLayer);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            int saveLayer2 = canvas.saveLayer(0.0f, 0.0f, f5, f6, null, 31);
            paint.setXfermode(null);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            canvas.rotate(f2, f3, f4);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(decodeResource, rect, rectF, paint);
            // The rotation is not undone by hand: restoreToCount pops it along with the layer, so
            // copy2 is then drawn unrotated.
            canvas.restoreToCount(saveLayer2);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.ADD));
            canvas.drawBitmap(copy2, 0.0f, 0.0f, paint);
        } else {
            int saveLayer3 = canvas.saveLayer(0.0f, 0.0f, f5, f6, null, 31);
            canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
            canvas.rotate(f2, f3, f4);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(decodeResource, rect, rectF, paint);
            canvas.restoreToCount(saveLayer3);
        }
        return copy;
    }

    public static void handlePageChange(ActivityRef navigationHistory, StickerEditView3 stickerEditView3, StickerLayerController stickerLayerController, PageState pageState, String str, boolean z) {
        // 21101: the background is edited rather than a sticker layer.
        if (pageState.id == 21101) {
            EdgeState backgroundEdge = stickerLayerController.getBackground();
            EdgeState edge = stickerEditView3.getBackgroundTextElement(str);
            // Unchanged params mean nothing is recorded; a null view-side params counts as
            // unchanged when the controller's params are null or of type 0.
            if (sameParams(backgroundEdge.params, edge.params)) {
                return;
            }
            // Visibility is set only when a history entry follows, on the same edge object that is
            // pushed.
            edge.visible = z;
            navigationHistory.push(AppContext.ofEdge(navigationHistory, edge));
            return;
        }
        // For other pages only the layer being handled counts; no layer, no stored edge for it, or
        // no edge state on it means nothing is recorded.
        Layer handingLayer = stickerEditView3.getStickerLayout().getHandingLayer();
        if (handingLayer != null) {
            EdgeState edgeOf = stickerLayerController.findEdge(handingLayer);
            EdgeState edge2 = handingLayer.getEdgeState();
            if (edgeOf == null || edge2 == null || sameParams(edgeOf.params, edge2.params)) {
                return;
            }
            edge2.visible = z;
            navigationHistory.push(AppContext.forLayer(navigationHistory, handingLayer, pageState, 0));
        }
    }

    public static boolean sameParams(BlurParams blurParams, BlurParams blurParams2) {
        // A null second argument counts as equal when the first is null or has type 0; otherwise
        // the second object's equals decides.
        if (blurParams2 == null) {
            return blurParams == null || blurParams.type == 0;
        }
        return blurParams2.equals(blurParams);
    }

    public static void updateParams(StickerEditView3 stickerEditView3, PageState pageState, BlurParams blurParams) {
        // A null page state returns with no change; blurParams must be non-null, since copy() is
        // called on it.
        if (pageState == null) {
            return;
        }
        BlurParams copy = blurParams.copy();
        if (pageState.id == 21101) {
            BlurMaskView blurMaskView = stickerEditView3.getBlurMaskView();
            Rect workRect = blurMaskView.getWorkRect();
            Bitmap backgroundBitmap = stickerEditView3.getBackgroundBitmap();
            // Scale from the mask view's work area to background bitmap pixels.
            float width = (backgroundBitmap.getWidth() * 1.0f) / workRect.width();
            // The width-based factor is applied to both axes; e.g. a 1080-pixel-wide bitmap over a
            // 540-pixel work rect gives 2.0, and a centre x of 300 with left 30 maps to (300 - 30)
            // × 2 = 540.
            int centerX = (int) ((blurMaskView.getCenterX() - workRect.left) * width);
            int centerY = (int) ((blurMaskView.getCenterY() - workRect.top) * width);
            int i = copy.type;
            // Type 101 takes a scaled radius; 102 takes half the scaled line height as its radius
            // plus the view's angle; other types keep their stored geometry.
            if (i == 101) {
                copy.radius = (int) (blurMaskView.getRadius() * width);
                copy.centerX = centerX;
                copy.centerY = centerY;
            } else if (i == 102) {
                copy.radius = ((int) (blurMaskView.getLineHeight() * width)) / 2;
                copy.centerX = centerX;
                copy.centerY = centerY;
                copy.angle = blurMaskView.getAngle();
            }
            stickerEditView3.getStickerLayout().applyParams(null, copy);
            stickerEditView3.getBackgroundLayerElement().params = copy.copy();
            return;
        }
        Layer handingLayer = stickerEditView3.getStickerLayout().getHandingLayer();
        if (handingLayer != null) {
            // For a layer the edge state is updated before the layout applies the params, the
            // reverse of the background order.
            handingLayer.getEdgeState().params = copy.copy();
            stickerEditView3.getStickerLayout().applyParams(handingLayer, copy);
        }
    }
}
