/*
 * Holds one layer's blend settings in three mutable int fields and translates the stored blendMode
 * code into other forms: a BlendMode node value, an Android PorterDuff.Mode, and a position in one
 * of two selection lists chosen by the photo flag. setBlendModeIndex and toIndex are mutual
 * inverses for photo positions 0 to 18 and other positions 0 to 6, so a position written and read
 * back returns unchanged. The static mappers take their own argument and share no state with
 * instances.
 */
package app.blend.modes;

import android.graphics.PorterDuff;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.filter.blend.node.BlendMode;

public class BlendModeSettings {

    /**
     * Read by no method here except copy; equals ignores it.
     */
    public int type = 1;
    /**
     * Code shared by getBlendMode, getPorterDuffMode and the list mappings; the default 0 means
     * Normal and list position 0 in both lists.
     */
    public int blendMode = 0;
    /**
     * Not range-checked here; equals and copy carry it as is.
     */
    public int opacity = 100;

    /**
     * Only types 2 and 7 to 10 are mapped; any other type returns 0, the ordinal of the first
     * PorterDuff.Mode constant, so callers cannot tell that from a real match.
     */
    public static int toPorterDuffOrdinal(int type) {
        switch (type) {
            case 7:
                return PorterDuff.Mode.LIGHTEN.ordinal();
            case 8:
                return PorterDuff.Mode.DARKEN.ordinal();
            case 9:
                return PorterDuff.Mode.SCREEN.ordinal();
            case 10:
                return PorterDuff.Mode.ADD.ordinal();
            case 2:
                return PorterDuff.Mode.OVERLAY.ordinal();
        }
        return 0;
    }

    /**
     * Returns null for any type outside 1 to 17, so callers must handle a missing mode.
     */
    public static PorterDuff.Mode toPorterDuff(int type) {
        switch (type) {
            case 1:
                return PorterDuff.Mode.SRC;
            case 2:
                return PorterDuff.Mode.DST;
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 4:
                return PorterDuff.Mode.DST_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 6:
                return PorterDuff.Mode.DST_IN;
            case 7:
                return PorterDuff.Mode.SRC_OUT;
            case 8:
                return PorterDuff.Mode.DST_OUT;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 10:
                return PorterDuff.Mode.DST_ATOP;
            case 11:
                return PorterDuff.Mode.XOR;
            case 12:
                return PorterDuff.Mode.DARKEN;
            case 13:
                return PorterDuff.Mode.LIGHTEN;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            case 17:
                return PorterDuff.Mode.OVERLAY;
        }
        return null;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // type is not compared, so two settings that differ only in type count as equal.
        if (obj instanceof BlendModeSettings) {
            BlendModeSettings other = (BlendModeSettings) obj;
            if (other.blendMode != blendMode) return false;
            return other.opacity == opacity;
        }
        return false;
    }

    @Override
    @NonNull
    public String toString() {
        // Gives Object's default class-and-hash text, not the field values.
        return super.toString();
    }

    public BlendMode getBlendMode() {
        // Codes 3 and 16, which the non-photo list stores, have no case and fall to Normal through
        // default, like any other unlisted code.
        switch (blendMode) {
            case 0:
                return BlendMode.Normal;
            case 1:
                return BlendMode.ColorDodge;
            case 2:
                return BlendMode.LinearBurn;
            case 4:
                return BlendMode.LinearDodge;
            case 5:
                return BlendMode.SoftLight;
            case 6:
                return BlendMode.HardLight;
            case 7:
                return BlendMode.VividLight;
            case 8:
                return BlendMode.PinLight;
            case 9:
                return BlendMode.LinearLight;
            case 10:
                return BlendMode.HardMix;
            case 11:
                return BlendMode.Difference;
            case 12:
                return BlendMode.Darken;
            case 13:
                return BlendMode.Lighten;
            case 14:
                return BlendMode.Exclusion;
            case 15:
                return BlendMode.Screen;
            // Code 17 is stored for photo position 2 and non-photo position 1, so both lists reach
            // Overlay through it.
            case 17:
                return BlendMode.Overlay;
            case 18:
                return BlendMode.Dissolve;
            case 19:
                return BlendMode.Multiply;
            case 20:
                return BlendMode.ColorBurn;
            default:
                return BlendMode.Normal;
        }

    }

