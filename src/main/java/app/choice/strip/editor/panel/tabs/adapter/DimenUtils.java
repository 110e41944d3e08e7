/*
 * Shows a list of PageContract items as a single clickable strip and keeps exactly one of them
 * marked as selected. onCreateViewHolder inflates one row layout, and onBindViewHolder hands each
 * item to AdLoadedListener.bind, which works out a title through getLabel and stores the item in
 * the row's tag. A click reads that tag back, clears every selection flag, selects the clicked
 * item, and tells both the ImageLoader2 and the selection listener. The selection flags live on
 * the shared items list, so clearSelection, selectItem and onClick all change the same objects,
 * and a redraw is needed before the rows show the change.
 */
package app.choice.strip.editor.panel.tabs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.choice.strip.editor.panel.contract.ImageLoader2;
import app.ui.lifecycle.BasePage;
import app.ui.lifecycle.PageContract;

public class DimenUtils extends RecyclerView.Adapter<DimenUtils.AdLoadedListener> {
    /**
     * Optional listener; every call site checks it for null, and it receives the position of the
     * newly selected item.
     */
    public ConstructorMarker.BackgroundViewHolder selectionListener;
    public ImageLoader2 imageLoader;
    /**
     * Backing list for getItemCount and onBindViewHolder; it is only changed through clear and
     * addItems, and both redraw the whole list.
     */
    public List<PageContract> items=new ArrayList<>();

    @Override
    public DimenUtils.AdLoadedListener onCreateViewHolder(ViewGroup parent, int viewType){
        return new AdLoadedListener(LayoutInflater.from(parent.getContext()).inflate(R.layout.a3o,parent,false));
    }


    public void setImageLoader(ImageLoader2 loader){
        this.imageLoader=loader;
    }
    public void clear(){
        items.clear();
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position){
        // One view type only, so every row reuses the single layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    public void setSelectionListener(ConstructorMarker.BackgroundViewHolder listener){
        this.selectionListener=listener;
    }

    public void addItems(List<PageContract> list){
        // Appends instead of replacing; callers that want a fresh list call clear first.
        items.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Matches by reference, not equals, so only the same instance that was bound to a row is
     * found. It returns 0 both for the first item and for an item that is not in the list.
     */
    public int indexOfItem(PageContract info){
        for (int i=0;i<items.size();i++){
            if (items.get(i)==info){
                return i;
            }
        }
        return 0;
    }


    public class AdLoadedListener extends RecyclerView.ViewHolder implements View.OnClickListener{
        public TextView titleView;
        public ImageView iconView;

        public AdLoadedListener(View itemView){
            super(itemView);
            titleView=itemView.findViewById(R.id.b1_);
            iconView=itemView.findViewById(R.id.a12);
            itemView.setOnClickListener(this);
        }

        // Each block of codes has a base label; codes above the base get a running number appended.
        public final String getLabel(int number,int suffix) {
            // Codes are tested from the highest range down, and each range is 50 wide. In the top
            // three ranges the number shown is the offset plus one, so 21452 gives a21 followed by
            // " 3". In the lower ranges it is the raw offset, so 21302 gives amm followed by " 2".
            // An exact base such as 21400 gives the bare label.
            if (number >= 21450) {
                int numericValue = number - 21450;
                if (numericValue > 0) {
                    return getString(R.string.a21) + " " + (numericValue+1);
                } else {
                    return getString(R.string.a21);
                }
            } else if (number >= 21400) {
                int numericValue = number - 21400;
                if (numericValue > 0) {
                    return getString(R.string.a1e) + " " + (numericValue+1);
                } else {
                    return getString(R.string.a1e);
                }
            } else if (number >= 21350) {
                int numericValue = number - 21350;
                if (numericValue > 0) {
                    return getString(R.string.an5) + " " + (numericValue+1);
                } else {
                    return getString(R.string.an5);
                }
            } else if (number >= 21300) {
                int numericValue = number - 21300;
                if (numericValue > 0) {
                    return getString(R.string.amm) + " " + numericValue;
                } else {
                    return getString(R.string.amm);
                }
            } else if (number >= 21250) {
                int numericValue = number - 21250;
                if (numericValue > 0) {
                    return getString(R.string.amo) + " " + numericValue;
                } else {
                    return getString(R.string.amo);
                }
            } else if (number >= 21200) {
                int numericValue = number - 21200;
                if (numericValue > 0) {
                    return getString(R.string.s4) + " " + numericValue;
                } else {
                    return getString(R.string.s4);
                }
            } else if (number >= 21150) {
                int numericValue = number - 21150;
                if (numericValue > 0) {
                    return getString(R.string.ab6) + " " + numericValue;
                } else {
                    return getString(R.string.ab6);
                }
            } else if (number > 21101) {
                return getString(R.string.cr);
            } else {
                return getString(suffix);
            }
        }
        public final String getString(int resId) {
            // A resource id of 0 cannot be looked up, so it falls back to the ab6 label.
            if (resId==0) return itemView.getContext().getResources().getString(R.string.ab6);
            return itemView.getContext().getResources().getString(resId);
        }
        public void bind(PageContract info){
            // Items at 21450 or above take their code and suffix from BasePage.getNumber and
            // getSuffix rather than from the shared state. Their icon is always shown.
            if (info.getState().id>=21450){
                if (info instanceof BasePage){
                    BasePage gradientInfo = (BasePage)info;
                    String text = getLabel(gradientInfo.getNumber(),gradientInfo.getSuffix());
                    titleView.setText(text);
                    iconView.setVisibility(View.VISIBLE);
                }
            }else{
                String text = getLabel(info.getState().id,info.getState().titleRes);
                titleView.setText(text);
                // Below 21450, only code 21102 shows the icon; every other code hides it, so a
                // recycled row does not keep a stale icon.
                if (info.getState().id==21102){
                    iconView.setVisibility(View.VISIBLE);
                }else{
                    iconView.setVisibility(View.GONE);
                }
            }
            iconView.setSelected(info.isSelected());
            titleView.setSelected(info.isSelected());
            // The tag is how onClick later finds the item, which is why bind must run before a
            // click can be handled.
            itemView.setTag(info);
        }

        @Override
        public void onClick(View v){
            PageContract selected=(PageContract)v.getTag();
            // The position is looked up before the flags change. Because indexOfItem returns 0
            // when there is no match, an unmatched item is reported as position 0.
            int position=indexOfItem(selected);
            clearSelection();
            selected.setSelected(true);
            if (imageLoader!=null){
                imageLoader.onItemClicked(selected);
            }
            if (selectionListener!=null){
                selectionListener.onSelected(position);
            }
            // clearSelection and setSelected only change the flags, so the full redraw here is
            // what updates every row's selected state.
            notifyDataSetChanged();
        }
    }

    /**
     * Selects the item by reference and clears every other item. The listener is called for each
     * match, so it is not called at all when info is not in the list.
     */
    public void selectItem(PageContract info){
        for (int i=0;i<items.size();i++){
            PageContract old=items.get(i);
            if (old==info){
                old.setSelected(true);
                if (selectionListener!=null){
                    selectionListener.onSelected(i);
                }
            }else{
                old.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Changes flags only and does not notify; callers redraw afterwards.
     */
    public void clearSelection(){
        for (PageContract item:items){
            item.setSelected(false);
        }
    }

    @Override
    public int getItemCount(){
        return items.size();
    }

    @Override
    public void onBindViewHolder(AdLoadedListener holder,int position){
        holder.bind(items.get(position));
    }
}
