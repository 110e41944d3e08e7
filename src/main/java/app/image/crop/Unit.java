package app.image.crop;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class Unit {
    public EditParams mask;
    public EditParams origin;

    public Unit(EditParams origin, EditParams mask) {
        Intrinsics.checkNotNullParameter(origin, "origin");
        Intrinsics.checkNotNullParameter(mask, "mask");
        this.origin = origin;
        this.mask = mask;
    }

    // Each set bit in defaults replaces the matching argument with fresh default params.
    public Unit(EditParams origin, EditParams mask, int defaults, DefaultConstructorMarker marker) {
        // The two defaults differ only in the AppContext enabled flag: true for origin, false for
        // mask. Both start from an ActivityHolder at (0, 0).
        this((defaults & 1) != 0 ? new EditParams(new ActivityHolder(0, 0, 3, null), new AppContext(true, null, null, false, 14, null), null, null, null, null, null, null, null, null, false, 2044, null) : origin, (defaults & 2) != 0 ? new EditParams(new ActivityHolder(0, 0, 3, null), new AppContext(false, null, null, false, 14, null), null, null, null, null, null, null, null, null, false, 2044, null) : mask);
    }

    /**
     * Builds a new Unit from copy() of each side. The constructor throws if either result is
     * null.
     */
    public Unit deepCopy() {
        return new Unit(getOrigin().copy(), getMask().copy());
    }

    /**
     * A false flag leaves that section out, so both false gives an empty string. With only
     * withMask set, the result is "mask data:\n" followed by the mask's toDebugString().
     */
    public String describe(boolean withOrigin, boolean withMask) {
        String text = "";
        if (withOrigin) {
            text = Intrinsics.stringPlus(Intrinsics.stringPlus("", "origin data:\n"), getOrigin().toDebugString());
        }
        return withMask
                ? Intrinsics.stringPlus(Intrinsics.stringPlus(text, "mask data:\n"), getMask().toDebugString())
                : text;
    }

    public EditParams getMask() {
        return this.mask;
    }

    public EditParams getOrigin() {
        return this.origin;
    }
}
