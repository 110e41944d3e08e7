package app.editor.feature.cutout.edit.panel.strip;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.feature.cutout.edit.contract.AppContext;
import app.editor.feature.cutout.edit.contract.ItemHolder;

/**
 * The expanded list of the strip's page icons, each cell the given width. A tap folds the list back; a long
 * press goes to the secondary listener.
 */
public class IconPickerAdapter extends DimenUtils {

    public final int width;
    public Runnable listener;
    public AppContext secondaryListener;

    public IconPickerAdapter(int width) {
        this.width = width;
    }

    public void setListener(Runnable listener) {
        this.listener = listener;
    }

    public void setSecondaryListener(AppContext secondaryListener) {
        this.secondaryListener = secondaryListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView icon = new ImageView(parent.getContext());
        icon.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ItemHolder holder = new ItemHolder(icon);
        icon.setOnClickListener(v -> {
            if (listener != null) {
                listener.run();
            }
        });
        icon.setOnLongClickListener(v -> {
            if (secondaryListener == null) return false;
            secondaryListener.onItemLongClick(holder);
            return true;
        });
        return holder;
    }
}
