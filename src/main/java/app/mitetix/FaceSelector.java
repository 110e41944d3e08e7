/*
 * Lets the user pick faces on a photo by tapping. The constructor sizes the ImageView to the
 * screen width and routes touches to the selector. setFaces stores the detected faces, preselects
 * the widest ones up to maxCount and renders the overlay. drawOverlay darkens the photo, leaves a
 * mask-shaped hole over each face and draws a border for each one. It also rebuilds faceLocations,
 * whose squares selectFaceAt hit-tests against touch points mapped into photo pixels, so each tap
 * toggles one face and redraws.
 */
package app.mitetix;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

import ads.consent.bridge.EventTracker;
import app.camera.order.ScreenUtils;
import com.filter.camera.lite.tricks.EditResult;
import com.filter.camera.lite.tricks.FaceRect;

public final class FaceSelector {
   public final ImageView imageView;
   public final Bitmap photoBitmap;
   /**
    * At least 1 once the constructor has run. toggleSelection keeps single-choice behaviour at 1
    * and drops the oldest pick above 1.
    */
   public int maxCount;
   public final ArrayList<EditResult> faceData;
   /**
    * Parallel to faceData: drawOverlay rebuilds it in faceData order, so index i in both lists
    * refers to the same face. It holds photo-pixel squares, not view coordinates.
    */
   public final ArrayList<Rect> faceLocations;
   /**
    * Holds the same EditResult instances as faceData and is compared by equality. Order is the
    * order of selection, so index 0 is the oldest pick.
    */
   public final ArrayList<EditResult> selected;
   public final Paint maskPaint;
   public Function1<? super Integer, Unit> onCountChange;

   public FaceSelector(ImageView ivPic, Bitmap photo, int maxCount) {
      this.imageView = ivPic;
      this.photoBitmap = photo;
      this.maxCount = maxCount;
      this.faceData = new ArrayList<>();
      this.faceLocations = new ArrayList<>();
      this.selected = new ArrayList<>();
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      this.maskPaint = paint;
      // Zero or negative limits are raised to 1, so setFaces always preselects at least one face
      // when any exist.
      if (this.maxCount < 1) {
         this.maxCount = 1;
      }

      // Size the view to the available width, keeping the photo's aspect ratio
      float viewWidth = ScreenUtils.getScreenWidth(this.imageView.getContext());
      // Keeps the aspect ratio. For example, a 1000x1500 photo on a 720-pixel-wide screen gives a
      // 720x1080 view, so view and photo share one uniform scale.
      float viewHeight = this.photoBitmap.getHeight() * viewWidth / this.photoBitmap.getWidth();
      ViewGroup.LayoutParams layoutParams = this.imageView.getLayoutParams();
      layoutParams.width = (int) viewWidth;
      layoutParams.height = (int) viewHeight;
      this.imageView.setLayoutParams(layoutParams);
      this.imageView.setOnTouchListener((view, event) -> onImageTouch(this, view, event));
   }

   public static final int compareByWidth(FaceSelector selector, EditResult o1, EditResult o2) {
      int firstWidth = selector.widthOf(o1);
      return firstWidth - selector.widthOf(o2);
   }

   /**
    * Acts only on ACTION_DOWN, but returns true for every event so the view keeps receiving the
    * rest of the gesture.
    */
   public static final boolean onImageTouch(FaceSelector selector, View view, MotionEvent motionEvent) {
      if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
         EventTracker.track("fun_face_select", "face", null, null, null, null, null, null, null, String.valueOf(selector.getFaceCount()), null, null, null, null, null, null, null, 130556, null);
         selector.handleTouch(motionEvent.getX(), motionEvent.getY());
      }

