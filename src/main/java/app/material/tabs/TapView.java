/*
 * Base FrameLayout for tap panels. Its content methods (setItems, setTaps, clear, release and the
 * rest) do nothing here beyond a few null checks, so a bare TapView ignores them and subclasses
 * supply the behaviour. Its one piece of state is the public mListener, an ItemEventListener
 * reached through getMListener and setMListener.
 */
package app.material.tabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.gender.flow.AgeLabel;

public class TapView extends FrameLayout {
    public ItemEventListener mListener;

    public final ItemEventListener getMListener() {
        return this.mListener;
    }

    public final void setMListener(ItemEventListener itemEventListener) {
        this.mListener = itemEventListener;
    }

    // Default-arguments constructor: bit 2 drops attrs, bit 4 drops defStyleAttr.
    public TapView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    /**
     * Only context is null-checked. attrs may be null and defStyleAttr may be 0, which is what the
     * mask constructor passes when those bits are set.
     */
    public TapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    public void setLoading(boolean loading) {
    }

    public void setChecked(boolean isChecked) {
    }

    public void setEditable(boolean isEditable) {
    }

    public void setSelectTapIndex(int index) {
    }

    public void setItems(List<AgeLabel> items, int selectionIndex) {
    }

    public void setTaps(Map<String, ? extends List<AgeLabel>> taps, List<String> sort, String title, boolean checked) {
        // sort must be non-null even though the body does nothing; taps and title may be null.
        Intrinsics.checkNotNullParameter(sort, "sort");
    }

    public void setExchangeGenderTitle(String str) {
        Intrinsics.checkNotNullParameter(str, "title");
    }

    public void clear() {
    }

    public void setSaveVisible(boolean visible) {
    }

    public void setTapPositions(List<AgeLabel> data, int selectedIndex) {
    }

    public void release() {
    }
}
