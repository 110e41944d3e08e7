package app.canvas.layer;

import app.canvas.layer.filter.Base;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BaseAdapter extends Base {
    // Each bit set in i2 replaces the matching argument with its default.
    public BaseAdapter(String layerName, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 puts "name0" in place of layerName, and bit 2 puts -1 in place of i.
        this((i2 & 1) != 0 ? "name0" : layerName, (i2 & 2) != 0 ? -1 : i);
    }

    public BaseAdapter(String layerName, int i) {
        Intrinsics.checkNotNullParameter(layerName, "layerName");
    }

    public BaseAdapter() {
        // Mask 3 sets both bits, so the null and 0 are ignored and this acts like
        // BaseAdapter("name0", -1).
        this(null, 0, 3, null);
    }
}
