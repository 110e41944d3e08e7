package app.image.crop;

import android.graphics.Bitmap;
import app.render.gl.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public class AppContext extends Switchable {
    public Bitmap bitmap;
    public boolean flag;
    public BaseFragment rect;

    public AppContext(boolean enabled, Bitmap bitmap, BaseFragment rect, boolean flag) {
        super(enabled);
        // rect must be non-null here and in setRect. bitmap may be null.
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.bitmap = bitmap;
        this.rect = rect;
        this.flag = flag;
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public AppContext(boolean enabled, Bitmap bitmap, BaseFragment rect, boolean flag, int defaults, DefaultConstructorMarker marker) {
        // Bit 1 gives enabled true, bit 2 a null bitmap, bit 4 a new BaseFragment and bit 8 flag
        // false. Defaults 14 keeps only the enabled argument.
        this((defaults & 1) != 0 ? true : enabled, (defaults & 2) != 0 ? null : bitmap, (defaults & 4) != 0 ? new BaseFragment(null, null, null, null, 15, null) : rect, (defaults & 8) != 0 ? false : flag);
    }

    public final BaseFragment getRect() {
        return this.rect;
    }

    public final void setRect(BaseFragment blurKernel) {
        Intrinsics.checkNotNullParameter(blurKernel, "<set-?>");
        this.rect = blurKernel;
    }

    public final Bitmap getBitmap() {
        return this.bitmap;
    }

    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public final boolean isFlag() {
        return this.flag;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }
}
