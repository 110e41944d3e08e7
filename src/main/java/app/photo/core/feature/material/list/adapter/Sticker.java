package app.photo.core.feature.material.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;
import java.util.List;

import app.common.base.util.host.HostConfig;
import app.photo.core.base.LoadMoreState;
import app.photo.core.feature.data.remote.model.content.AppContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The template list's adapter: a card (cover and title) per template and, below them, a footer
 * row for the last load's state (no more data, or a failed load to tap for a retry; an empty
 * list shows its own row to tap for a retry).
 */
public final class Sticker extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_TEMPLATE = 0;
    private static final int TYPE_FOOTER = 1;

    public final List<AppContext> contentList = new ArrayList<>();
    public LoadMoreState loadState = LoadMoreState.COMPLETE;
    public Function0 onEmptyRetry;
    public Function0 onErrorRetry;
    public Function1 onItemClick;

    public void setOnEmptyRetry(Function0 onEmptyRetry) {
        this.onEmptyRetry = onEmptyRetry;
    }

    public void setOnErrorRetry(Function0 onErrorRetry) {
        this.onErrorRetry = onErrorRetry;
    }

    public void setOnItemClick(Function1 onItemClick) {
        this.onItemClick = onItemClick;
    }

    /** Appends a page, or replaces the list with it on a refresh. */
    public void addContent(List<? extends AppContext> list, boolean isRefresh) {
        if (isRefresh) {
            contentList.clear();
        }
        if (list != null) {
            contentList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setLoadState(LoadMoreState state) {
        loadState = state;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        return loadState != LoadMoreState.COMPLETE || contentList.isEmpty();
    }

    @Override
    public int getItemCount() {
        return contentList.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < contentList.size() ? TYPE_TEMPLATE : TYPE_FOOTER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_TEMPLATE) {
            return new TemplateHolder(inflater.inflate(R.layout.template_list_item_39, parent, false));
        }
        return new FooterHolder(inflater.inflate(R.layout.template_list_footer_39, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TemplateHolder) {
            AppContext template = contentList.get(position);
            TemplateHolder templateHolder = (TemplateHolder) holder;
            templateHolder.title.setText(template.getTitle());
            templateHolder.vip.setVisibility(template.isVip() ? View.VISIBLE : View.GONE);
            String cover = template.getCover();
            if (cover != null && cover.startsWith("/")) {
                cover = HostConfig.getHost() + cover.substring(1);
            }
            Glide.with(templateHolder.cover).load(cover).into(templateHolder.cover);
            holder.itemView.setOnClickListener(v -> {
                if (onItemClick != null) {
                    onItemClick.invoke(template);
                }
            });
            return;
        }
        TextView state = ((FooterHolder) holder).state;
        if (contentList.isEmpty()) {
            state.setText(R.string.template_list_empty_39);
            state.setOnClickListener(v -> {
                if (onEmptyRetry != null) {
                    onEmptyRetry.invoke();
                }
            });
        } else if (loadState == LoadMoreState.NET_ERROR) {
            state.setText(R.string.template_list_error_39);
            state.setOnClickListener(v -> {
                if (onErrorRetry != null) {
                    onErrorRetry.invoke();
                }
            });
        } else {
            state.setText(R.string.template_list_no_more_39);
            state.setOnClickListener(null);
        }
    }

    static final class TemplateHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView title;
        final View vip;

        TemplateHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.template_cover);
            title = itemView.findViewById(R.id.template_title);
            vip = itemView.findViewById(R.id.template_vip);
        }
    }

    static final class FooterHolder extends RecyclerView.ViewHolder {
        final TextView state;

        FooterHolder(View itemView) {
            super(itemView);
            state = itemView.findViewById(R.id.template_load_state);
        }
    }
}
