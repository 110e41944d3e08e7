/*
 * Shows font file names in a RecyclerView, with each row drawn in its own typeface, and tracks one
 * selected row. Binding highlights the row whose position equals selectedPosition, cuts the shown
 * name at its first dot and gets the typeface from TypefaceResolver. TypefaceResolver maps the
 * default entry to bold and loads every other entry through FontCache. A row click stores the new
 * selection, rebinds all rows to move the highlight, and then passes the resolved typeface and its
 * position to the listener.
 */
package app.font.color;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FontListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final TypefaceResolver INSTANCE = new TypefaceResolver();

    public ArrayList<String> items;
    /**
     * Index of the highlighted row; nothing checks it against the size of items.
     */
    public int selectedPosition;
    public FontSelectListener listener;

    @Override
    public int getItemCount() {
        return items == null || items.isEmpty() ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            TextView selectedView = itemHolder.getTextView();
            if (selectedView != null) {
                selectedView.setSelected(selectedPosition == position);
            }
            String fontFileName = items == null ? null : items.get(position);
            if (fontFileName != null) {
                // The name is cut at the first dot, so "Open.Sans.ttf" shows as "Open", and a name
                // with no dot is shown whole.
                int dotIndex = fontFileName.indexOf(".");
                if (dotIndex != -1) {
                    TextView nameView = itemHolder.getTextView();
                    if (nameView != null) {
                        // Show the file name without its extension
                        String nameWithoutExtension = fontFileName.substring(0, dotIndex);
                        nameView.setText(nameWithoutExtension);
                    }
                } else {
                    TextView nameView = itemHolder.getTextView();
                    if (nameView != null) {
                        nameView.setText(fontFileName);
                    }
                }

                TextView textView = itemHolder.getTextView();
                if (textView != null) {
                    TextView contextView = itemHolder.getTextView();
                    Context context = contextView == null ? null : contextView.getContext();
                    textView.setTypeface(INSTANCE.resolve(context, fontFileName));
                }
            }

            // The handler keeps the position it was bound with, and notifyDataSetChanged rebinds
            // every row, so the old row loses its highlight and the clicked row gains it.
            holder.itemView.setOnClickListener(view -> {
                selectedPosition = position;
                notifyDataSetChanged();
                if (fontFileName != null && listener != null) {
                    TextView contextView = itemHolder.getTextView();
                    Context context = contextView == null ? null : contextView.getContext();
                    listener.onFontSelected(INSTANCE.resolve(context, fontFileName), position);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.font_item_view, parent,
                        false
                )
        );
    }

    public final void setSelectedPosition(int position) {
        if (position >= 0) {
            selectedPosition = position;
        }
    }

    /**
     * The list held before is emptied before it is replaced, so a list an earlier caller passed in
     * is emptied as well. The new list is kept as given, and no change notification is sent.
     */
    public final void setItems(ArrayList<String> data) {
        if (this.items != null) {
            this.items.clear();
        }
        this.items = data;
    }

    public final void setFontSelectListener(FontSelectListener listener) {
        this.listener = listener;
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // If the row layout has no font_view, textView stays null, which is why binding checks
            // it before each use.
            textView = (TextView) itemView.findViewById(R.id.font_view);
        }

        public final TextView getTextView() {
            return textView;
        }
    }

    public interface FontSelectListener {
        void onFontSelected(Typeface newFont, int position);
    }

    public static final class TypefaceResolver {
        public TypefaceResolver() {
        }

        // The default font entry maps to the system bold typeface; any other entry is a font file
        public final Typeface resolve(Context context, String name) {
            // Names are compared by content with the localized default-font string, so the default
            // entry needs no file on disk.
            return TextUtils.equals(name, context.getString(R.string.default_font))
                    ? Typeface.DEFAULT_BOLD
                    : FontCache.INSTANCE.load(context, name);
        }
    }
}
