/*
 * Shows a list of strings as rows whose view is a single TextView. Each row shortens long strings,
 * dims every row but the selected one, and scales its text size to the adapter's fixed width. A
 * click on a row passes the row's position to an optional listener. Calling setSelectedPosition
 * redraws all rows so that the highlight moves.
 */
package app.display.hdr.device.display.gallery.preview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.ui.base.BaseAdapter;
import app.ui.base.DimenUtils;

public final class FilterAdapter extends BaseAdapter<String> {

    /**
     * Only the row at this position is drawn at full opacity; the int defaults to 0, so the first
     * row is highlighted until a selection is set.
     */
    public int selectedPosition;

    public Function1<? super Integer, Unit> clickListener;

    public final int width;

    public FilterAdapter(int width) {
        this.width = width;
    }

    public final void setClickListener(Function1<? super Integer, Unit> clickListener) {
        this.clickListener = clickListener;
    }

    public final void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full rebind is needed so the previously selected row also drops back to 0.4 alpha, not
        // just the new one.
        notifyDataSetChanged();
    }

    public final Function1<Integer, Unit> getClickListener() {
        return (Function1<Integer, Unit>) clickListener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final int position) {
        Object obj;
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        String data = getData(position);
        // A null item leaves the row as it was: no text, click handler or styling is applied.
        if (data == null) {
            return;
        }
        // Holders of any other type are skipped rather than cast.
        if (viewHolder instanceof ItemViewHolder) {
            obj = viewHolder;
        } else {
            obj = null;
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) obj;
        if (itemViewHolder == null) {
            return;
        }
        TextView textView = itemViewHolder.getTextView();
        if (textView != null) {
            // A 35-character name becomes its first 30 characters plus "...", 33 in all; a name of
            // exactly 30 characters is left intact.
            if (data.length() > 30) {
                String substring = data.substring(0, 30);
                Intrinsics.checkNotNullExpressionValue(substring, "this as java.lang.String…ing(startIndex, endIndex)");
                data = Intrinsics.stringPlus(substring, "...");
            }
            textView.setText(data);
        }
        TextView textView2 = itemViewHolder.getTextView();
        if (textView2 != null) {
            textView2.setOnClickListener(v -> {
                onItemClick(this, position, v);
            });
        }
        TextView textView3 = itemViewHolder.getTextView();
        if (textView3 != null) {
            textView3.setAlpha(selectedPosition == position ? 1.0f : 0.4f);
        }
        // For example, if 360dp is 1080px and the width is 1440px, the size is 1440 / 1080 × 13 ≈
        // 17.3; the size is in sp, the default unit of setTextSize(float).
        TextView textView4 = itemViewHolder.getTextView();
        if (textView4 == null) {
            return;
        }
        // Text grows proportionally once the width exceeds 360dp
        textView4.setTextSize(
                getWidth() <= DimenUtils.dpToPx(itemViewHolder.itemView.getContext(), 360.0f) ? 13.0f : (getWidth() / DimenUtils.dpToPx(itemViewHolder.itemView.getContext(), 360.0f)) * 13.0f);
    }

    public final int getWidth() {
        return this.width;
    }

    /**
     * Reads the listener at click time, so a listener set after binding still receives the click;
     * with no listener the click does nothing.
     */
    public static final void onItemClick(FilterAdapter this$0, int i, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Function1<Integer, Unit> clickListener = this$0.getClickListener();
        if (clickListener != null) {
            clickListener.invoke(i);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.a0j, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ItemViewHolder(view);
    }

    /**
     * A row of the list: its view is the name's TextView.
     */
    public static final class ItemViewHolder extends BaseViewHolder {
        public final TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // If the inflated root is not a TextView, textView is null and binding sets no text,
            // click or styling on the row.
            this.textView = itemView instanceof TextView ? (TextView) itemView : null;
        }

        public final TextView getTextView() {
            return textView;
        }
    }
}
