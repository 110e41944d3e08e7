/*
 * Shows a list of StickerView items as rows with a thumbnail and a title, and keeps at most one of
 * them marked as selected. The adapter holds the selected position. Each bind compares that
 * position with the row's position. On a tap, the row's click listener updates the position,
 * passes the item to the caller's callback, and asks for a full rebind so the mark moves to the
 * tapped row.
 */
package app.display.hdr.device.app.cutout.edit.app.template.list.Encodings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.display.hdr.device.ImageLoader;
import app.display.hdr.device.app.cutout.edit.app.template.list.StickerView;

public final class EventTracker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<StickerView> list;
    public final Function1<StickerView, Unit> onClick;
    /**
     * -1 matches no adapter position, so no row starts marked. Only a row's click listener changes
     * this value afterwards.
     */
    public int selectedPosition;

    public EventTracker(Context mContext, List<? extends StickerView> list,
                        final Function1<? super StickerView, Unit> click) {
        Intrinsics.checkNotNullParameter(mContext, "mContext");
        Intrinsics.checkNotNullParameter(click, "click");

        context = mContext;
        // Only mContext and click are null-checked, so list may still be null here. getItemCount
        // allows for that.
        this.list = (List<StickerView>) list;
        this.onClick = (Function1<StickerView, Unit>) click;
        // set initial position of selected item while initializing of adapter
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        List<StickerView> list = this.list;
        // A null list gives zero rows, so onBindViewHolder is never called for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // onCreateViewHolder only ever returns AppConfig, so this branch runs for every row this
        // adapter creates.
        if (holder instanceof AppConfig) {

            // For example, with selectedPosition 2, row 2 shows the mark and hides its title,
            // while every other row hides the mark and shows its title.
            if (selectedPosition == position) {
                ((AppConfig) holder).getSelectedMark().setVisibility(View.VISIBLE);
                ((AppConfig) holder).getTitle().setVisibility(View.GONE);
            } else {
                // for unselected items hide the selection mark and show the title
                ((AppConfig) holder).getSelectedMark().setVisibility(View.GONE);
                ((AppConfig) holder).getTitle().setVisibility(View.VISIBLE);
            }

            // get local template data
            Intrinsics.checkNotNull(list);
            // The item is held in a final local so the click listener below passes this row's item
            // to the callback.
            final StickerView bean = this.list.get(position);
            ((AppConfig) holder).getTitle().setText(bean.getTitle() != null ? bean.getTitle() : "");

            // set template image
            Glide.with(context)
                    .load(ImageLoader.getUri(bean.getImageUrl()))
                    .into(((AppConfig) holder).getThumbnail());

            // handle clicks to manage item selection and highlighting
            ((AppConfig) holder).getRoot().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // on click, change value of current selected position to clicked layout's position
                            selectedPosition = position;
                            // pass template data to the click callback
                            onClick.invoke(bean);
                            // This rebinds every row so the previously marked row is redrawn
                            // without its mark. For example, tapping row 1 and then row 3 clears
                            // row 1's mark on the second rebind.
                            notifyDataSetChanged();
                        }
                    }
            );
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The parent is passed so the row gets its layout params, and attachToRoot is false
        // because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.a2y,
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inflate(\n                R.layout.item_local_template,\n                parent,\n                false\n            )");
        return new AppConfig(view);
    }

    /**
     * Looks up the three child views once when the holder is created, so each bind reuses the
     * stored references.
     */
    public static final class AppConfig extends RecyclerView.ViewHolder {

        public final View rootView;
        public final ImageView thumbnail;
        public final View selectedMark;
        public final TextView title;

        public AppConfig(View view) {
            super(view);
            rootView = view;
            thumbnail = (ImageView) view.findViewById(R.id.a0f);
            selectedMark = view.findViewById(R.id.ad3);
            title = (TextView) view.findViewById(R.id.ayo);
        }

        public final ImageView getThumbnail() {
            return thumbnail;
        }

        public final View getRoot() {
            return rootView;
        }

        public final View getSelectedMark() {
            return selectedMark;
        }

        public final TextView getTitle() {
            return title;
        }
    }

}
