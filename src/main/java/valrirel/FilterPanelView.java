/*
 * Shows filters as a row of group tabs above a horizontal list of swatches. loadFilters fetches
 * the groups off the UI thread, and populateGroups builds the tabs and one flat swatch list,
 * ordered tab by tab, for the adapter. Tapping a tab scrolls the list to that group's first
 * swatch. Scrolling the list highlights the tab of the first visible swatch, except while a tab
 * tap has turned autoSyncGroup off. Picking a swatch applies it at once if it has a preview path
 * or a cached download; otherwise it starts a download whose listener tracks progress and applies
 * the filter once its config file is read.
 */
package valrirel;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Continuation;
import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app2.IoUtils.AppConfig.AppContext.FileHelper;

import app.ui.util.ToastUtils;
import app.display.hdr.device.util.StringUtils;
import app.filter.panel2.PhotoAdapter;
import ads.consent.bridge.AdLogHelper;
import app.display.core.DensityUtil;
import app.download.service.DownloadTask;
import app.filter.ItemSpacingDecoration;
import app.filter.base.IndexedConsumer;
import app.filter.base.ResultCallback;
import app.cartoon.filter.download.AdConfig2;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.BaseDownloadListener;
import app.cartoon.filter.download.FilterKind;
import app.ui.base.DisplayUtils;
import app.editor.adjust.ColorSwatch;

/**
 * Serves as the adapter's selection callback and item consumer, as the tab click listener and as
 * the seek bar listener.
 */
