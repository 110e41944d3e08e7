/*
 * Shows a row of chosen pictures from a list of bitmaps that the adapter holds by reference, so
 * edits the caller makes to that list appear once the caller notifies the adapter. Tapping a row's
 * colorView reports that row's current position through EventTracker.onDelete, and the adapter
 * itself never removes anything.
 */
package app.puzzle.edit;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import java.util.List;

import app.camera.core.common.util.DisplayUtils;
import app.gallery.core.feature.puzzle.LayoutIds;
import app.gallery.core.feature.puzzle.ViewIds;

public class SelectedPicturesAdapter extends RecyclerView.Adapter<SelectedPicturesAdapter.SelectedViewHolder> {

    public List<Bitmap> bitmaps;
    public Context context;
    public interface EventTracker{
        void onDelete(int position);
    }

    /**
     * The single delete callback; while it is null, taps do nothing.
     */
    public EventTracker listener;


    /**
     * The list is stored as given, not copied, so getItemCount and binding always read the
     * caller's current list.
     */
    public SelectedPicturesAdapter(Context context, List<Bitmap> bitmaps) {
        this.context = context;
        this.bitmaps = bitmaps;
    }


    @NonNull
    @Override
    public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which setItemMargins then uses for
        // dp conversion.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_puzzle_selected_pictures, parent, false);
        return new SelectedViewHolder(itemView);
    }

    public final void setItemMargins(@NonNull SelectedViewHolder holder, float marginStartValue, float marginEndValue) {
        RecyclerView.LayoutParams itemLayout = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        itemLayout.setMarginStart(DisplayUtils.dpToPx(context, marginStartValue));
        itemLayout.setMarginEnd(DisplayUtils.dpToPx(context, marginEndValue));
        holder.colorView.setLayoutParams(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position) {
    // 设置图片
        holder.pictureView.setImageBitmap(bitmaps.get(position));

        // The first row gets 16dp at the start, the last row 16dp at the end, and the others 4dp
        // on each side; with a single picture, position 0 is also the last but takes this first
        // branch, giving 16dp start and 4dp end.
        if(position ==0){
            setItemMargins(holder, 16f, 4f);
        }else if(position ==( bitmaps.size() -1 )){
            setItemMargins(holder, 4f, 16f);
        }else {
            setItemMargins(holder, 4f, 4f);
        }
        holder.colorView.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                if(listener != null){
                    // getAdapterPosition is read at tap time, so removals made since binding are
                    // reflected; it returns RecyclerView.NO_POSITION (-1) while this holder has
                    // pending adapter updates, and that value is passed on unchanged.
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public static class SelectedViewHolder extends RecyclerView.ViewHolder {
        public ImageView pictureView;
        public rarl colorView;
        public ImageView deleteView;

        public SelectedViewHolder( View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(ViewIds.iv_picture);
            colorView = itemView.findViewById(ViewIds.rarl_color);
            deleteView = itemView.findViewById(ViewIds.iv_icon_delete);
        }
    }

    public void setListener(EventTracker listener) {
        this.listener = listener;
    }


}
