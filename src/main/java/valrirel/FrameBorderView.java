/*
 * Draws a background image inside a decorative border cut from a frame image. setFrame slices the
 * frame image on a background thread into eight scaled pieces (four corners, four edge tiles) and
 * sizes the output from the background plus the scaled border widths. onDraw then composes the
 * pieces and the background once into frameBitmap, and after that only draws that cached bitmap,
 * fitted inside the view. The pieces list is both the shared data and the lock between the slicing
 * task and onDraw. The background has to be set before slicing runs, because the output size and
 * scale are taken from it then.
 */
package valrirel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import bolts.Task;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import AppHolder.core.DeepLinkRouter.media.editor.common.frame.FrameData;
import app.camera.core.common.util.DisplayUtils;

public final class FrameBorderView extends View {

   /**
    * Compared by equality in setFrame so an equal frame is not sliced twice; takeBitmap and reset
    * null it so it can be applied again.
    */
   public FrameData frame;
   /**
    * Cached composition at outWidth by outHeight; while it is set and both rects are non-empty,
    * onDraw draws it without composing.
    */
   public Bitmap frameBitmap;
   /**
    * Order as composeFrame places them: 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left
    * corners, then 4 left, 5 top, 6 right, 7 bottom edge tiles. Also the monitor shared with the
    * slicing task.
    */
   public ArrayList<Bitmap> pieces = new ArrayList<>(8);
   /**
    * True while slicing; onDraw does not compose while it is set.
    */
   public boolean building;
   public Bitmap background;
   /**
    * Size limits for setBackground, filled by initScreenSize; they stay zero if no screen size is
    * returned.
    */
   public int maxWidth;
   public int maxHeight;
   public int minWidth;
   public int minHeight;
   /**
    * Composed size: background size plus scaled border widths; zero until a slice runs with a
    * background set.
    */
   public int outWidth, outHeight;

