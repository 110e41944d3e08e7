/*
 * Backs a RecyclerView list of AppConfig rows and tracks one selected row, both through
 * selectedPosition and through each item's own selected flag. setItems swaps the list,
 * applySelection marks a row from an outside Layer or EdgeState, and the click handlers bound in
 * onBindViewHolder change the selection and report to the ActionListener. Each change to a flag is
 * followed by notifyItemChanged, so the holder's bind redraws that row's status, delete button and
 * icon. The row type picks the look: 1 shows an edge bitmap, 2 a preview bitmap with its title, 3
 * a fixed custom icon.
 */
package app.cutout.edit.cutout.makehead.feed.operation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import com.lanlevel.cameraaccts.R;

import java.util.List;
import java.util.Objects;

import app.cutout.edit.cutout.render.model.Layer;

import app.cutout.edit.cutout.makehead.feed.operation.bean.AppConfig;

import camera.focus.EdgeState;

public final class EventTracker extends RecyclerView.Adapter<EventTracker.ThirdPartyLibrary> {

    public List<? extends AppConfig> items;
    /**
     * -1 means no row is selected; deselect and applySelection skip any value outside 0 to
     * getItemCount()-1.
     */
    public int selectedPosition = -1;
    public ActionListener listener;

    public interface ActionListener {
        // actionType: 0 = item clicked without being marked selected, 1 = item marked selected, 2 = delete clicked
        void onAction(int actionType, AppConfig item);
    }

    public final void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * selectedPosition is not reset here, so after a swap it may point at a different item of the
     * new list.
     */
    public final void setItems(List<? extends AppConfig> newItems) {
        this.items = newItems;
        notifyDataSetChanged();
    }

    /**
     * Clears the current row's flag first, then picks the new row: any EdgeState selects position
     * 0, otherwise the first item whose preview equals sourcePreview is chosen. With both
     * arguments null the old row stays cleared and selectedPosition keeps its old value.
     */
    public final void applySelection(Layer sourcePreview, EdgeState sourceEdse) {
        deselect(selectedPosition);

        if (sourcePreview == null && sourceEdse == null) {
            return;
        }

        // The previous position is kept when the preview is not found in the list
        if (sourceEdse != null) {
            // Position 0 is also the row onBindViewHolder reads as the reference edge state.
            selectedPosition = 0;
        } else if (sourcePreview != null) {
            List<? extends AppConfig> list = items;
            if (list != null) {
                int itemCount = getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    if (Objects.equals(list.get(i).getPreview(), sourcePreview)) {
                        selectedPosition = i;
                        break;
                    }
                }
            }
        }

