/*
 * Adapts a list of ContactItem rows for a RecyclerView: rows whose type is 1 get a header holder
 * showing only the name, and every other row gets a contact holder showing name, number and a
 * select box. Selection is kept in two places at once, each item's selected flag and the
 * selectedItems list. Binding adds flagged items to the list, and tapping a contact row flips the
 * flag and adds or removes the item. Call setItems before the view binds so that the
 * position-based methods have a list to read.
 */
package app.sms.contact.ui;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.share.invite.LayoutRes;
import app.sms.contact.ViewIds;

public class AppContext extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ContactItem> items;
    public List<ContactItem> selectedItems = new ArrayList<>();

    /**
     * Hands the click listener the live selection list itself, not a copy.
     */
    public static List getSelected(AppContext appContext) {
        return appContext.selectedItems;
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ContactItem itemBean = items.get(position);
        // A null entry reports type 0, so onCreateViewHolder gives it a contact holder.
        return itemBean == null ? 0 : itemBean.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContactItem itemBean = items.get(position);
        // view type 1 is a pinyin section header
        if (getItemViewType(position) == 1) {
            ImageLoader imageLoader = (ImageLoader) holder;
            TextView pinyinView = ImageLoader.getPinyinView(imageLoader);
            pinyinView.setText(itemBean.name);
        } else {
            final EventTracker contactHolder = (EventTracker) holder;
            TextView nameView = EventTracker.getNameView(contactHolder);
            nameView.setText(itemBean.name);
            TextView numberView = EventTracker.getNumberView(contactHolder);
            numberView.setText(itemBean.number);
            // Items that arrive already flagged join the list here; the contains check stops a row
            // bound again during scrolling from adding itself twice.
            if (itemBean.selected && !selectedItems.contains(itemBean)) {
                selectedItems.add(itemBean);
            }
            TextView selectBox = EventTracker.getSelectBox(contactHolder);
            selectBox.setSelected(itemBean.selected);
            View root = EventTracker.getRoot(contactHolder);
            // Set again on every bind, because recycled holders must capture the item now at this
            // position.
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The new state comes from the box rather than the flag; the two agree because
                    // binding copies the flag onto the box.
                    boolean newSelected = (!EventTracker.getSelectBox(contactHolder).isSelected());
                    itemBean.selected = newSelected;
                    TextView selectBox = EventTracker.getSelectBox(contactHolder);
                    selectBox.setSelected(itemBean.selected);
                    if (newSelected) {
                        List selected = AppContext.getSelected(AppContext.this);
                        selected.add(itemBean);
                    } else {
                        List selected1 = AppContext.getSelected(AppContext.this);
                        // Removal is guarded, so deselecting an item that is not in the list
                        // changes nothing.
                        if (selected1.contains(itemBean)) {
                            List selected2 = AppContext.getSelected(AppContext.this);
                            selected2.remove(itemBean);
                        }
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 inflates the header layout, and any other type inflates the contact layout.
        if (viewType == 1) {
            return new ImageLoader(LayoutInflater
                    .from(parent.getContext())
                    .inflate(LayoutRes.layout_sms_pinyin_item, parent, false));
        }

        return new EventTracker(LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.layout_sms_contact_item, parent, false));
    }

    public void setItems(List<ContactItem> contactItems) {
        items = contactItems;
    }

    /**
     * Returns the first position whose name matches, with two nulls counting as equal; for
     * example, with [header "B", "Bob"], "Bob" gives 1 and "Zed" gives -1, while a null or empty
     * list gives 0.
     */
    public int indexOfName(String name) {
        if (null == items || items.isEmpty()) {
            return 0;
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).name, name)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the live list, so callers see later taps.
     */
    public List<ContactItem> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Holds header rows and looks up their text view once, when the holder is created.
     */
    public static class ImageLoader extends RecyclerView.ViewHolder {
        public final TextView pinyinView;

        public ImageLoader(View view) {
            super(view);
            pinyinView = (TextView) view.findViewById(ViewIds.tv_pinyin);
        }

        public static TextView getPinyinView(ImageLoader imageLoader) {
            return imageLoader.pinyinView;
        }
    }

    /**
     * Holds contact rows, finding each child view once so that binding does no lookups.
     */
    public static class EventTracker extends RecyclerView.ViewHolder {
        public final View root;
        public final ImageView headerView;
        public final TextView nameView;
        public final TextView numberView;
        public final TextView selectBox;

        public EventTracker(View view) {
            super(view);
            root = view.findViewById(ViewIds.rl_sms_root);
            headerView = (ImageView) view.findViewById(ViewIds.img_sms_header);
            nameView = (TextView) view.findViewById(ViewIds.tv_sms_name);
            numberView = (TextView) view.findViewById(ViewIds.tv_sms_number);
            selectBox = (TextView) view.findViewById(ViewIds.cb_sms_select);
        }

        public static TextView getSelectBox(EventTracker contactHolder) {
            return contactHolder.selectBox;
        }

        public static TextView getNumberView(EventTracker contactHolder) {
            return contactHolder.numberView;
        }

        public static TextView getNameView(EventTracker contactHolder) {
            return contactHolder.nameView;
        }

        public static View getRoot(EventTracker contactHolder) {
            return contactHolder.root;
        }
    }
}