public class FilterPanelView extends LinearLayout
        implements ResultCallback<Filter>,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        IndexedConsumer<Filter>
{
    /**
     * Static, so setFilterType on any instance changes it for every panel; the value 16 both
     * merges the extra groups and adds a leading "Original" tab.
     */
    public static int filterType = 1;
    public ResultCallback filterClickListener;
    public RecyclerView recyclerView;
    public PhotoAdapter adapter=null;
    /**
     * Last map given to populateGroups; resetDownloadStates walks its stickers.
     */
    public Map<String, List<Filter>> stickerGroups;
    public ExceptionLayout exceptionLayout;
    /**
     * Flat list in tab order whose indexes match adapter positions; null until populateGroups
     * runs.
     */
    public List<ColorSwatch> swatches = null;
    public HorizontalScrollView groupScrollView;
    public LinearLayout groupContainer;
    /**
     * Same order as groupContainer's children, so an index here is also a tab's child index.
     */
    public List<String> groupNames;
    /**
     * When set, accept hands selections to it instead of calling onResult.
     */
    public IndexedConsumer payAdvanceListener;
    public EditMode editMode= EditMode.EDIT;
    /**
     * Id of the last chosen filter; the download callbacks compare against it before applying a
     * finished filter.
     */
    public int selectedId;
    public int selectedGroupIndex = 0;
    /**
     * Cleared by a tab tap so the scroll it starts does not move the tab highlight; the scroll
     * listener sets it again on drag or idle.
     */
    public boolean autoSyncGroup = true;
    /**
     * Filter held while a selection is passed to payAdvanceListener.
     */
    public Filter pendingSticker;
    public FilterPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    /**
     * Highlights the tab and scrolls the tab strip so it sits at the left edge; x is the width of
     * all earlier tabs, e.g. widths 80 and 120 give x = 200 for position 2. Positions out of range
     * do nothing.
     */
    private void setGroupScrollToPosition(int position){
        if (position<0||groupContainer==null||groupContainer.getChildCount()<=position){
            return;
        }
        View child = groupContainer.getChildAt(position);
        updateGroupStyles(child.getTag().toString());
        int x = 0;
        for (int i = 0; i < position; i++) {
            View item = groupContainer.getChildAt(i);
            x += item.getWidth();
        }
        groupScrollView.scrollTo(x,0);
    }

    @Override
    public void onClick(View v) {
        // Turned off first so onScrolled, firing during the scrollToGroup animation, cannot move
        // the highlight to another tab.
        autoSyncGroup = false;
        String tag = v.getTag().toString();
        updateGroupStyles(tag);
        scrollToGroup(tag);
        // The "Original" tab also clears the list's selection through close.
        if (tag.equals("Original")){
            close();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seek bar moves are only forwarded; this view keeps no strength value of its own.
        if (filterClickListener!=null){
            filterClickListener.onProgress(progress);
        }
    }

    @Override
    public void onProgress(int p) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public enum EditMode{
        CUT_EDIT, EDIT, STORY_EDIT
    }

    public void setFilterClickListener(ResultCallback listener){
        this.filterClickListener = listener;
    }
    /**
     * After 200 ms, scrolls the list toward the swatch with this id, then moves the tab highlight
     * to its group if automatic syncing is on. The tab is only touched when the found position
     * lies inside swatches.
     */
    public void setFilterSelected(int selectedId){
        recyclerView.postDelayed(()->{
            if (recyclerView==null||swatches==null){
                return;
            }
            int pos = adapter.findPosition(selectedId);
            int offset = scrollOffsetOf(pos);
            recyclerView.smoothScrollBy(offset,0);
            if (pos>=0&&pos<swatches.size()) {
                ColorSwatch swatch = swatches.get(pos);
                int groupIndex=groupIndexOf(swatch);
                if (this.selectedGroupIndex!=groupIndex&&autoSyncGroup){
                    setGroupScrollToPosition(groupIndex);
                    this.selectedGroupIndex=groupIndex;
                }
            }
        },200);
    }



    public void setMode(EditMode editMode) {
        this.editMode = editMode;
        if (this.adapter!=null){
            this.adapter.setMode(editMode);
        }
    }

    public void setPayAdvanceClickListener(IndexedConsumer<Filter> payAdvanceListener) {
        this.payAdvanceListener = payAdvanceListener;
    }

    /**
     * Treats every item as 68 dp wide and aims one item before dst, returning the distance from
     * the current scroll offset. E.g. dst 5 at 2 px per dp gives 4 × 136 = 544; with 300 already
     * scrolled it returns 244, a scroll to the right.
     */
    public final int scrollOffsetOf(int dst) {
        int offset = (int) ((float) (dst - 1) * StringUtils.dpToPx(getContext(), 68.0F));
        int dstWidth=recyclerView.computeHorizontalScrollOffset();
        offset -= dstWidth;
        return offset;
    }
    /**
     * Returns the index of the tab whose name equals the swatch's group; a null swatch or a group
     * with no tab gives 0, the first tab ("Original" when filterType is 16).
     */
    public final int groupIndexOf(ColorSwatch swatch){
        if (swatch == null){
            return 0;
        }
        for(int i=0;i<groupNames.size();i++){
            String group = groupNames.get(i);
            if (group.equals(swatch.filter.group)){
                return i;
            }
        }
        return 0;
    }

    /**
     * Clears progress and the downloading flag, marks the id dirty in FilterKind and redraws. The
     * toast shows even when no sticker has this id.
     */
    public final void resetFilter(int clickedId) {
        Filter sticker = FilterKind.INSTANCE.getStickerById(clickedId);
        if (sticker !=null) {
            sticker.progress = 0;
            sticker.downloading = false;
            FilterKind.INSTANCE.dirty(clickedId);
            if (this.adapter!=null) {
                this.adapter.refreshAll();
            }
        }
        ToastUtils.showToast(getContext(),getContext().getString(R.string.amr));
    }
    /**
     * Shows LOADING, builds the group map in the background, then on the UI thread shows EMPTY for
     * an empty map, DATA plus populateGroups otherwise, or ERROR if the task faulted. Exceptions
     * inside call return an empty map, so they end in EMPTY, not ERROR.
     */
    public void loadFilters(ExceptionLayout exceptionLayout) {
        this.exceptionLayout = exceptionLayout;
        recyclerView.setBackgroundColor(getResources().getColor(R.color.st));
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        Task.callInBackground(new Callable<Map<String, List<Filter>>>() {
            @Override
            public Map<String, List<Filter>> call() throws Exception {
                try {
                    // Only filterType 16 goes on to merge; every other type returns the map as
                    // given.
                    Map<String, List<Filter>> filterListSparseArray = FilterKind.INSTANCE.getGroups(filterType);
                    if (filterType!=16){
                        return filterListSparseArray;
                    }
                    // groups that also exist in the extra map get its stickers placed first
                    Map<String, List<Filter>> extraGroups = FilterKind.INSTANCE.getExtraGroups();
                    // LinkedHashMap keeps the base map's key order, and extra groups with no base
                    // key are dropped. E.g. base "A":[a1] with extra "A":[x1] gives "A":[x1, a1].
                    Map<String, List<Filter>> merged = new LinkedHashMap<>();
                    for (String key : filterListSparseArray.keySet()) {
                        if (extraGroups.containsKey(key) && extraGroups.get(key) != null && extraGroups.get(key).size() > 0) {
                            List<Filter> list = new ArrayList<>();
                            list.addAll(extraGroups.get(key));
                            list.addAll(filterListSparseArray.get(key));
                            merged.put(key, list);
                            continue;
                        }
                        merged.put(key, filterListSparseArray.get(key));
                    }
                    return merged;
                } catch (Exception e) {
                    return new HashMap<>();
                }

            }
        }).continueWith(new Continuation<Map<String, List<Filter>>, Object>() {
            @Override
            public Object then(Task<Map<String, List<Filter>>> task) throws Exception {
                // The result callback runs on Task.UI_THREAD_EXECUTOR, so it may touch the views
                // directly.
                if (!task.isFaulted()){
                    if (task.getResult().isEmpty()){
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                    }else {
                        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
                        populateGroups(task.getResult());
                    }
                }else {
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
                }
                return null;
            }
        },Task.UI_THREAD_EXECUTOR);

    }

    /**
     * After 100 ms, scrolls the list to the first swatch of the group; an unknown group resolves
     * to index 0.
     */
    public final void scrollToGroup(String group) {
        postDelayed(() -> {
            int pos = indexOfSwatch(group);
            int offset = scrollOffsetOf(pos);
            recyclerView.smoothScrollBy(offset,0);
        },100);

    }

    /**
     * Keeps state only for a sticker that is downloading with progress strictly between 0 and 100
     * and already has a preview path or a cached download. Every other sticker, including one at 0
     * or 100, gets downloading false and progress 0.
     */
    public void resetDownloadStates() {
        if (stickerGroups == null) {
            return;
        }

        for (String groupName : stickerGroups.keySet()) {
            List<Filter> stickers = stickerGroups.get(groupName);
            if (stickers == null || stickers.size() == 0) {
                continue;
            }

            for(Filter sticker: stickers){
                if (sticker == null){
                    continue;
                }
                if (sticker.downloading && sticker.progress > 0 && sticker.progress < 100) {
                    if (!TextUtils.isEmpty(sticker.onLinePreviewPath)
                            || FilterKind.INSTANCE.getCachedDownload(sticker) != null) {
                        // keep state
                        continue;
                    }
                }

                // reset state
                sticker.downloading = false;
                sticker.progress = 0;
            }
        }
    }

    /**
     * Logs the close event, then drops the selection.
     */
    public void close() {
        AdLogHelper.logEvent("photo_edit","close",null);
        resetGroups();
    }

    /** Drops the list's selection, as when another list takes it over. */
    public void resetGroups() {
        selectedId=0;
        adapter.reset();
    }

    /** Redraws the list, e.g. when its tab is shown again. */
    public void refresh() {
        if (adapter!=null) {
            adapter.refreshAll();
        }
    }

    /**
     * Rebuilds swatches, tabs and tab names from scratch, so it may be called again with a new
     * map.
     */
    public final void populateGroups(Map<String, List<Filter>> groups) {
        stickerGroups = groups;
        swatches = new ArrayList<>();
        groupContainer.removeAllViews();
        groupNames = new ArrayList<>();
        if (filterType==16) //包含原始
        {
            // For type 16 the tab names come from FilterKind's filter configs, not the map's keys,
            // so map groups whose name is not among them get no swatches.
            Collection<AdConfig2> values = FilterKind.INSTANCE.getFilters().values();
            groupNames.add("Original");
            for(AdConfig2 config2:values){
                groupNames.add(config2.getName());
            }
        }else {
            for (String key : groups.keySet()) {
                groupNames.add(key);
            }
        }
        // Names with no sticker list still get a tab but add no swatches. Swatches are appended group
        // by group, so their order follows the tab order.
        for (String g : groupNames) {
            List<Filter> listPair = groups.get(g);
            if (listPair == null) {
                listPair = new ArrayList<>();
            }
            for (Filter sticker : listPair) {
                ColorSwatch swatch = new ColorSwatch(sticker.localDrawableId,sticker
                        , getResources().getColor(R.color.hk));
                swatches.add(swatch);
            }
            // Reset on every pass, so it ends at 0, matching the list scrolled back to its start.
            this.selectedGroupIndex = 0;
            // "Original" is shown as an image; every other tab is a text view with 12 dp side
            // padding, and each tab carries its group name as its tag for onClick.
            if ("Original".equals(g)) {
                ImageView img = new ImageView(getContext());
                img.setClickable(true);
                img.setOnClickListener(this);
                img.setTag(g);
                img.setImageResource(R.drawable.adt);
                groupContainer.addView(img);
            } else {
                TextView text = new TextView(getContext());
                text.setText(g);
                text.setClickable(true);
                text.setOnClickListener(this);
                text.setTag(g);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                text.getPaint();
                text.setPadding(DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12), 0);
                groupContainer.addView(text);
            }

        }
        // With "Original" as the selected name, updateGroupStyles skips every child, so new text
        // tabs keep their default look until another group is picked.
        updateGroupStyles("Original");
        adapter.setItems(swatches);
        recyclerView.scrollToPosition(0);
    }

    /**
     * Sets the accent color and bold face on the tab matching selected and the normal style on the
     * rest. The "Original" child is skipped because it is an ImageView and the cast would fail
     * there.
     */
    public final void updateGroupStyles(String selected) {
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            if (selected.equals("Original")){
                continue;
            }
            String g = groupContainer.getChildAt(i).getTag().toString();
            if (g.equals("Original")){
                continue;
            }
            TextView text = (TextView) groupContainer.getChildAt(i);
            if (g.equals(selected)) {
                text.setTextColor(getResources().getColor(R.color.gx));
                text.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                text.setTextColor(getResources().getColor(R.color.h8));
                text.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    /**
     * Returns the first swatch in the group; because swatches are appended in tab order, that is
     * where the group begins. A null list, empty tag or no match gives 0.
     */
    public int indexOfSwatch(String tag) {
        if (swatches == null || TextUtils.isEmpty(tag)) {
            return 0;
        }
        for (int i = 0; i < swatches.size(); i++) {
            ColorSwatch swatch = swatches.get(i);
            if (tag.equals(swatch.filter.group)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onResult(int pos,final Filter sticker) {
        selectedId=sticker.id;
        String stickerGroup = sticker.group;
        if (stickerGroup!=null)
        {
            updateGroupStyles(stickerGroup);
        }
        if (sticker.equals(FilterKind.INSTANCE.getCurrent())) {
            if (adapter!=null){
                adapter.updateFilter(sticker);
            }
            if (filterClickListener!=null){
                filterClickListener.onResult(0,sticker);
            }
            return;
        }

        if (sticker.onLinePreviewPath == null && FilterKind.INSTANCE.getCachedDownload(sticker) == null) {
            // Marked as downloading before the download starts so the adapter shows progress from
            // the first redraw.
            sticker.downloading = true;
            FilterKind.INSTANCE.resetDownloading(sticker);
            BaseDownloadListener downloadListener = new BaseDownloadListener() {
                @Override
                public void onProgress(int progress) {
                    // Looks up the sticker by id instead of using the captured one, so progress
                    // lands on FilterKind's own instance.
                    final Filter sticker1 = FilterKind.INSTANCE.getStickerById(getFilterId());
                    if (sticker1 != null) {
                        sticker1.progress = progress;
                        if (FilterPanelView.this.adapter !=null){
                            FilterPanelView.this.adapter.refreshAll();
                        }
                    }
                }

                @Override
                public void release() {
                    FilterPanelView.this.resetFilter(getFilterId());
                }

                @Override
                public void process(File cffFile, File iconFile){
                    try {
                        Filter finalSticker = getFilter();
                        if (finalSticker != null) {
                            finalSticker.downloading = false;
                            FilterKind.INSTANCE.dirty(finalSticker.id);
                        }
                        if (!cffFile.exists() || !iconFile.exists() || finalSticker == null) {
                            if (FilterPanelView.this.adapter !=null){
                                FilterPanelView.this.adapter.refreshAll();
                            }
                            ToastUtils.showToast(FilterPanelView.this.getContext(),"filter error");
                            return;
                        }
                        String cfg = FileHelper.readFile(cffFile, StandardCharsets.UTF_8);
                        JSONObject object = new JSONObject(cfg);
                        // A config with protocol above 2 is not applied; the list is only redrawn.
                        if (object.optInt("protocol") > 2) {
                            if (FilterPanelView.this.adapter !=null){
                                FilterPanelView.this.adapter.refreshAll();
                            }
                            return;
                        }
                        finalSticker.onLinePreviewPath = iconFile.getAbsolutePath();
                        finalSticker.type = object.optInt("type");
                        // The config gives percent from 0 to 100 and the field stores a fraction.
                        // E.g. 75 gives 0.75; with the key absent and the clicked sticker at 0.5,
                        // the fallback 50 gives 0.5.
                        finalSticker.percent = object.optInt("percent",(int) (sticker.percent*100))/100.0f;
                        if (FilterPanelView.this.adapter !=null) {
                            if (FilterPanelView.this.selectedId == finalSticker.id) {
                                FilterPanelView.this.adapter.updateFilter(finalSticker);
                            } else {
                                FilterPanelView.this.adapter.refreshAll();
                            }
                        }

                        // Applied only if the user has not picked another filter meanwhile and the
                        // panel is still shown.
                        if (filterClickListener!=null
                                && FilterPanelView.this.selectedId == finalSticker.id
                                && FilterPanelView.this.getVisibility()== VISIBLE){
                            filterClickListener.onResult(0,finalSticker);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        if (FilterPanelView.this.adapter !=null){
                            FilterPanelView.this.adapter.refreshAll();
                        }
                        ToastUtils.showToast(FilterPanelView.this.getContext(),"filter error");
                    }
                }

                @Override
                public void onError(DownloadTask task) {
                    super.onError(task);
                    FilterPanelView.this.resetFilter(getFilterId());
                }

                @Override
                public void onComplete(DownloadTask task) {
                    // Records the start time and label on the listener and sets the finished
                    // sticker's progress back to 0 for the redraw.
                    setStartTime(System.currentTimeMillis());
                    setUrl("cutout_edit_page");
                    final Filter sticker1 = FilterKind.INSTANCE.getStickerById(getFilterId());
                    if (sticker1 != null) {
                        sticker1.progress = 0;
                        if (FilterPanelView.this.adapter !=null){
                            FilterPanelView.this.adapter.refreshAll();
                        }
                    }
                }
            };
            downloadListener.setFilter(sticker);
            FilterKind.INSTANCE.startDownload(getContext(),sticker,downloadListener);
        } else {
            if (adapter!=null){
                adapter.updateFilter(sticker);
            }
            if (filterClickListener!=null){
                filterClickListener.onResult(0,sticker);
            }
        }
    }

    @Override
    public void accept(int pos,Filter t) {
        if (this.payAdvanceListener==null){
            onResult(pos,t);
        }else {
            this.pendingSticker = t;
            this.payAdvanceListener.accept(pos,t);
        }
    }

    /**
     * Must run before the other methods, which assume recyclerView, adapter and groupContainer
     * exist. The adapter receives this view both as its selection callback and as its item
     * consumer.
     */
    public final void init(Context context) {
        inflate(context, R.layout.aap, this);
        recyclerView = findViewById(R.id.ql);
        groupScrollView = findViewById(R.id.asf);
        groupContainer = findViewById(R.id.ua);
        final RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PhotoAdapter(this,this);
        adapter.setMode(this.editMode);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ItemSpacingDecoration((int) DisplayUtils.dp(getContext(), 12)));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A user drag or a finished scroll lets list scrolling drive the tab highlight
                // again.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE)
                    autoSyncGroup = true;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // Tab syncing only happens when the layout manager is a LinearLayoutManager.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                    // The first visible adapter position is also an index into swatches; -1 when
                    // nothing is visible.
                    int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                    if (firstItemPosition < 0) {
                        return;
                    }

                    ColorSwatch swatch = swatches.get(firstItemPosition);
                    int groupIndex = groupIndexOf(swatch);
                    if (selectedGroupIndex != groupIndex && autoSyncGroup) {
                        setGroupScrollToPosition(groupIndex);
                        selectedGroupIndex = groupIndex;
                    }
                }
            }
        });

    }

    /**
     * Writes the static field, so it affects every panel; it must be set before loadFilters to
     * change which groups load.
     */
    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
