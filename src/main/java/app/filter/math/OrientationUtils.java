/*
 * Maps each Direction constant to an ImageTransform, a pair of Flip and Rotation values, through
 * fixed tables. toTransform and toInverseTransform each cover all eight directions. Each inverse
 * entry toggles the flip between none and horizontal and adds 180 degrees to the rotation of the
 * matching regular entry. selectTransform chooses one table by a flag.
 */
package app.filter.math;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OrientationUtils {
   public static final ImageTransform toTransform(Direction direction) {
      // A null direction is rejected here before the lookup.
      Intrinsics.checkNotNullParameter(direction, "<this>");
      ImageTransform transform;
      switch(direction) {
      case DOWN:
         // Mirrored directions use a horizontal flip; LEFT_MIRRORED pairs with 270 degrees while
         // LEFT uses 90, and RIGHT and RIGHT_MIRRORED swap the same way.
         transform = new ImageTransform(Flip.none, Rotation.angle180);
         break;
      case DOWN_MIRRORED:
         transform = new ImageTransform(Flip.horizontal, Rotation.angle180);
         break;
      case LEFT:
         transform = new ImageTransform(Flip.none, Rotation.angle90);
         break;
      case LEFT_MIRRORED:
         transform = new ImageTransform(Flip.horizontal, Rotation.angle270);
         break;
      case RIGHT:
         transform = new ImageTransform(Flip.none, Rotation.angle270);
         break;
      case RIGHT_MIRRORED:
         transform = new ImageTransform(Flip.horizontal, Rotation.angle90);
         break;
      case UP:
         transform = new ImageTransform(Flip.none, Rotation.none);
         break;
      case UP_MIRRORED:
         transform = new ImageTransform(Flip.horizontal, Rotation.none);
         break;
      default:
         // Reached only by a Direction constant not listed above, which throws instead of
         // returning null.
         throw new NoWhenBranchMatchedException();
      }

      return transform;
   }

   public static final ImageTransform toInverseTransform(Direction direction) {
      Intrinsics.checkNotNullParameter(direction, "<this>");
      ImageTransform transform;
      switch(direction) {
      case DOWN:
         // For example DOWN maps to (none, 180) in toTransform; toggling the flip and adding 180
         // degrees gives (horizontal, none) here.
         transform = new ImageTransform(Flip.horizontal, Rotation.none);
         break;
      case DOWN_MIRRORED:
         transform = new ImageTransform(Flip.none, Rotation.none);
         break;
      case LEFT:
         transform = new ImageTransform(Flip.horizontal, Rotation.angle270);
         break;
      case LEFT_MIRRORED:
         transform = new ImageTransform(Flip.none, Rotation.angle90);
         break;
      case RIGHT:
         transform = new ImageTransform(Flip.horizontal, Rotation.angle90);
         break;
      case RIGHT_MIRRORED:
         transform = new ImageTransform(Flip.none, Rotation.angle270);
         break;
      case UP:
         transform = new ImageTransform(Flip.horizontal, Rotation.angle180);
         break;
      case UP_MIRRORED:
         transform = new ImageTransform(Flip.none, Rotation.angle180);
         break;
      default:
         throw new NoWhenBranchMatchedException();
      }

      return transform;
   }

   // Chooses between the inverse and the regular transform for the direction.
   public static final ImageTransform selectTransform(Direction direction, boolean inverse) {
      // Null is rejected here as well, before either table is consulted.
      Intrinsics.checkNotNullParameter(direction, "<this>");
      ImageTransform transform;
      if (inverse) {
         transform = toInverseTransform(direction);
      } else {
         transform = toTransform(direction);
      }

      return transform;
   }
}
