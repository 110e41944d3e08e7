/*
 * Binds a list of puzzle background items whose count, name, preview path and label all come from
 * the shared AppHolder.AppConfig instance, looked up by adapter position. Each row loads its
 * preview with Glide, then looks up the material for that name through MaterialRepository to
 * choose an overlay: none when the material's local file exists, a download flag otherwise. A
 * single selectedPosition marks the highlighted row, and changing it through setSelectedPosition
 * rebinds every row. Taps go to the registered AppContext listener together with the row's holder,
 * and showProgress lets a caller draw download progress onto that holder.
 */
package app.puzzle.edit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.x.r.rarl;

import com.bumptech.glide.Glide;

import app.category.data.MaterialRepository;
import app.category.data.SolidMaterial;
import app.gallery.puzzle.common.util.DisplayUtils;
import app.display.hdr.device.ImageLoader;
import app.gallery.core.feature.puzzle.AppHolder;
import app.gallery.puzzle.editor.module.DrawableIds;
import app.gallery.core.feature.puzzle.LayoutIds;
import app.gallery.puzzle.MediaUtils;
import app.gallery.core.feature.puzzle.ViewIds;

public class PuzzleBackgroundAdapter extends RecyclerView.Adapter<PuzzleBackgroundAdapter.BackgroundViewHolder> {
    public Context context;
    /**
     * -1 means no row is selected; no adapter position equals it, so every row binds with its
     * border hidden.
     */
    public int selectedPosition = -1;
    /**
     * Fetched once at construction; getItemCount and onBindViewHolder query it by position each
     * time, so rows reflect whatever the config holds at bind time.
     */
    public final AppHolder.AppConfig config;
    public PuzzleBackgroundAdapter(Context context) {
        this.context = context;
        config = AppHolder.AppConfig.getInstance();
    }
    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Replaces the constructor's context with the parent's, which setItemMargins and the Glide
        // call then use.
        context = parent.getContext();
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_puzzle_background_pic, parent, false);
        return new BackgroundViewHolder(itemView);
    }
    /**
     * Margins go on colorView's layout params, which must be RecyclerView.LayoutParams for the
     * cast to succeed; values are in dp, e.g. 16f becomes DisplayUtils.dp2px(context, 16f) pixels.
     */
    public final void setItemMargins(@NonNull BackgroundViewHolder holder, float marginStartValue, float marginEndValue) {
        RecyclerView.LayoutParams itemLayout = (RecyclerView.LayoutParams) holder.colorView.getLayoutParams();
        itemLayout.setMarginStart(DisplayUtils.dp2px(context, marginStartValue));
        itemLayout.setMarginEnd(DisplayUtils.dp2px(context, marginEndValue));
        holder.colorView.setLayoutParams(itemLayout);
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, int position) {
        // The name is used as the folder key for the MaterialRepository lookup, and the label is
        // passed to the click listener as the id.
        String unzipFolder =  config.getName(position);
        String filePath = config.getPreviewPath(position);
        String id = config.getLabel(position);
        Glide.with(context)
            .load(ImageLoader.getUri(filePath))
            .placeholder(DrawableIds.a_logo_app_placeholder_icon)
            .into(holder.backgroundView);
        // A null result, or a local path that MediaUtils reports as missing, sends the row to the
        // download-flag branch.
        SolidMaterial SolidMaterial = MaterialRepository.INSTANCE.getSolidMaterial(context, unzipFolder);
        // Every branch below hides the progress bar, so a recycled holder that last showed
        // showProgress does not carry stale progress into this row.
        if(SolidMaterial != null && MediaUtils.exists(SolidMaterial.getLocal())){
            if(selectedPosition == position){
                hideOverlays(holder);
            }else{
                clearOverlays(holder);
            }
        }else {
            showDownloadFlag(holder);
        }
        // 设置点击事件
        holder.itemView.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemClick(unzipFolder, id, position, holder, SolidMaterial);
            }
        });
        //检查是被选中边框颜色
        if (selectedPosition == position) {
            holder.selectedView.setBackgroundResource(DrawableIds.common_bac_selected_border);
            holder.selectedView.setVisibility(View.VISIBLE);
        } else {
            holder.selectedView.setVisibility(View.GONE);
        }
        // The first row gets a 16dp leading margin; all rows get 4dp elsewhere, so neighbouring
        // rows sit 8dp apart.
        if(position ==0){
            setItemMargins(holder, 16f, 4f);
        }else {
            setItemMargins(holder, 4f, 4f);
        }
    }

    @Override
    public int getItemCount() {
        return config.getCount();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * notifyDataSetChanged rebinds all rows, which clears the old border and draws the new one in
     * one pass; passing -1 clears the selection.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
    /**
     * Caches the row's child views; attemptCount holds the download flag image
     * (img_download_flag).
     */
    public static class BackgroundViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundView;
        public View obscurationView;
        public ImageView selectedView;
        public ImageView imgSelect;
        public ImageView attemptCount;
        public SeekBar progressBar;
        public rarl colorView;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundView = itemView.findViewById(ViewIds.iv_background);
            selectedView = itemView.findViewById(ViewIds.iv_selected);
            colorView = itemView.findViewById(ViewIds.rarl_color);
            progressBar = itemView.findViewById(ViewIds.support_skbar_progress);
            imgSelect = itemView.findViewById(ViewIds.img_select);
            obscurationView = itemView.findViewById(ViewIds.obscuration_view);
            attemptCount = itemView.findViewById(ViewIds.img_download_flag);
        }

    }

    public final void hideOverlays(BackgroundViewHolder holder) {
        holder.attemptCount.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.obscurationView.setVisibility(View.GONE);
    }
    public final void showDownloadFlag(BackgroundViewHolder holder) {
        holder.attemptCount.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.obscurationView.setVisibility(View.GONE);
    }
    public final void clearOverlays(BackgroundViewHolder holder) {
        holder.attemptCount.setVisibility(View.GONE);
        holder.progressBar.setVisibility(View.GONE);
        holder.obscurationView.setVisibility(View.GONE);
    }
    /**
     * Shows the progress bar with the given value and the obscuration layer while hiding the
     * download flag; the next bind of this holder resets all three.
     */
    public void showProgress(BackgroundViewHolder holder, int progress) {
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.progressBar.setProgress(progress);
        holder.obscurationView.setVisibility(View.VISIBLE);
        holder.attemptCount.setVisibility(View.GONE);
    }

    /**
     * Only one listener is kept, so a later call replaces the earlier one; while it is null, taps
     * do nothing.
     */
    public void setListener(AppContext listener) {
        this.listener = listener;
    }

    public AppContext listener;
    public interface AppContext {
        void onItemClick(String unzipFolder, String id, int position, BackgroundViewHolder holder, SolidMaterial material);
    }

}
