/*
 * Fills a RecyclerView with attachments, one ClassifyTabHolder row each. A row shows the
 * attachment's url through bindImage when useCover is set and through bindPlaceholder otherwise,
 * and shows its name as the title. A click passes the row position to the listener.
 */
package app.wallpaper.category.main.feature.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.data.feed.page.LayoutResources;
import app.model.catalog.Attachment;

public class ImageLoader2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * addAll copies the caller's elements, so later changes to the caller's list do not reach the
     * adapter.
     */
    public final List<Attachment> items = new ArrayList<>();
    public boolean useCover;
    public AppContext listener;

    public ImageLoader2(List<Attachment> items,boolean useCover) {
        this.items.addAll(items);
        this.useCover=useCover;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates ClassifyTabHolder, so this check holds for every holder
        // this adapter makes.
        if (holder instanceof ClassifyTabHolder){
            ClassifyTabHolder tabHolder = (ClassifyTabHolder) holder;
            Attachment item = items.get(position);
            if (useCover){
                tabHolder.bindImage(item.getUrl());
            }else {
                tabHolder.bindPlaceholder(item.getUrl());
            }
            tabHolder.setTitle(item.getName());
            tabHolder.setClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so a listener set after binding still
                    // receives clicks.
                    if (listener!=null){
                        // The position is captured at bind time, and the url argument is always an
                        // empty string.
                        listener.onItemClick(position,"");
                    }
                }
            });

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_wallpaper_classify_item, parent, false);
        return new ClassifyTabHolder(view);
    }

    public void setListener(AppContext bean){
        listener=bean;
    }

    public interface AppContext{
        void onItemClick(int position,String url);
    }
}