      return true;
   }

   /**
    * Relies on the uniform scale set in the constructor: both axes are multiplied by photo width
    * over screen width. For example, a 1080-wide photo on a 540-wide screen maps a touch at (100,
    * 200) to (200, 400).
    */
   public final void handleTouch(float x, float y) {
      float dstWidth = ScreenUtils.getScreenWidth(this.imageView.getContext());
      float dstHeight = (float) this.photoBitmap.getWidth();
      float srcWidth = (float) this.photoBitmap.getHeight();
      int imgX = (int) (dstHeight * x / dstWidth);
      int imgY = (int) (dstHeight * y / dstWidth);
      this.selectFaceAt(imgX, imgY);
   }

   public final int getFaceCount() {
      return this.faceData.size();
   }

   /**
    * Returns the internal list itself, so a caller's changes alter the live selection.
    */
   public final List<EditResult> getSelected() {
      return this.selected;
   }

   /**
    * Replaces all faces and the selection. The sort is ascending by width, so reading from the end
    * picks the widest first. With widths 50, 120 and 80 and maxCount 2, faces 120 and 80 are
    * preselected.
    */
   public final void setFaces(List<EditResult> data) {
      this.faceData.clear();
      this.selected.clear();
      this.faceData.addAll(data);
      List sorted = CollectionsKt.sortedWith(data, (o1, o2) -> compareByWidth(this, (EditResult) o1, (EditResult) o2));
      // Preselect the largest faces, up to maxCount
      if (this.maxCount > 0 && !sorted.isEmpty()) {
         int index = 0;
         while (true) {
            int next = index + 1;
            EditResult largest = (EditResult) sorted.get(sorted.size() - 1 - index);
            this.selected.add(largest);
            if (next >= this.maxCount || next >= sorted.size()) {
               break;
            }
            index = next;
         }
      }

      this.drawOverlay(data);
   }

   public final void drawOverlay(List<EditResult> data) {
      this.faceLocations.clear();
      Bitmap bitmap = this.photoBitmap.copy(Bitmap.Config.ARGB_8888, true);
      Canvas bCanvas = new Canvas(bitmap);
      // Collects one (mask, layer save count, border) triple per face, in data order.
      ArrayList prepare = new ArrayList();

      for (Iterator faceIterator = data.iterator(); faceIterator.hasNext(); ) {
         EditResult face = (EditResult) faceIterator.next();
         Triple layer = this.drawFace(bCanvas, face, this.selected.contains(face));
         prepare.add(layer);
      }
      // When faces exist, this and the dimming draw into the topmost layer pushed by the last
      // drawFace call, so the photo pixels below stay untouched until the layers are restored.
      bCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
      bCanvas.drawColor(Color.parseColor("#4d000000"));
      // The face masks punch holes into the dimmed layer
      Paint paint = new Paint();
      paint.setAntiAlias(true);
      paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
      // Masks drawn into this layer are composited with DST_OUT on restore, erasing the dim colour
      // wherever a mask is opaque.
      int saveCount = bCanvas.saveLayer(0.0F, 0.0F, bCanvas.getWidth(), bCanvas.getHeight(), paint);

      Iterator maskIterator = prepare.iterator();
      while (maskIterator.hasNext()) {
         Triple layer = (Triple) maskIterator.next();
         Drawable it = (Drawable) layer.getFirst();
         if (it == null) {
            continue;
         }
         it.draw(bCanvas);
      }

      bCanvas.save();
      // Restoring to the first face's count unwinds every layer above it. That composites the
      // dimmed, punched layer onto the photo copy, so the later restores in this loop have nothing
      // left to pop.
      bCanvas.restoreToCount(saveCount);
      Iterator restoreIterator = prepare.iterator();

      while (restoreIterator.hasNext()) {
         Triple layer = (Triple) restoreIterator.next();
         bCanvas.save();
         bCanvas.restoreToCount(((Number) layer.getSecond()).intValue());
      }

      // Borders are drawn after the layers are restored, so they land on the final image undimmed.
      Iterator borderIterator = prepare.iterator();

      while (borderIterator.hasNext()) {
         Triple layer = (Triple) borderIterator.next();
         Drawable border = (Drawable) layer.getThird();
         if (border == null) {
            continue;
         }

         border.draw(bCanvas);
      }

      this.imageView.setImageBitmap(bitmap);
   }

   /**
    * Taking the absolute value makes the width correct even if left is greater than right.
    */
   public final int widthOf(EditResult faceData) {
      return Math.abs(faceData.getFaceRect().getLeft() - faceData.getFaceRect().getRight());
   }

   public final void selectFaceAt(int imgX, int imgY) {
      int pos = -1;
      int i = 0;

      for (int count = this.faceLocations.size(); i < count; ++i) {
         Rect rect = this.faceLocations.get(i);
         // Edges are inclusive. Where squares overlap, the face earliest in faceData wins, and a
         // tap outside every square changes nothing.
         if (rect.left <= imgX && rect.right >= imgX && rect.top <= imgY && rect.bottom >= imgY) {
            pos = i;
            break;
         }
      }

      if (pos >= 0) {
         ArrayList<EditResult> faces = this.faceData;
         EditResult face = faces.get(pos);
         this.toggleSelection(faces, face);
         this.drawOverlay(this.faceData);
      }
   }

   public final void toggleSelection(List<EditResult> data, EditResult selectedFaceData) {
      // Single-choice mode: tapping the already selected face returns early without notifying
      // onCountChange. Any other face replaces slot 0.
      if (this.maxCount <= 1) {
         Iterator<EditResult> iterator = this.selected.iterator();

         while (iterator.hasNext()) {
            EditResult item = iterator.next();
            if (Intrinsics.areEqual(item, selectedFaceData)) {
               return;
            }
         }

         if (this.selected.size() >= 1) {
            this.selected.set(0, selectedFaceData);
         } else {
            this.selected.add(selectedFaceData);
         }
      } else {
         int existIndex = -1;
         int index = 0;

         Iterator<EditResult> iterator = this.selected.iterator();
         while (iterator.hasNext()) {
            EditResult item = iterator.next();
            // existIndex ends up as the number of non-matching items before the match, which is
            // the match's position in the list.
            if (Intrinsics.areEqual(item, selectedFaceData)) {
               // A match does not advance the index
               existIndex = index;
               continue;
            }
            ++index;
         }

         if (existIndex > -1) {
            this.selected.remove(existIndex);
         } else if (this.selected.size() < this.maxCount && existIndex == -1) {
            this.selected.add(selectedFaceData);
         } else if (this.selected.size() == this.maxCount && existIndex == -1) {
            this.selected.remove(0);
            this.selected.add(selectedFaceData);
         }
      }

      Function1<? super Integer, Unit> listener = this.onCountChange;
      if (listener != null) {
         listener.invoke(this.selected.size());
      }

   }

   public final Triple<Drawable, Integer, Drawable> drawFace(Canvas canvas, EditResult bean, boolean selected) {
      FaceRect faceRect = bean.getFaceRect();
      int left = faceRect.getLeft();
      int right = faceRect.getRight();
      int top = faceRect.getTop();
      int bottom = faceRect.getBottom();
      // Rescales detection coordinates by the photo-width ratio on both axes. For example,
      // imageWidth 540 on a 1080-wide photo turns left 100 into 200. An imageWidth of 0 leaves
      // coordinates as they are.
      if (this.photoBitmap.getWidth() != bean.getImageWidth() && bean.getImageWidth() != 0) {
         left = left * this.photoBitmap.getWidth() / bean.getImageWidth();
         right = right * this.photoBitmap.getWidth() / bean.getImageWidth();
         top = top * this.photoBitmap.getWidth() / bean.getImageWidth();
         bottom = bottom * this.photoBitmap.getWidth() / bean.getImageWidth();
      }

      Rect rect = new Rect(0, 0, right - left, bottom - top);
      rect.offset(left, top);
      int size;
      if (rect.width() > rect.height()) {
         size = rect.width();
      } else {
         size = rect.height();
      }

      // Square centred on the face, used for drawing and for hit testing
      Rect square = new Rect(0, 0, size, size);
      int centerX = rect.centerX();
      int half = size / 2;
      square.offset(centerX - half, rect.centerY() - half);
      this.faceLocations.add(square);
      Drawable mask = ContextCompat.getDrawable(CameraApp.Companion.getAppContext(), R.drawable.au0);
      if (mask != null) {
         mask.setBounds(square);
      }

      int postMask;
      if (selected) {
         postMask = R.drawable.au1;
      } else {
         postMask = R.drawable.awf;
      }

      Drawable border = ContextCompat.getDrawable(CameraApp.Companion.getAppContext(), postMask);
      if (border != null) {
         border.setBounds(square);
      }

      // Pushes a full-canvas layer and returns the count to restore to. The caller must restore
      // it, and drawOverlay does so after drawing the masks.
      int saveCount = canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), this.maskPaint);
      return new Triple<>(mask, saveCount, border);
   }

   public final void setOnCountChange(Function1<? super Integer, Unit> onCountChange) {
      this.onCountChange = onCountChange;
   }
}
