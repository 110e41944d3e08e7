/*
 * Feeds a RecyclerView with a grid of sticker resources for one classify id, loaded in pages, with
 * download and selection state. loadNextPage marks a request in flight and asks the data handler
 * for the current page. appendWords or appendTopics then add items without duplicates, advance
 * page and fire listener callbacks. A click reaches onItemClick and then handleItemClick, which
 * either applies a downloaded item or registers it in faceFusionResultLive. updateProgress,
 * onStickerPathReady and onStickerError later update or drop that entry, and each refreshes its
 * row; bind reads the map to choose the row's look.
 */
package app.sticker.router.module.resource.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.download.service.DownloadTask;
import app.filter.base.TextureLoader;
import app.resource.lock.db.ResourceLocks;
import app.display.hdr.device.ImageLoader;
import app.channel.AppInfo;
import app.download2.DownResourceInfo;
import app.sticker.router.module.resource.R;
import app.ui.base.DisplayUtils;
import app.download2.sticker.resource.model.AppContext;
import app.sticker.router.module.resource.model.data.bean.TopicInfo;

/**
 * 资源列表适配器类
 * tips 内部使用 HashSet 去重 不能将同一个对象放在一个列表中
 */
public final class BaseFragment extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


  /**
   * Starts as "-1"; bind shows a row as selected only when selectable is true and this equals the
   * item's id.
   */
  public String selectedId;
  public final boolean selectable;
  public final int classifyId;
  public final String classifyName;
  public TextureLoader currentFilter;
  /**
   * Count of appended pages; while it is 0 the next append replaces the list instead of extending
   * it.
   */
  public int page;
  /**
   * Set by loadNextPage so a second request is ignored until an append or a finish callback clears
   * it.
   */
  public boolean loading;
  public int backgroundColor;
  /**
   * Adapter position of the clicked or matched item, or -1 for none; resetSelected uses it to
   * refresh the old row.
   */
  public int selectedPosition;
  public app.sticker.router.module.resource.handler.AppConfig attemptCount;
  public boolean darkBackground;
  /**
   * When true, the next bind of position 1 posts a click on that row and then clears the flag, so
   * the click fires once.
   */
  public boolean pendingScroll;
  public AppConfig listener;

  /**
   * Holds Objects; only AppContext entries are bound, and getItem returns "" for positions outside
   * the list.
   */
  public final ArrayList<Object> items;
  /**
   * Downloads in progress, keyed by resource id; holding an entry is what makes bind show the
   * progress bar.
   */
  public HashMap<String, DownResourceInfo> faceFusionResultLive;
  /**
   * Ids already appended: sticker ids from appendWords and topic ids as strings from appendTopics;
   * both clear it on page 0.
   */
  public final HashSet<String> seenIds;
  /**
   * Only grows on page 0 in appendTopics; appends never clear it.
   */
  public ArrayList<TopicInfo> topics;

  public BaseFragment(int classifyId, String classifyName, boolean selectable) {
    this.classifyId = classifyId;
    this.classifyName = classifyName;
    this.selectable = selectable;
    this.items = new ArrayList<>();
    this.faceFusionResultLive = new HashMap<>();
    this.seenIds = new HashSet<>();
    this.selectedId = "-1";
    this.selectedPosition = -1;
    this.topics = new ArrayList<>();
  }

  /**
   * 绑定数据
   */
  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    Object itemData;

    // Process items differently depending on type.
    if (holder instanceof ItemViewHolder) {
      // An out-of-range position gives "", which fails the AppContext check, so the row is left
      // unbound.
      itemData = getItem(position);
      if (itemData instanceof AppContext) {
        // The listener captures the position at bind time; handleItemClick uses it as the adapter
        // position and addItem stores it for later refreshes.
        holder.itemView.setOnClickListener(view -> onItemClick(this, itemData, position, view));

        // Calculate the status of the item.
        DownResourceInfo mask = null;
        boolean isDownloading = false;
        // addItem always stores a new DownResourceInfo, so mask is non-null whenever isDownloading
        // is true and getProgress below is safe.
        if (this.faceFusionResultLive.containsKey(((AppContext) itemData).getId())) {
          mask = this.faceFusionResultLive.get(((AppContext) itemData).getId());
          isDownloading = true;
        }

        ((ItemViewHolder) holder).bind(this.currentFilter != null,
            (AppContext) itemData,
            isDownloading,
            (isDownloading) ? mask.getProgress() : 0,
            this.selectedId,
            this.selectable,
            this.darkBackground);


        // Trigger a pending click on the second position if requested.
        if (this.pendingScroll && position == 1) {
          // Posting defers the click until the row is attached and laid out.
          holder.itemView.post(() -> performClick(holder));
          this.pendingScroll = false;
        }
      }
    }
  }

  /**
   * 创建viewholder
   */
  @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Every view type gets the same holder; backgroundColor is read here, so setBackgroundColor
    // only affects holders created afterwards.
    return new ItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.view_resource_item_icon_layout_v2, parent, false), this.backgroundColor);
  }

  @Override public int getItemCount() {
    return items.size();
  }


  public static final class ItemViewHolder extends RecyclerView.ViewHolder {

    @NotNull public final ImageView iconView;
    @NotNull public final ImageView downloadFlag;
    @NotNull public final SeekBar progressBar;
    @NotNull public final ImageView selectView;
    @NotNull public final View obscurationView;
    @NotNull public final ImageView needBuyTip;
    @NotNull public final View unlockView;

    public ItemViewHolder(@NotNull View itemView, int bg) {
      super(itemView);

      View view = itemView.findViewById(R.id.img_item_icon);
      this.iconView = (ImageView) view;
      view = itemView.findViewById(R.id.img_download_flag);
      this.downloadFlag = (ImageView) view;
      view = itemView.findViewById(R.id.support_skbar_progress);
      this.progressBar = (SeekBar) view;
      view = itemView.findViewById(R.id.img_select);
      this.selectView = (ImageView) view;
      view = itemView.findViewById(R.id.obscuration_view);
      this.obscurationView = view;
      view = itemView.findViewById(R.id.iv_need_buy_tip);
      this.needBuyTip = (ImageView) view;
      view = itemView.findViewById(R.id.ll_unlock);
      this.unlockView = view;

      //resize root layout by screen width
      RelativeLayout root = itemView.findViewById(R.id.rl_container);
      // Width and height are both set from getItemSize, so each cell is square.
      root.getLayoutParams().width = getItemSize();
      root.getLayoutParams().height = getItemSize();
      this.iconView.setBackgroundColor(bg);
    }

    /**
     * Every show method sets the same four views, so a recycled holder keeps nothing from its
     * previous item; only showProgress shows the obscuration overlay.
     */
    public final void showNormal() {
      this.downloadFlag.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.GONE);
      this.selectView.setSelected(false);
      this.obscurationView.setVisibility(View.GONE);
    }

    public final void showSelected() {
      this.downloadFlag.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.GONE);
      this.selectView.setSelected(true);
      this.obscurationView.setVisibility(View.GONE);
    }

    public final void showDownloading() {
      this.downloadFlag.setVisibility(View.VISIBLE);
      this.progressBar.setVisibility(View.GONE);
      this.selectView.setSelected(false);
      this.obscurationView.setVisibility(View.GONE);
    }

    public final void showProgress(int progress) {
      this.downloadFlag.setVisibility(View.GONE);
      this.progressBar.setVisibility(View.VISIBLE);
      this.progressBar.setProgress(progress);
      this.selectView.setSelected(false);
      this.obscurationView.setVisibility(View.VISIBLE);
    }

    /**
     * A quarter of the screen width after subtracting 20dp. For example, on a 1080 px screen at
     * density 3, (1080 - 60) / 4 = 255 px.
     */
    public final int getItemSize() {
      return (int) ((DisplayUtils.screenWidth(this.itemView.getContext()) - DisplayUtils.dp2px(
          this.itemView.getContext(), 20.0f)) / 4);
    }

    /**
     * Chooses the look in order: downloaded items show selected or normal, items in the download
     * map show progress, and all others show the download flag.
     */
    public final void bind(boolean translate, @NotNull AppContext stickerInfo,
        boolean isDownloading, int progress, @NotNull String selectedResourceId,
        boolean selectable, boolean darkBackground) {
      if (stickerInfo.isDownloaded()) {
        if (selectable && Objects.equals(selectedResourceId, stickerInfo.getId())) {
          showSelected();
        } else {
          showNormal();
        }
      } else if (isDownloading) {
        showProgress(progress);
      } else {
        showDownloading();
      }

      // With a dark background the thumbnail is fitted inside the cell over the repeated drawable;
      // otherwise it is center-cropped to fill the cell.
      if (darkBackground) {
        this.iconView.setBackgroundResource(R.drawable.common_dark_repeat);
        Glide.with(this.iconView.getContext())
            .load(ImageLoader.withWebpFormat(stickerInfo.getThumbnailUrl()))
            .fitCenter()
            .into(iconView);
      } else {
        Glide.with(this.iconView.getContext())
            .load(ImageLoader.withWebpFormat(stickerInfo.getThumbnailUrl()))
            .centerCrop()
            .into(iconView);
      }

      // Paid items get a badge: the VIP icon when AppInfo reports a VIP user, otherwise the try
      // icon.
      if (stickerInfo.getPrice() > 0) {
        needBuyTip.setVisibility(View.VISIBLE);
        needBuyTip.setImageResource(
            AppInfo.isVip() ? R.drawable.icon_vip
                : R.drawable.icon_try);
      } else {
        needBuyTip.setVisibility(View.GONE);
      }

      if (translate && stickerInfo.getPrice() > 0 && ResourceLocks.isLocked(stickerInfo.getId())) {
        unlockView.setVisibility(View.GONE);
      } else {
        unlockView.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Load-state callbacks. onLoadFinished fires onRefresh, onLoadMore or onStart, and
   * notifyLoadResult fires onLoaded or onEmpty. onRefreshFinished fires onRefresh or
   * onPullRefresh, the appends fire onLoading on page 0, and loadNextPage fires onLoadMoreStart on
   * page 0.
   */
  public interface AppConfig {
    void onStart();
    void onEmpty();
    void onLoading();

    void onLoadMore();
    void onRefresh();
    void onLoaded();

    void onPullRefresh();

    void onLoadMoreStart();
  }

  public static final void performClick(RecyclerView.ViewHolder holder) {
    holder.itemView.performClick();
  }

  /**
   * Called only from bind after the AppContext check, so the casts hold. The handler hears of the
   * selection first. A paid, locked item goes to currentFilter.onSelect when a filter is set;
   * every other case goes to handleItemClick.
   */
  public static final void onItemClick(final BaseFragment adapter, Object itemData,
      int position, View view) {
    app.sticker.router.module.resource.handler.AppConfig attemptCount = adapter.attemptCount;
    if (attemptCount != null) {
      attemptCount.onItemSelected(((AppContext) itemData).getId(),
          adapter.getClassifyName());
    }

    final AppContext iconResourceBean = (AppContext) itemData;
    if (iconResourceBean.getPrice() > 0 && ResourceLocks.isLocked(iconResourceBean.getId())) {
      TextureLoader filter = adapter.currentFilter;
      if (filter != null) {
        filter.onSelect(
            position, adapter.getClassifyId(), adapter.getClassifyName(), iconResourceBean);
      } else {
        adapter.handleItemClick(
            Integer.valueOf(position),
            Integer.valueOf(adapter.getClassifyId()),
            adapter.getClassifyName(),
            iconResourceBean);
      }
    } else {
      adapter.handleItemClick(Integer.valueOf(position), Integer.valueOf(adapter.getClassifyId()),
          adapter.getClassifyName(), iconResourceBean);
    }
  }

  //loading end
  public final void onLoadFinished() {
    // A non-empty list gives onRefresh on page 0 and onLoadMore after it; an empty list gives
    // onStart whatever the page.
    this.loading = false;
    if (this.getItemCount() > 0) {
      if (this.page == 0) {
        AppConfig listener = this.listener;
        if (listener != null) {
          listener.onRefresh();
        }
      } else {
        AppConfig listener = this.listener;
        if (listener != null) {
          listener.onLoadMore();
        }
      }
    } else {
      AppConfig listener = this.listener;
      if (listener != null) {
        listener.onStart();
      }
    }
  }

  //notify load finished
  public final void notifyLoadResult() {
    // Reports only empty versus non-empty, ignoring page.
    this.loading = false;
    if (this.getItemCount() > 0) {
      AppConfig listener = this.listener;
      if (listener != null) {
        listener.onLoaded();
      }
    } else {
      AppConfig listener = this.listener;
      if (listener != null) {
        listener.onEmpty();
      }
    }
  }

  //notify path ready
  public final void onStickerPathReady(@NotNull String stickerId, @NotNull String path) {
    // Ids with no entry are ignored, for example after onStickerError has already dropped them.
    if (!faceFusionResultLive.containsKey(stickerId)) {
      return;
    }

    //update model
    DownResourceInfo mask = this.faceFusionResultLive.get(stickerId);
    if (mask != null) {
      // Marking the task downloadable and dropping the entry makes the next bind show normal or
      // selected instead of progress. mask.getPosition() is used as the adapter position to refresh.
      mask.getStickerInfo().setLocalPath(path);
      mask.getStickerInfo().setDownloaded(true);
      this.faceFusionResultLive.remove(stickerId);
      notifyItemChanged(mask.getPosition());
    }
  }

  //get item at position
  public final Object getItem(int position) {
    // Returns "" rather than null or throwing, so callers must type-check the result.
    return isOutOfRange(position) ? "" : items.get(position);
  }

  //refresh data finished
  public final void onRefreshFinished() {
    // An empty list gives onPullRefresh instead of onRefresh.
    this.loading = false;
    if (this.getItemCount() > 0) {
      AppConfig listener = this.listener;
      if (listener != null) {
        listener.onRefresh();
      }
    } else {
      AppConfig listener = this.listener;
      if (listener != null) {
        listener.onPullRefresh();
      }
    }
  }

  //set current filter
  public final void setCurrentFilter(@Nullable TextureLoader filter) {
    this.currentFilter = filter;
  }

  public final void setListener(@Nullable AppConfig listener) {
    this.listener = listener;
  }

  /**
   * Only rows with a download entry are updated; the stored progress reaches the SeekBar through
   * the next bind.
   */
  public final void updateProgress(@NotNull String resId, int progress) {
    if (!faceFusionResultLive.containsKey(resId)) {
      return;
    }

    //update model
    DownResourceInfo mask = this.faceFusionResultLive.get(resId);
    if (mask != null) {
      mask.setProgress(progress);
      notifyItemChanged(mask.getPosition());
    }
  }

  public final boolean isOutOfRange(int position) {
    return position < 0 || position >= items.size();
  }


  public final int getClassifyId() {
    return this.classifyId;
  }

  public final String getClassifyName() {
    return this.classifyName;
  }

  //set adapter data handler
  public final void setAttemptCount(@Nullable app.sticker.router.module.resource.handler.AppConfig handler) {
    this.attemptCount = handler;
  }

  /**
   * On page 0 the list and seen ids are cleared. With selectFlag false it fires onLoading and
   * moves to page 1; with it true page stays 0, so the next call clears again. For example, page 0
   * with ids [a, b, a] gives items [a, b]; a later call on page 1 with [b, c] adds only c and
   * moves to page 2.
   */
  public final void appendWords(@NotNull List<? extends AppContext> wordData,
      boolean selectFlag) {
    if (this.page == 0) {
      this.items.clear();
      this.seenIds.clear();
      if (!selectFlag) {
        AppConfig refreshListener = this.listener;
        if (refreshListener != null) {
          refreshListener.onLoading();
        }
        this.page++;
        this.loading = false;
      }
    } else {
      this.page++;
      this.loading = false;
    }

    Iterator iterator = wordData.iterator();
    while (iterator.hasNext()) {
      AppContext word = (AppContext) iterator.next();
      if (!this.seenIds.contains(word.getId())) {
        this.seenIds.add(word.getId());
        this.items.add(word);
      }
    }
    this.notifyDataSetChanged();
  }

  //set selected resource
  public final void setSelectedResource(@NotNull String resourceId) {
    this.selectedId = resourceId;

    // Only when the id matches the store's current item are its local path and downloaded flag
    // copied onto the list entry, and the store is then cleared so this happens once.
    AppContext current = DownloadStore.Companion.getCurrent();
    if (current != null && Objects.equals(resourceId, current.getId())) {
      Iterable iterable = this.items;

      int index = 0;
      List selectedList = new ArrayList();
      Iterator iterator = iterable.iterator();
      while (iterator.hasNext()) {
        Object item = iterator.next();
        int i = index++;
        boolean select =
            item instanceof AppContext && Objects.equals(
                ((AppContext) item).getId(), resourceId);
        // If the id occurs more than once, selectedPosition ends at the last match, while only the
        // first match receives the path.
        if (select) {
          this.selectedPosition = i;
        }
        if (select) {
          selectedList.add(item);
        }
      }

      //if exist current item refresh local resource
      if (!selectedList.isEmpty() && selectedList.get(0) instanceof AppContext) {
        AppContext first = (AppContext) selectedList.get(0);
        first.setLocalPath(current.getLocalPath());
        first.setDownloaded(current.isDownloaded());
        DownloadStore.Companion.setCurrent(null);
      }
    }
    // Every row is rebound, so the old and new selections both redraw.
    this.notifyItemRangeChanged(0, this.getItemCount());
  }

  /**
   * Deduplicates by topic id, not by item id, so every item of each new topic is appended and the
   * same sticker can appear twice across topics.
   */
  public final void appendTopics(@NotNull List<TopicInfo> topicData, boolean isSelected) {
    if (this.page == 0) {
      this.items.clear();
      this.seenIds.clear();
      if (!isSelected) {
        AppConfig refreshListener = this.listener;
        if (refreshListener != null) {
          refreshListener.onLoading();
        }
        this.page++;
        this.loading = false;
      }
      this.topics.addAll(topicData);
    } else {
      this.page++;
      this.loading = false;
    }

    Iterator iterator = topicData.iterator();
    while (iterator.hasNext()) {
      TopicInfo topic = (TopicInfo) iterator.next();
      if (!this.seenIds.contains(String.valueOf(topic.getTopicId()))) {
        this.seenIds.add(String.valueOf(topic.getTopicId()));
        this.items.addAll(topic.getItems());
      }
    }
    this.notifyDataSetChanged();
  }

  /**
   * add item to the download list
   */
  public final void addItem(int position,
      @NotNull AppContext iconResourceBean) {
    // A second request for an id already downloading is ignored. The entry starts at progress 0,
    // and the row refresh switches it to the progress look.
    if (!faceFusionResultLive.containsKey(iconResourceBean.getId())) {
      this.faceFusionResultLive.put(iconResourceBean.getId(),
          new DownResourceInfo(position, iconResourceBean, 0));
      app.sticker.router.module.resource.handler.AppConfig attemptCount = this.attemptCount;
      if (attemptCount != null) {
        attemptCount.onItemAdded(this.classifyId, this.classifyName, iconResourceBean);
      }
      this.notifyItemChanged(position);
    }
  }

  /**
   * Fires no callback; the row just returns to the not-downloaded look.
   */
  public final void onStickerError(@NotNull String stickerId, DownloadTask errorInfo) {
    if (!faceFusionResultLive.containsKey(stickerId)) {
      return;
    }

    //update model
    DownResourceInfo mask = this.faceFusionResultLive.get(stickerId);
    if (mask != null) {
      // The rebind runs on a later layout pass, after the entry below is removed, so the row shows
      // the download flag rather than progress.
      this.notifyItemChanged(mask.getPosition());
      this.faceFusionResultLive.remove(stickerId);
    }
  }

  public final void handleItemClick(Integer position, Integer pageNum, String name,
      AppContext item) {
    // A null position counts as -1, so null or negative positions and null items do nothing.
    if ((position != null ? position : -1) >= 0 && item != null) {
      this.selectedPosition = position;

      //already downloaded: apply it, otherwise start the download
      if (item.isDownloaded()) {
        app.sticker.router.module.resource.handler.AppConfig attemptCount = this.attemptCount;
        if (attemptCount != null) {
          // pageNum carries the classify id here, as passed by onItemClick.
          attemptCount.onItemApplied(pageNum, name, item);
        }
      } else {
        this.addItem(position, item);
      }
    }
  }

  public final void loadNextPage() {
    // Returns at once while a page request is still pending.
    if (this.loading) {
      return;
    }
    if (this.page == 0) {
      AppConfig refreshListener = this.listener;
      if (refreshListener != null) {
        refreshListener.onLoadMoreStart();
      }
    }

    this.loading = true;
    app.sticker.router.module.resource.handler.AppConfig attemptCount = this.attemptCount;
    if (attemptCount != null) {
      // Requests the current page number; the page advances only when the result is appended.
      attemptCount.onPageRequest(this.classifyId, this.page);
    }
  }

  /**
   * Color.parseColor throws on a malformed string, and the catch falls back to a fixed default
   * color.
   */
  public final void setBackgroundColor(@NotNull String color) {
    try {
      this.backgroundColor = Color.parseColor(color);
    } catch (Exception e) {
      this.backgroundColor = Color.parseColor("#FFECECEC");
    }
  }

  public final void resetSelected(@NotNull String resourceId) {
    // Does nothing when nothing is selected. Otherwise it stores the new id, rebinds the
    // previously selected row and forgets its position.
    if (this.selectedPosition == -1) {
      return;
    } else {
      this.selectedId = resourceId;
      this.notifyItemChanged(this.selectedPosition);
      this.selectedPosition = -1;
    }
  }

  public final void setFromSource(@NotNull String fromSource) {
  }
}
