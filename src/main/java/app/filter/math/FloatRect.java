/*
 * Holds an axis-aligned rectangle as an origin point plus a size, and computes how to place one
 * rectangle inside another. getFitMatrix picks scale factors from a FitConfig's scale mode, then
 * uses pointAt on the scaled source and on the target to line up their alignment anchors, and
 * returns the result as a scale-and-translate Matrix2D. transform maps two corners through a
 * matrix and rebuilds a normalized rect through the shared Factory. Both fields are final, and
 * equals and hashCode use both of them.
 */
package app.filter.math;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FloatRect {
   /**
    * Shared Factory instance; transform relies on it to normalize mapped corners.
    */
   public static final FloatRect.Factory FACTORY = new FloatRect.Factory((DefaultConstructorMarker)null);
   public final CGPoint origin;
   public final Size2 size;

   static {
      new FloatRect(0.0F, 0.0F, 0.0F, 0.0F);
   }

   /**
    * A null origin or size is rejected here, so every instance has both parts set.
    */
   public FloatRect(CGPoint origin, Size2 size) {
      Intrinsics.checkNotNullParameter(origin, "origin");
      Intrinsics.checkNotNullParameter(size, "size");
      this.origin = origin;
      this.size = size;
   }

   public final CGPoint getOrigin() {
      return this.origin;
   }

   public final float getWidth() {
      return this.size.getWidth();
   }

   public final float getHeight() {
      return this.size.getHeight();
   }

   // Point at the given fractions of the width and height, measured from the origin.
   public final CGPoint pointAt(float fractionX, float fractionY) {
      // For rect (10, 20, 100, 50), pointAt(0.5, 0.5) gives (10 + 50, 20 + 25) = (60, 45);
      // fractions outside 0..1 give points outside the rect.
      return new CGPoint(this.origin.getX() + this.size.getWidth() * fractionX, this.origin.getY() + this.size.getHeight() * fractionY);
   }

   public final CGPoint getMaxPoint() {
      // Corner opposite the origin; it has larger coordinates only when width and height are
      // non-negative.
      return new CGPoint(this.origin.getX() + this.size.getWidth(), this.origin.getY() + this.size.getHeight());
   }

   public String toString() {
      StringBuilder builder = new StringBuilder("x: ");
      builder.append(this.origin.getX());
      builder.append(", y: ");
      builder.append(this.origin.getY());
      builder.append(", w: ");
      builder.append(this.size.getWidth());
      builder.append(", h: ");
      builder.append(this.size.getHeight());
      return builder.toString();
   }

   // Matrix that scales this rect by the config's scale mode and aligns it inside the given rect.
   public final Matrix2D getFitMatrix(FloatRect rect, FitConfig config) {
      Intrinsics.checkNotNullParameter(rect, "rect");
      Intrinsics.checkNotNullParameter(config, "config");
      // Source and target sizes are divided with no zero check, so a zero width or height gives an
      // infinite or NaN scale in float arithmetic rather than an exception.
      float x = this.origin.getX();
      float y = this.origin.getY();
      float width = this.size.getWidth();
      float height = this.size.getHeight();
      float targetWidth = rect.size.getWidth();
      float targetHeight = rect.size.getHeight();
      // Starts at 1 because the bottom case in the second vertical switch leaves it untouched.
      float targetAlignY = 1.0F;
      float scaleX;
      float scaleY;
      // With ScaleMode.none the source keeps its size and only the alignment translation applies.
      if (config.getScaleMode() != ScaleMode.none) {
         boolean keepsAspect;
         switch(config.getScaleMode()) {
         case aspectFillInside:
         case aspectFillOutside:
         case aspectFillWidth:
         case aspectFillHeight:
            keepsAspect = true;
            break;
         default:
            keepsAspect = false;
            break;
         }

         if (keepsAspect) {
            // Decides whether the width or the height sets the common scale.
            boolean byWidth = false;
            switch(config.getScaleMode()) {
            case aspectFillInside:
               // Inside mode scales by the side that is relatively longer, so the whole source
               // fits: a 100x50 source in a 200x200 target has ratio 2 > 1, so scaling is by
               // width, giving 2.
               if (width / height > targetWidth / targetHeight) {
                  byWidth = true;
               }
               break;
            case aspectFillOutside:
               // Outside mode chooses the opposite side, so the source covers the target and
               // overflows on the other axis.
               if (width / height < targetWidth / targetHeight) {
                  byWidth = true;
               }
               break;
            case aspectFillHeight:
               break;
            default:
               // Only aspectFillWidth reaches this branch, since the outer check admits just the
               // four aspect modes.
               byWidth = true;
               break;
            }

            scaleX = byWidth ? targetWidth / width : targetHeight / height;
            scaleY = scaleX;
         } else {
            // Scale modes that don't keep aspect stretch each axis on its own to the exact target
            // size.
            scaleX = targetWidth / width;
            scaleY = targetHeight / height;
         }
      } else {
         scaleX = 1.0F;
         scaleY = 1.0F;
      }

      // The origin is the scaled origin minus the unscaled one, so anchors taken from this rect
      // are relative to the source origin.
      FloatRect scaled = new FloatRect(scaleX * x - x, scaleY * y - y, width * scaleX, height * scaleY);
      float sourceAlignX;
      switch(config.getHAlign()) {
      case left:
         sourceAlignX = 0.0F;
         break;
      case center:
         sourceAlignX = 0.5F;
         break;
      case right:
         sourceAlignX = 1.0F;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      float sourceAlignY;
      switch(config.getVAlign()) {
      case top:
         sourceAlignY = 0.0F;
         break;
      case center:
         sourceAlignY = 0.5F;
         break;
      case bottom:
         sourceAlignY = 1.0F;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      // Same fraction for source and target, so left aligns left edges, center aligns centers and
      // right aligns right edges.
      CGPoint sourceAnchor = scaled.pointAt(sourceAlignX, sourceAlignY);
      float targetAlignX;
      switch(config.getHAlign()) {
      case left:
         targetAlignX = 0.0F;
         break;
      case center:
         targetAlignX = 0.5F;
         break;
      case right:
         targetAlignX = 1.0F;
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      switch(config.getVAlign()) {
      case top:
         targetAlignY = 0.0F;
         break;
      case center:
         targetAlignY = 0.5F;
         break;
      case bottom:
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      CGPoint targetAnchor = rect.pointAt(targetAlignX, targetAlignY);
      // The translation moves the scaled source anchor onto the target anchor; for source (0, 0,
      // 100, 50), target (0, 0, 200, 200), aspectFillInside and center alignment, scale is 2,
      // anchors are (100, 50) and (100, 100), giving translation (0, 50).
      float translateX = targetAnchor.getX() - sourceAnchor.getX() - x;
      float translateY = targetAnchor.getY() - sourceAnchor.getY() - y;
      return new Matrix2D(scaleX, 0.0F, 0.0F, scaleY, translateX, translateY);
   }

   public final FloatRect transform(Matrix2D matrix) {
      Intrinsics.checkNotNullParameter(matrix, "matrix");
      // Only the origin and the max corner are mapped, so the result spans exactly those two
      // mapped points.
      CGPoint transformedOrigin = this.getOrigin().transform(matrix);
      CGPoint transformedMax = this.getMaxPoint().transform(matrix);
      // fromPoints reorders coordinates, so a matrix that flips an axis still yields a
      // non-negative width and height.
      return FACTORY.fromPoints(transformedOrigin, transformedMax);
   }

   public FloatRect(float x, float y, float width, float height) {
      this(new CGPoint(x, y), new Size2(width, height));
   }

   public int hashCode() {
      // Combines the two field hashes with the multiplier 31, consistent with equals comparing the
      // same two fields.
      return this.origin.hashCode() * 31 + this.size.hashCode();
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof FloatRect)) {
         return false;
      } else {
         FloatRect otherRect = (FloatRect)other;
         if (!Intrinsics.areEqual(this.origin, otherRect.origin)) {
            return false;
         } else if (!Intrinsics.areEqual(this.size, otherRect.size)) {
            return false;
         } else {
            return true;
         }
      }
   }

   public static final class Factory {
      public Factory() {
      }

      // Smallest rect that has both points as corners.
      public final FloatRect fromPoints(CGPoint point1, CGPoint point2) {
         Intrinsics.checkNotNullParameter(point1, "point1");
         Intrinsics.checkNotNullParameter(point2, "point2");
         float minX;
         float maxX;
         // Equal coordinates take the else branch and give a zero extent on that axis.
         if (point1.getX() < point2.getX()) {
            minX = point1.getX();
            maxX = point2.getX();
         } else {
            minX = point2.getX();
            maxX = point1.getX();
         }

         float minY;
         float maxY;
         if (point1.getY() < point2.getY()) {
            minY = point1.getY();
            maxY = point2.getY();
         } else {
            minY = point2.getY();
            maxY = point1.getY();
         }

         // Width and height are max minus min, so they are never negative.
         return new FloatRect(minX, minY, maxX - minX, maxY - minY);
      }

      public Factory(DefaultConstructorMarker marker) {
         this();
      }
   }
}