    // Maps a list position to the stored blend mode code; unknown positions leave it unchanged.
    public void setBlendModeIndex(int index, boolean photo) {
        if (photo) {
            // Photo list has 19 positions; for example position 2 stores code 17, which
            // getBlendMode turns into Overlay, and position 18 stores 18 for Dissolve.
            switch (index) {
                case 0:
                    blendMode = 0;
                    break;
                case 1:
                    blendMode = 15;
                    break;
                case 2:
                    blendMode = 17;
                    break;
                case 3:
                    blendMode = 12;
                    break;
                case 4:
                    blendMode = 13;
                    break;
                case 5:
                    blendMode = 19;
                    break;
                case 6:
                    blendMode = 20;
                    break;
                case 7:
                    blendMode = 1;
                    break;
                case 8:
                    blendMode = 2;
                    break;
                case 9:
                    blendMode = 4;
                    break;
                case 10:
                    blendMode = 5;
                    break;
                case 11:
                    blendMode = 6;
                    break;
                case 12:
                    blendMode = 7;
                    break;
                case 13:
                    blendMode = 8;
                    break;
                case 14:
                    blendMode = 9;
                    break;
                case 15:
                    blendMode = 10;
                    break;
                case 16:
                    blendMode = 11;
                    break;
                case 17:
                    blendMode = 14;
                    break;
                case 18:
                    blendMode = 18;
                    break;
            }
        } else {
            // Non-photo list has 7 positions; positions 5 and 6 store codes 3 and 16, which
            // getBlendMode resolves to Normal.
            switch (index) {
                case 0:
                    blendMode = 0;
                    break;
                case 1:
                    blendMode = 17;
                    break;
                case 2:
                    blendMode = 12;
                    break;
                case 3:
                    blendMode = 13;
                    break;
                case 4:
                    blendMode = 15;
                    break;
                case 5:
                    blendMode = 3;
                    break;
                case 6:
                    blendMode = 16;
                    break;
            }

        }
    }

    public PorterDuff.Mode getPorterDuffMode() {
        // Passes the blendMode code straight to toPorterDuff, whose case numbers are its own: code
        // 15 (Screen in getBlendMode) gives SCREEN, code 0 gives null.
        return toPorterDuff(blendMode);
    }

    public BlendModeSettings copy() {
        // Fields are primitives, so changing the copy never affects this instance.
        BlendModeSettings copy = new BlendModeSettings();
        copy.type = type;
        copy.blendMode = blendMode;
        copy.opacity = opacity;
        return copy;
    }

    // Inverse of setBlendModeIndex: returns the list position for the stored blend mode code.
    public int toIndex(boolean photo) {
        if (photo) {
            switch (blendMode) {
                case 1:
                    return 7;
                case 2:
                    return 8;
                case 4:
                    return 9;
                case 5:
                    return 10;
                case 6:
                    return 11;
                case 7:
                    return 12;
                case 8:
                    return 13;
                case 9:
                    return 14;
                case 10:
                    return 15;
                case 11:
                    return 16;
                case 12:
                    return 3;
                case 13:
                    return 4;
                case 14:
                    return 17;
                case 15:
                    return 1;
                case 17:
                    return 2;
                case 18:
                    return 18;
                case 19:
                    return 5;
                case 20:
                    return 6;
            }
            // Any code the photo list never stores, including 0, 3 and 16, lands on position 0.
            return 0;
        } else {
            // Codes 3, 12 and 13 are matched with ifs before the switch handles 15, 16 and 17; the
            // order does not matter since each test is exact.
            if (blendMode == 3) {
                return 5;
            }
            if (blendMode == 12) {
                return 2;
            }
            if (blendMode == 13) {
                return 3;
            }
            switch (blendMode) {
                case 15:
                    return 4;
                case 16:
                    return 6;
                case 17:
                    return 1;
                // Codes used only by the photo list, such as 19, fall back to position 0 here, so
                // toIndex(false) after setBlendModeIndex(5, true) gives 0, not 5.
                default:
                    return 0;
            }
        }
    }
}
