/*
 * Bundles a horizontal alignment, a vertical alignment and a scale mode into one value, and
 * DEFAULT centers on both axes with aspectFillInside. The constructor rejects null for any of the
 * three arguments, and equals and hashCode cover all three fields in the same order.
 */
package app.filter.math;

import kotlin.jvm.internal.Intrinsics;

public final class FitConfig {
  /**
   * DEFAULT is a single shared instance whose fields are public and mutable, so assigning to them
   * changes the preset for every caller that reads it.
   */
  public static final FitConfig DEFAULT = new FitConfig(HAlign.center, VAlign.center, ScaleMode.aspectFillInside);
  public HAlign hAlign;
  public VAlign vAlign;
  public ScaleMode scaleMode;

  // Further presets are built here but not kept.
  static {
      new FitConfig(HAlign.center, VAlign.center, ScaleMode.aspectFillOutside);
      new FitConfig(HAlign.left, VAlign.top, ScaleMode.stretchFill);
      new FitConfig(HAlign.center, VAlign.center, ScaleMode.none);
    }

  public FitConfig(HAlign hAlign, VAlign vAlign, ScaleMode scaleMode) {
        Intrinsics.checkNotNullParameter(hAlign, "hAlign");
        Intrinsics.checkNotNullParameter(vAlign, "vAlign");
        Intrinsics.checkNotNullParameter(scaleMode, "scaleMode");
        this.hAlign = hAlign;
        this.vAlign = vAlign;
        this.scaleMode = scaleMode;
      }

public final HAlign getHAlign() {
        return this.hAlign;
      }

public final VAlign getVAlign() {
        return this.vAlign;
      }

public final ScaleMode getScaleMode() {
        return this.scaleMode;
      }

  @Override
  public boolean equals(Object obj) {
      if (this == obj){
          return true;
        }
      if (!(obj instanceof FitConfig)){
          return false;
        }
      // Reference comparison is enough here because each enum constant exists as a single
      // instance.
      if (this.hAlign != ((FitConfig) obj).hAlign){
          return false;
        }
      if (this.vAlign != ((FitConfig) obj).vAlign){
          return false;
        }
      return this.scaleMode == ((FitConfig) obj).scaleMode;
    }

@Override
  public int hashCode() {
      // Enum hashCode is identity-based, so these hash values are not stable across separate JVM
      // runs.
      return (((this.hAlign.hashCode() * 31) + this.vAlign.hashCode()) * 31) + this.scaleMode.hashCode();
    }

@Override
  public String toString() {
      return "FitConfig(hAlign=" + this.hAlign + ", vAlign=" + this.vAlign + ", scaleMode=" + this.scaleMode + ")";
    }
}