   public final Rect destRect = new Rect();
   public final Rect srcRect = new Rect();
   public final Paint paint = new Paint();
   /**
    * DST_OVER paints only beneath pixels already on the canvas, so anything drawn earlier stays on
    * top of later overlapping draws.
    */
   public final PorterDuffXfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);

   public FrameBorderView(Context context, AttributeSet attrs) {
      super(context, attrs);
      initScreenSize();
   }

   public final Bitmap takeBitmap() {
      setVisibility(GONE);
      frame = null;
      return frameBitmap;
   }

   /**
    * Rescales a new background, keeping its aspect ratio, and checks in order: too wide, too tall,
    * too small on both sides; at most one branch applies. The bitmap must not be null. On a 1080
    * by 1920 screen the limits are 2160/3840 and 360/640, so 3000 by 2000 becomes 2160 by 1440,
    * and 300 by 200 becomes 360 by 240.
    */
   public final void setBackground(Bitmap bitmap) {
      if (!Intrinsics.areEqual(this.background, bitmap)) {
         if (bitmap.getWidth() > maxWidth) {
            bitmap = Bitmap
                  .createScaledBitmap(bitmap, maxWidth, maxWidth * bitmap.getHeight() / bitmap.getWidth(), false);
         } else if (bitmap.getHeight() > maxHeight) {
            bitmap = Bitmap
                  .createScaledBitmap(bitmap, maxHeight * bitmap.getWidth() / bitmap.getHeight(), maxHeight, false);
         } else if (bitmap.getWidth() < minWidth && bitmap.getHeight() < minHeight) {
            bitmap = Bitmap
                  .createScaledBitmap(bitmap, minWidth, minWidth * bitmap.getHeight() / bitmap.getWidth(), false);
         }

         this.background = bitmap;
         // Drops the composition built for the previous background.
         frameBitmap = null;
      }
   }

   public final void initScreenSize() {
      Point screen = DisplayUtils.getScreenSize(getContext());
      if (screen != null) {
         // Integer arithmetic, so a 1080-wide screen gives a minimum width of 360.
         this.maxWidth = screen.x * 2;
         this.maxHeight = screen.y * 2;
         this.minWidth = screen.x * 1 / 3;
         this.minHeight = screen.y * 1 / 3;
      }
   }

   /**
    * Frees the composed bitmap and forgets the frame, so setting the same frame again slices it
    * anew.
    */
   public final void reset() {
      setVisibility(GONE);
      if (frameBitmap != null) {
         frameBitmap.recycle();
      }

      frameBitmap = null;
      frame = null;
   }

   @Override
   public void onDraw(Canvas canvas) {

      super.onDraw(canvas);
      synchronized (pieces) {

      if (frameBitmap != null && !destRect.isEmpty() && !srcRect.isEmpty()) {

         if (frameBitmap != null) {
            canvas.drawBitmap(frameBitmap, srcRect, destRect, null);
         }

      } else {

         // Composes only when all eight slices exist, slicing has finished and an output size is
         // known; otherwise nothing is drawn.
         if (pieces.size() == 8 && !building && outWidth > 0 && outHeight > 0) {

            // Fit the composed frame into the view, keeping its aspect ratio
            if (destRect.isEmpty()) {
               // Ratio is height over width. For a 1000 by 2000 output the ratio is 2. A 600 by
               // 900 view has 1.5, which is not above it, so the height fills the view. The
               // content is then 900/2 = 450 wide, offset (600-450)/2 = 75, giving destRect 75,0
               // to 525,900.
               float ratio = outHeight * 1.0F / outWidth;
               int bound = getBottom() - getTop();
               int edge = getRight() - getLeft();
               if ((bound * 1.0F) / edge <= ratio) {
                  int offset = (int) ((edge - (bound / ratio)) / 2);
                  destRect.set(offset, 0, edge - offset, bound);
               } else {
                  // The view is relatively taller here, so the width fills it and the spare height
                  // is split above and below.
                  int offset = (int) ((bound - (edge * ratio)) / 2);
                  destRect.set(0, offset, edge, bound - offset);
               }
            }

            // composeFrame clears the pieces, so later draws take the cached branch.
            composeFrame();
            if (frameBitmap != null) {
               canvas.drawBitmap(frameBitmap, srcRect, destRect, null);
            }
         }
      }
      }
   }

   /**
    * An equal frame is ignored. A frame in state 1500000 only hides the view. Any other frame
    * shows the view and starts slicing in the background.
    */
   public final void setFrame(final FrameData frame) {
      if (!Intrinsics.areEqual(this.frame, frame)) {
         frameBitmap = null;
         this.frame = frame;
         if (frame.getState() == 1500000) {
            setVisibility(GONE);
         } else {
            if (getVisibility() != VISIBLE) {
               setVisibility(VISIBLE);
            }

            // Slices the frame image into eight scaled pieces in the background
            Callable<Unit> sliceTask = () -> {
               // Uses the frame's in-memory bitmap, else decodes its path; if both give null the
               // task ends with nothing changed.
               Bitmap bmp = frame.getBitmap();
               if (bmp == null) {
                  String path = frame.getPath();
                  bmp = BitmapFactory.decodeFile(path);
               }

               if (bmp == null) {
                  return Unit.INSTANCE;
               } else {
                  synchronized (pieces) {
                  building = true;
                  float scale1 = 1.0F;
                  if (this.background != null) {
                     // Frame-image pixels to background pixels: the shorter background side over
                     // the frame image width. A 1200 by 800 background and a 400-wide frame give
                     // 2. Border widths 20,30,20,30 then make the output 1200+40+40 = 1280 by
                     // 800+60+60 = 920.
                     scale1 = Math.min(background.getWidth(), background.getHeight()) * 1.0F / bmp.getWidth();
                     outWidth = (int) (background.getWidth() + frame.getBorderWidths()[0] * scale1
                                       + frame.getBorderWidths()[2] * scale1);
                     outHeight = (int) (background.getHeight() + frame.getBorderWidths()[1] * scale1
                                        + frame.getBorderWidths()[3] * scale1);
                     this.srcRect.set(0, 0, outWidth, outHeight);
                     // An empty destRect makes onDraw recompute the fit for the new size.
                     this.destRect.setEmpty();
                  }

                  // Each slice is cut from the unscaled image and scaled by this matrix, so piece
                  // sizes later are in output pixels.
                  Matrix matrix = new Matrix();
                  matrix.setScale(scale1, scale1);
                  this.pieces.clear();
                  // First the four corner regions of the frame image, sized by cornerSizes and
                  // edgeInsets. Then four strips starting at a corner-size offset, one edgeInsets
                  // long and one borderWidths thick.
                  pieces.add(Bitmap.createBitmap(bmp, 0, 0, frame.getCornerSizes()[1], frame.getCornerSizes()[0], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, frame.getCornerSizes()[1] + frame.getEdgeInsets()[1], 0, bmp.getWidth()
                                                                                                               - frame.getCornerSizes()[1]
                                                                                                               - frame.getEdgeInsets()[1], frame.getCornerSizes()[2], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, frame.getCornerSizes()[3] + frame.getEdgeInsets()[3], frame.getCornerSizes()[2]
                                                                                                            + frame.getEdgeInsets()[2], bmp.getWidth()
                                                                                                                                        - frame.getCornerSizes()[3]
                                                                                                                                        - frame.getEdgeInsets()[3], bmp.getHeight()
                                                                                                                                                                    - frame.getCornerSizes()[2]
                                                                                                                                                                    - frame.getEdgeInsets()[2], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, 0, frame.getCornerSizes()[0] + frame.getEdgeInsets()[0], frame.getCornerSizes()[3], bmp
                        .getHeight() - frame.getCornerSizes()[0] - frame.getEdgeInsets()[0], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, 0, frame.getCornerSizes()[0], frame.getBorderWidths()[0], frame.getEdgeInsets()[0], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, frame.getCornerSizes()[1], 0, frame.getEdgeInsets()[1], frame.getBorderWidths()[1], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, bmp.getWidth() - frame.getBorderWidths()[2], frame
                        .getCornerSizes()[2], frame.getBorderWidths()[2], frame.getEdgeInsets()[2], matrix, false));
                  pieces.add(Bitmap.createBitmap(bmp, frame.getCornerSizes()[3], bmp.getHeight() - frame.getBorderWidths()[3], frame
                        .getEdgeInsets()[3], frame.getBorderWidths()[3], matrix, false));
                  // The source image is freed and detached from the frame, so a later slice of
                  // this frame decodes it from its path again.
                  bmp.recycle();
                  frame.setBitmap(null);
                  building = false;
                  }
                  // Requested from the background thread after the lock is released, so onDraw can
                  // compose.
                  postInvalidate();
                  return Unit.INSTANCE;
               }
            };
            Task.callInBackground(sliceTask);
         }
      }
   }

   /**
    * Only the first corner is drawn normally. Every later draw uses DST_OVER, so corners win over
    * overlapping edge tiles and the background, drawn last, sits behind the border. All eight
    * pieces must be present.
    */
   public final void composeFrame() {
      frameBitmap = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(frameBitmap);
      float width = outWidth;
      float height = outHeight;
      canvas.drawBitmap(pieces.get(0), 0.0F, 0.0F, null);
      paint.setXfermode(xfermode);
      canvas.drawBitmap(pieces.get(1), width - pieces.get(1).getWidth(), 0.0F, paint);
      canvas.drawBitmap(pieces.get(3), 0.0F, height - pieces.get(3).getHeight(), paint);
      canvas
            .drawBitmap(pieces.get(2), width - pieces.get(2).getWidth(), height - pieces.get(2).getHeight(), paint);

      // Tile the edge pieces along the top and bottom borders
      int index;
      // Tile count is the gap between the top corners over the tile width, rounded up. A width of
      // 1000 with corners of 100 and 100 and a tile of 150 gives ceil(800/150) = 6, the last tile
      // running under the right corner. The bottom row reuses this count, starting after the
      // bottom-left corner.
      Iterator iterator = RangesKt.until(0, (int) (float) Math
            .ceil(1.0F * (outWidth - pieces.get(0).getWidth() - pieces.get(1).getWidth()) / pieces.get(5).getWidth()))
            .iterator();
      while (iterator.hasNext()) {
         index = ((IntIterator) iterator).nextInt();
         canvas.drawBitmap(pieces.get(5), pieces.get(0).getWidth() + index * pieces.get(5).getWidth() * 1.0F, 0.0F, paint);
         canvas.drawBitmap(pieces.get(7), pieces.get(3).getWidth() + index * pieces.get(7).getWidth() * 1.0F, height - pieces
               .get(7).getHeight(), paint);
      }

      // Tile the edge pieces along the left and right borders
      iterator = RangesKt.until(
            0, (int) (float) Math.ceil(1.0F * (outHeight - pieces.get(0).getHeight() - pieces.get(3).getHeight()) / pieces.get(4).getHeight()))
            .iterator();
      // Same rounded-up count vertically, from the two left corners' heights and the left tile
      // height; the right column starts below the top-right corner.
      while (iterator.hasNext()) {
         index = ((IntIterator) iterator).nextInt();
         canvas.drawBitmap(pieces.get(4), 0.0F, pieces.get(0).getHeight() + index * pieces.get(4).getHeight() * 1.0F, paint);
         canvas.drawBitmap(pieces.get(6), width - pieces.get(6).getWidth(), pieces.get(1).getHeight() + index * pieces
               .get(6).getHeight() * 1.0F, paint);
      }

      if (background != null) {
         // Placed inside the left and top border thickness, behind any border pixels.
         canvas.drawBitmap(background, pieces.get(4).getWidth() * 1.0F, pieces.get(5).getHeight() * 1.0F, paint);
      }

      // Slices are freed once composed; the emptied list keeps onDraw from composing again until
      // the next slice.
      iterator = pieces.iterator();
      while (iterator.hasNext()) {
         Bitmap piece = (Bitmap) iterator.next();
         piece.recycle();
      }
      pieces.clear();
   }

}