        // Guards against -1 and against an index past a shorter list; for example selectedPosition
        // 5 in a 3-item list marks nothing.
        if (selectedPosition >= 0 && selectedPosition < getItemCount()) {
            List<? extends AppConfig> list = items;
            if (list != null) {
                list.get(selectedPosition).setSelected(true);
                notifyItemChanged(selectedPosition);
            }
        }
    }

    /**
     * Only clears the flag and redraws; selectedPosition is left for the caller to update.
     */
    public final void deselect(int index) {
        if (index >= 0 && index < getItemCount()) {
            List<? extends AppConfig> list = items;
            if (list != null) {
                list.get(index).setSelected(false);
                notifyItemChanged(index);
            }
        }
    }

    @Override
    public ThirdPartyLibrary onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_operation_simplify_view, parent, false);
        return new ThirdPartyLibrary(view);
    }

    @Override
    public void onBindViewHolder(ThirdPartyLibrary holder, int position) {
        AppConfig dataBean = items.get(position);

        // The first item's edge state is the reference for every row
        EdgeState referenceEdse = null;
        List<? extends AppConfig> list = items;
        if (list != null) {
            AppConfig first = list.get(0);
            if (first != null) {
                referenceEdse = first.getEdgeState();
            }
        }

        // Row 0's edge state is passed to every row so bind can blank the status text when its
        // mode is 1 and this row's preview info has level 1.
        holder.bind(dataBean, referenceEdse);

        // Each bind installs new listeners that capture this item and its position at bind time.
        holder.getContainer().setOnClickListener(v -> onItemClick(dataBean, position));
        holder.getDeleteButton().setOnClickListener(v -> onDeleteClick(dataBean, position));
    }

    /**
     * A click on an already selected row, a type 3 row, or a type 1 row with no edge bitmap does
     * not mark the row: it reports action 0 and only moves selectedPosition. Any other click
     * reports action 1 before the flag changes, so the listener still sees the item unselected.
     */
    private void onItemClick(AppConfig dataBean, int position) {
        boolean isTypeCustom = (dataBean.getType() == 3);
        boolean missingEdge = dataBean.getType() == 1
                && (dataBean.getEdgeState() == null || dataBean.getEdgeState().getBitmap() == null);

        if (dataBean.isSelected() || isTypeCustom || missingEdge) {
            // An already selected row keeps its mark; in the other cases the previous row is
            // cleared while this row stays unmarked.
            if (!dataBean.isSelected()) {
                deselect(selectedPosition);
            }
            if (listener != null) {
                listener.onAction(0, dataBean);
            }
            selectedPosition = position;
            return;
        }

        if (listener != null) {
            listener.onAction(1, dataBean);
        }
        // The old row is cleared and redrawn, then this row is flagged and redrawn, and
        // selectedPosition moves here.
        deselect(selectedPosition);
        dataBean.setSelected(true);
        notifyItemChanged(position);
        selectedPosition = position;
    }

    /**
     * Only type 1 rows lose their edge state and mark, which bind then shows as the edge
     * placeholder; every type still reports action 2, and selectedPosition is not changed.
     */
    private void onDeleteClick(AppConfig dataBean, int position) {
        if (dataBean.getType() == 1) {
            dataBean.setEdgeState(null);
            dataBean.setSelected(false);
            notifyItemChanged(position);
        }
        if (listener != null) {
            listener.onAction(2, dataBean);
        }
    }

    @Override
    public int getItemCount() {
        List<? extends AppConfig> list = items;
        return list == null ? 0 : list.size();
    }

    public static final class ThirdPartyLibrary extends RecyclerView.ViewHolder {

        public final ImageView icon;
        public final TextView status;
        public final TextView title;
        public final ImageView deleteButton;
        public final rarl container;

        public ThirdPartyLibrary(View view) {
            super(view);
            icon = view.findViewById(R.id.iv_icon);
            status = view.findViewById(R.id.tv_status);
            title = view.findViewById(R.id.tv_title);
            deleteButton = view.findViewById(R.id.iv_delete);
            container = view.findViewById(R.id.rl_container);
        }

        public final rarl getContainer() { return container; }
        public final ImageView getDeleteButton() { return deleteButton; }

        /**
         * Selected rows show the delete button and the selected status text; unselected rows hide
         * both.
         */
        public final void bind(AppConfig dataBean, EdgeState referenceEdse) {
            if (dataBean != null && dataBean.isSelected()) {
                deleteButton.setVisibility(View.VISIBLE);
                status.setVisibility(View.VISIBLE);
                status.setText(R.string.status_selected);

                if (referenceEdse != null && dataBean.getPreview() != null &&
                        referenceEdse.mode == 1 && dataBean.getPreview().getInfo().level == 1) {
                    status.setText("");
                }
            } else {
                deleteButton.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
            }

            // The background is set on every bind because a recycled holder may still carry the
            // preview background that type 2 rows set.
            icon.setBackground(ContextCompat.getDrawable(icon.getContext(), R.color.icon_background));

            Integer type = (dataBean != null) ? dataBean.getType() : null;

            if (type != null && type == 1) {
                if (dataBean.getEdgeState() != null && dataBean.getEdgeState().getBitmap() != null) {
                    icon.setImageBitmap(dataBean.getEdgeState().getBitmap());
                } else {
                    icon.setImageResource(R.drawable.ic_edge_placeholder);
                }
                title.setText(title.getContext().getString(R.string.title_edge));
            } else if (type != null && type == 2) {
                if (dataBean.getPreview() != null && dataBean.getPreview().getBitmap() != null) {
                    icon.setImageBitmap(dataBean.getPreview().getBitmap());
                    icon.setBackground(ContextCompat.getDrawable(icon.getContext(), R.drawable.bg_preview));
                } else {
                    icon.setImageResource(R.drawable.ic_preview_placeholder);
                }
                if (!TextUtils.isEmpty(dataBean.getTitle())) {
                    title.setText(dataBean.getTitle());
                } else {
                    title.setText(title.getContext().getString(R.string.title_default));
                }
            } else if (type != null && type == 3) {
                // Type 3 rows always hide the delete button and status, overriding the selected
                // branch above.
                deleteButton.setVisibility(View.INVISIBLE);
                status.setVisibility(View.INVISIBLE);
                icon.setImageResource(R.drawable.ic_custom);
                // The title is the custom prefix string joined directly to the default title
                // string.
                title.setText(title.getContext().getString(R.string.title_custom_prefix) + title.getContext().getString(R.string.title_default));
            }
        }
    }
}
