package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.cache.AppConfig.AppConfig;
import app.gallery.picture.model.AlbumItem;
import app.pager.core.feature.base.listener.EditCallback;
import app.pager.core.feature.base.store.media.model.AppContext;
import app.pager.core.feature.base.store.media.model.Layer;

/**
 * A category list: a strip of categories over a grid of the chosen category's items, with a status
 * view for loading, empty and failed states. Choosing a category asks the callback for its items;
 * tapping an item tells the callback which one.
 */
public class CutoutView extends FrameLayout {
    public final RecyclerView categoryList;
    public final RecyclerView itemList;
    public final ExceptionLayout statusView;
    public final List<AlbumItem> categories = new ArrayList<>();
    public final List<AppContext> items = new ArrayList<>();
    public final List<String> itemLayers = new ArrayList<>();
    public EditCallback callback;
    public String pageName;
    public int kind;
    public int category = -1;
    /** The title of the marked item; null for none. */
    public String selectedTitle;
    public View.OnClickListener reloadListener;

    public CutoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        categoryList = new RecyclerView(context);
        categoryList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        categoryList.setAdapter(new TextAdapter(true));
        itemList = new RecyclerView(context);
        itemList.setLayoutManager(new GridLayoutManager(context, 4));
        itemList.setAdapter(new TextAdapter(false));
        column.addView(categoryList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(itemList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        addView(column, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusView = new ExceptionLayout(context, null);
        addView(statusView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        statusView.setReloadOnclickListener(() -> {
            if (reloadListener != null) {
                reloadListener.onClick(statusView);
            }
        });
        statusView.setLayoutState(ExceptionLayout.LayoutState.LOADING);
    }

    public void setReloadOnclickListener(View.OnClickListener listener) {
        this.reloadListener = listener;
    }

    /** Empty data shows the empty state; any other code the failed state. */
    public void setStatus(AppConfig code) {
        statusView.setLayoutState(code == AppConfig.CODE_DATA_NULL
                ? ExceptionLayout.LayoutState.EMPTY : ExceptionLayout.LayoutState.ERROR);
    }

    /** Shows the categories and chooses the first, whose items the callback is asked for. */
    public void bindCategories(List<AlbumItem> albums, boolean refresh, EditCallback callback, Object extra,
                               String pageName, int kind, FragmentManager fragmentManager) {
        this.callback = callback;
        this.pageName = pageName;
        this.kind = kind;
        categories.clear();
        categories.addAll(albums);
        categoryList.getAdapter().notifyDataSetChanged();
        selectCategory(0);
    }

    public void selectCategory(int position) {
        if (position < 0 || position >= categories.size()) {
            return;
        }
        category = position;
        categoryList.getAdapter().notifyDataSetChanged();
        statusView.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        if (callback != null) {
            callback.onPageLoaded((int) categories.get(position).getId(), position);
        }
    }

    /** Shows the items of the groups for the category with this id. */
    public void setItems(int id, List<Layer> layers, boolean append) {
        if (!append) {
            items.clear();
            itemLayers.clear();
        }
        for (Layer layer : layers) {
            for (AppContext item : layer.items) {
                items.add(item);
                itemLayers.add(layer.name);
            }
        }
        itemList.getAdapter().notifyDataSetChanged();
        statusView.setLayoutState(items.isEmpty() ? ExceptionLayout.LayoutState.EMPTY
                : ExceptionLayout.LayoutState.DATA);
    }

    public void setSelectedItem(int position, String title) {
        selectedTitle = title;
        itemList.getAdapter().notifyDataSetChanged();
    }

    public void clear() {
        categories.clear();
        items.clear();
        itemLayers.clear();
        category = -1;
        selectedTitle = null;
        categoryList.getAdapter().notifyDataSetChanged();
        itemList.getAdapter().notifyDataSetChanged();
    }

    public void onItemClick(int position) {
        if (position < 0 || position >= items.size() || callback == null) {
            return;
        }
        AppContext item = items.get(position);
        callback.onClick(itemLayers.get(position), item.getTitle());
        callback.onItemSelected(position, itemLayers.get(position), item);
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView text;

        TextHolder(TextView text) {
            super(text);
            this.text = text;
        }

        static TextHolder create(ViewGroup parent) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(16, 16, 16, 16);
            return new TextHolder(text);
        }
    }

    /** The strip of categories (categoriesRow) or the grid of the chosen category's items. */
    class TextAdapter extends RecyclerView.Adapter<TextHolder> {
        final boolean categoriesRow;

        TextAdapter(boolean categoriesRow) {
            this.categoriesRow = categoriesRow;
        }

        @Override
        public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TextHolder.create(parent);
        }

        @Override
        public void onBindViewHolder(TextHolder holder, int position) {
            if (categoriesRow) {
                holder.text.setText(categories.get(position).getName());
                holder.text.setSelected(position == category);
                holder.itemView.setOnClickListener(v -> selectCategory(holder.getBindingAdapterPosition()));
            } else {
                AppContext item = items.get(position);
                holder.text.setText(item.getTitle());
                // A local picture shows itself, scaled down to a thumbnail.
                if (item.path != null && !item.path.isEmpty()) {
                    android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    android.graphics.BitmapFactory.decodeFile(item.path, options);
                    options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 160);
                    options.inJustDecodeBounds = false;
                    holder.text.setBackground(new android.graphics.drawable.BitmapDrawable(getResources(),
                            android.graphics.BitmapFactory.decodeFile(item.path, options)));
                    holder.text.setMinHeight((int) (72 * getResources().getDisplayMetrics().density));
                }
                holder.text.setSelected(selectedTitle != null && selectedTitle.equals(item.getTitle()));
                holder.itemView.setOnClickListener(v -> onItemClick(holder.getBindingAdapterPosition()));
            }
        }

        @Override
        public int getItemCount() {
            return categoriesRow ? categories.size() : items.size();
        }
    }
}
