/*
 * Shows a horizontal template picker: a scrollable bar of group name labels above a RecyclerView
 * holding one flat list of templates drawn from those groups. loadData fetches groups in the
 * background, then on the UI thread rebuildGroups filters them, builds `templates` and the labels,
 * and either picks a default template or scrolls to the current one. Scrolling the list highlights
 * the group of the first visible template, and tapping a label scrolls the list to that group's
 * first template. The `followScroll` flag keeps code-driven scrolls from re-highlighting groups as
 * they pass. The random button and explicit selection both go through setTemplatePosition, which
 * tells the listener and then aligns list and bar.
 */
package valrirel;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bolts.Task;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import app.common.base.module.config.AppConfig;
import cutout.guide.CutoutGuide;
import app.common.base.module.edit.selector.ui.adapter.OnTemplateHandleListener;
import app.common.base.module.edit.selector.ui.adapter.TemplateAdapter;
import app.common.base.module.material.model.template.entity.Template;
import app.common.base.module.net.template.api.TemplateApi;
import app.common.base.module.response.TemplateResponse;
import app.common.base.ui.util.DimenUtils;
import app.common.base.state.UnlockState;
import app.ui.util.ToastUtils;
import app.data.base.template.group.TemplateGroup;
import app.resource.lock.db.ResourceLocks;
import app.download.base.core.impl.manager.TemplateDownloads;
import app.listener.base.CancelListener;
import app.ui.base.DisplayUtils;

public class TemplateSelectorView extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    public ExceptionLayout exceptionLayout;
    public OnTemplateHandleListener templateHandleListener;
    public HorizontalScrollView groupScrollView;
    public LinearLayout groupBar;
    public RecyclerView templateRecycler;
    public TextView randomButton;
    /**
     * Filtered in place by rebuildGroups, so after a rebuild its indices match the children of
     * `groupBar` one to one.
     */
    public List<TemplateGroup> groups;
    /**
     * Flat list the adapter shows, in group order, without children of type 3 or 4; positions here
     * are adapter positions.
     */
    public List<Template> templates;
    public TemplateAdapter adapter = null;
    public Template currentTemplate;
    /**
     * Index into `groups` and `groupBar` of the highlighted label, used by onScrolled to update
     * the bar only when the group changes.
     */
    public int currentGroupIndex = 0;
    /**
     * Counter for the random-pick loop; it is reset on the UI thread and advanced on a background
     * thread.
     */
    public int randomAttempts = 0;
    /**
     * While false, list scrolling does not move the group bar; it returns to true when the list
     * goes idle or the user drags it.
     */
    public boolean followScroll = true;
    public boolean noData = false;
    public boolean simplePlay = false;
    public CancelListener adConfig = null;
    public boolean emotionFilter = false;
    /**
     * Set by requestSelection; only while it is true does selectDefaultTemplate pick a template
     * after loading.
     */
    public boolean pendingSelect = false;
    /**
     * Id sent to fetchTemplates; "0" whenever no current template is set.
     */
    public String currentTemplateId = "0";

    public TemplateSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        inflate(context, R.layout.abx, this);

        randomButton = findViewById(R.id.b39);
        templateRecycler = findViewById(R.id.ani);
        groupBar = findViewById(R.id.ua);
        groupScrollView = findViewById(R.id.asf);

        // Picks a random template off the UI thread and passes its position, or -1 after five
        // rejected picks, to setTemplatePosition, which shows a toast for -1.
        randomButton.setOnClickListener(v -> {
            if (templateHandleListener == null) return;
            if (templates == null || templates.size() < 1) return;
            Random random = new Random();
            randomAttempts = 0;
            // The list reference is captured here, so a rebuild that replaces `templates` during
            // the loop does not affect the indices it returns.
            List<Template> pickList = templates;
            Task.callInBackground(() -> {
                // up to 5 random picks, skipping unlocked templates that are already downloaded
                while (randomAttempts < 5) {
                    randomAttempts++;
                    int j = random.nextInt(pickList.size());
                    Template template = pickList.get(j);
                    if (!template.isLocked() && TemplateDownloads.Companion.isDownloaded(template.getId())) {
                        continue;
                    }
                    return j;
                }
                return -1;
            }).continueWith(task -> {
                setTemplatePosition(task.getResult());
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        });

        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        templateRecycler.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(
                getContext(),
                index -> {
                    if (templates == null || templateHandleListener == null) return null;
                    Template template = templates.get(index);
                    if (!template.isLocked()) {
                        template.setLockKey(ResourceLocks.getLockKey(template.getId()));
                    }
                    templateHandleListener.onTemplateSelected(template);
                    return null;
                }
        );

        // Field initializers have run by now, so this passes false; later changes go through
        // setSimplePlay.
        adapter.setSimplePlay(simplePlay);
        templateRecycler.setAdapter(adapter);

        templateRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Returning to true on idle lets the bar follow the list again once a code-driven
                // smooth scroll has finished.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    followScroll = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) return;
                int firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 0) return;
                // getTemplateIndex yields the group index of the first visible template, which
                // maps straight onto a label in `groupBar`.
                int i2 = getTemplateIndex(templates.get(firstVisibleItemPosition));
                if (currentGroupIndex != i2 && followScroll) {
                    setGroupScrollToPosition(i2);
                    currentGroupIndex = i2;
                }
            }
        });
    }

    /**
     * Colors the label whose tag equals `tag` and resets all the others; if no tag matches,
     * currentGroupIndex keeps its old value. Each child needs a non-null tag.
     */
    public final void highlightGroup(String tag) {
        for (int i = 0; i < groupBar.getChildCount(); i++) {
            View childView = groupBar.getChildAt(i);
            String childTag = childView.getTag().toString();
            TextView textView = (TextView) groupBar.getChildAt(i);
            if (childTag.equals(tag)) {
                currentGroupIndex = i;
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cf));
            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.da));
            }
        }
    }

    /**
     * scrollToPosition only brings the item into view; 200 ms later, after layout, the smooth
     * scroll moves it to the left edge.
     */
    public final void scrollToGroup(String tag) {
        int templateIndexByGroup = getTemplateIndexByGroup(tag);
        templateRecycler.scrollToPosition(templateIndexByGroup);
        postDelayed(() -> templateRecycler.smoothScrollBy(computeScrollDistance(templateIndexByGroup), 0), 200L);
    }

    /**
     * Requires `groups` to be non-null and removable, since groups are dropped through the
     * iterator.
     */
    public final void rebuildGroups() {
        templates = new ArrayList<>();
        groupBar.removeAllViews();
        Iterator<TemplateGroup> groupIterator = groups.iterator();
        List<Long> emotionFilterIds = getEmotionFilterIds();
        boolean isEmotionFilterMatched = false;
        // The emotion filter applies only if at least one group matches a configured id; if none
        // match, every group is kept rather than all being removed.
        if (emotionFilter && groups.size() > 0 && emotionFilterIds.size() > 0) {
            for (TemplateGroup group : groups) {
                if (emotionFilterIds.contains(group.getEmotionId())) {
                    isEmotionFilterMatched = true;
                    break;
                }
            }
        }
        while (groupIterator.hasNext()) {
            TemplateGroup group = groupIterator.next();
            if (group == null || group.getChildren() == null) {
                groupIterator.remove();
                continue;
            }
            if (isEmotionFilterMatched && !emotionFilterIds.contains(group.getEmotionId())) {
                groupIterator.remove();
            } else {
                List<Template> templateList = new ArrayList<>();
                for (Template child : group.getChildren()) {
                    // Type 3 children are left out entirely, and a group with nothing else is
                    // dropped with no label.
                    if (child.getType() != 3) {
                        templateList.add(child);
                    }
                }
                if (templateList.size() <= 0) {
                    groupIterator.remove();
                } else {
                    for (Template child : templateList) {
                        // Type 4 children keep their group and its label alive but are not listed;
                        // a group with children of types [4, 4] gets a label with no templates
                        // under it.
                        if (child.getType() != 4) {
                            templates.add(child);
                        }
                    }
                    TextView groupTextView = new TextView(this.getContext());
                    groupTextView.setText(group.getName());
                    groupTextView.setClickable(true);
                    groupTextView.setOnClickListener(this);
                    // The group name serves as the tag that onClick and highlightGroup match
                    // against.
                    groupTextView.setTag(group.getName());
                    groupTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12F);
                    groupTextView.setPadding(DisplayUtils.dpToPx(12), 0, DisplayUtils.dpToPx(12), 0);
                    groupBar.addView(groupTextView);
                }
            }
        }
        // Highlights the label named "Original" if one exists; otherwise no label is colored.
        highlightGroup("Original");
        adapter.setData(templates);
        templateRecycler.scrollToPosition(0);
    }

    /**
     * setExceptionLayout must be called first, because the loading state is set without a null
     * check.
     */
    public void loadData() {
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        Task.callInBackground(() -> {
            try {
                // Any exception becomes a null result, so a failed fetch usually reaches the
                // empty-data branch below instead of the faulted branch.
                return TemplateApi.Companion.fetchTemplates(currentTemplateId);
            } catch (Exception e) {
                return null;
            }
        }).continueWith(task -> {
            if (task.isCancelled() || task.isFaulted()) {
                noData = true;
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                setVisibility(GONE);
                return null;
            }
            TemplateResponse templateInfo = task.getResult();
            groups = templateInfo != null ? templateInfo.getGroups() : null;
            templates = new ArrayList<>();
            // A null response leaves `groups` null, which counts as zero groups and hides the
            // view.
            if (getDataCount() == 0) {
                noData = true;
                if (exceptionLayout != null) {
                    exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
                }
                setVisibility(GONE);
                return null;
            }
            noData = false;
            setVisibility(VISIBLE);
            randomButton.setVisibility(VISIBLE);
            if (exceptionLayout != null) {
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
            }
            rebuildGroups();
            adapter.setData(templates);
            // Without a current template the default pick runs, which does nothing unless
            // requestSelection was called.
            if (currentTemplate == null) {
                selectDefaultTemplate();
            } else {
                scrollToCurrent();
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Maps `noData` to ERROR, an empty or missing list to EMPTY, and anything else to DATA.
     */
    public void updateLayoutState() {
        if (exceptionLayout == null) return;
        if (noData) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR);
        } else if (templates == null || templates.size() == 0) {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY);
        } else {
            exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA);
        }
    }

    public int getDataCount() {
        return groups == null ? 0 : groups.size();
    }

    public void setOnTemplateHandleListener(OnTemplateHandleListener templateHandleListener) {
        this.templateHandleListener = templateHandleListener;
    }

    public void setExceptionLayout(ExceptionLayout exceptionLayout) {
        this.exceptionLayout = exceptionLayout;
    }

    /**
     * Returns null while there is no data, so scrollToCurrent shows no guide over a hidden list.
     */
    public RecyclerView getGuideTargetView() {
        if (noData) return null;
        return templateRecycler;
    }

    public void setEmotion(boolean b) {
        this.emotionFilter = b;
    }

    /**
     * Negative indices highlight nothing and scroll the bar to 0; an index at or past the label
     * count is ignored.
     */
    private void setGroupScrollToPosition(int index) {
        if (groupBar == null || groupBar.getChildCount() <= index) return;
        String tag = (index < 0) ? null : groups.get(index).getName();
        highlightGroup(tag);
        // The x offset is the sum of the widths of all earlier labels, which puts the target label
        // at the bar's left edge; with label widths 80 and 100, index 2 scrolls to 180.
        int k = 0;
        for (int i = 0; i < index; i++) {
            k += groupBar.getChildAt(i).getWidth();
        }
        groupScrollView.scrollTo(k, 0);
    }

    /**
     * Assumes each item is 72 dp wide. For position 5 with 72 dp equal to 144 px and a current
     * offset of 300 px, the distance is 5 × 144 − 300 = 420 px.
     */
    public final int computeScrollDistance(int position) {
        return (int) ((float) position * DimenUtils.dpToPx(getContext(), 72.0f)) - templateRecycler.computeHorizontalScrollOffset();
    }

    /**
     * The listener is told at once. After 100 ms the list jumps and marks the selection; after 200
     * ms more, once layout has settled, it aligns the item and the bar. `followScroll` is off so
     * the smooth scroll does not override the bar.
     */
    private void setTemplatePosition(int index) {
        if (index < 0 || index >= templates.size()) {
            ToastUtils.showToast(getContext(), R.string.akt);
            return;
        }
        Template template = templates.get(index);
        if (!template.isLocked()) {
            template.setLockKey(ResourceLocks.getLockKey(template.getId()));
        }
        templateHandleListener.onTemplateSelected(template);
        long currentTimeMillis = System.currentTimeMillis();
        this.postDelayed(() -> {
            followScroll = false;
            templateRecycler.scrollToPosition(index);
            adapter.selectPosition(index);
            int groupIndex = getTemplateIndex(template);
            postDelayed(() -> {
                System.currentTimeMillis();
                int dist = computeScrollDistance(index);
                System.currentTimeMillis();
                templateRecycler.smoothScrollBy(dist, 0);
                System.currentTimeMillis();
                setGroupScrollToPosition(groupIndex);
                System.currentTimeMillis();
            }, 200L);
            System.currentTimeMillis();
        }, 100L);
    }

    /**
     * Picks the first template whose isLocked() is true; when UnlockState.isEnabled() is true, the
     * first template is picked whatever its lock state.
     */
    public final void selectDefaultTemplate() {
        if (!pendingSelect) return;
        if (templates == null) return;
        Template target = null;
        int targetIndex = -1;
        for (int i = 0; i < templates.size(); i++) {
            target = templates.get(i);
            if (target.isLocked() || UnlockState.isEnabled()) {
                targetIndex = i;
                break;
            }
        }
        if (target == null || targetIndex <= -1) return;
        setTemplatePosition(targetIndex);
    }

    /**
     * Also resets the id sent by the next loadData; if no templates are loaded yet,
     * scrollToCurrent returns without doing anything.
     */
    public void setCurrentTemplate(Template sticker) {
        currentTemplate = sticker;
        currentTemplateId = sticker != null ? sticker.getId() : "0";
        scrollToCurrent();
    }

    /** Back to the first template and the first group. */
    public void scrollToStart() {
        templateRecycler.scrollToPosition(0);
        groupScrollView.scrollTo(0, 0);
    }

    public void requestSelection() {
        pendingSelect = true;
    }

    /**
     * Searches off the UI thread using Template.equals, while getTemplateIndex matches by id; a
     * template not found leaves templateIndex at -1.
     */
    public final void scrollToCurrent() {
        if (templates == null || templates.size() <= 0) return;
        Task.callInBackground(() -> {
            int templateIndex = -1;
            if (currentTemplate != null) {
                for (int i = 0; i < templates.size(); i++) {
                    if (currentTemplate.equals(templates.get(i))) {
                        templateIndex = i;
                        break;
                    }
                }
            }
            int groupIndex = getTemplateIndex(currentTemplate);
            // 返回 [templateIndex, groupIndex]
            return new Integer[]{templateIndex, groupIndex};
        }).continueWith(task -> {
            Integer[] indices = task.getResult();
            if (indices.length < 2) {
                return null;
            }
            int templateIndex = indices[0];
            int groupIndex = indices[1];
            templateRecycler.scrollToPosition(templateIndex);
            adapter.selectPosition(templateIndex);
            this.postDelayed(() -> {
                int computedDistance = computeScrollDistance(templateIndex);
                templateRecycler.smoothScrollBy(computedDistance, 0);
                setGroupScrollToPosition(groupIndex);
                // `pendingSelect` is cleared only when unlocking is enabled or the current
                // template exists and is locked; otherwise a later default pick can still run.
                boolean flag = !UnlockState.isEnabled() && (currentTemplate == null || !currentTemplate.isLocked());
                if (this.pendingSelect && !flag) {
                    this.pendingSelect = false;
                }
                // The guide is shown at most once per setCancelListener call, because the listener
                // is cleared whether or not a target view exists.
                if (adConfig != null) {
                    RecyclerView guideTargetView = this.getGuideTargetView();
                    if (guideTargetView != null) {
                        CutoutGuide.show(this.getContext(), guideTargetView, null, adConfig, 256, 0);
                    }
                    adConfig = null;
                }
            }, 200L);
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Returns the index of the first group holding a child with the same id. It returns 0 when no
     * group matches, and -1 only when the template or `groups` is null.
     */
    public final int getTemplateIndex(Template template) {
        if (template == null || groups == null) return -1;
        int groupIndex = 0;
        boolean found = false;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i) == null) continue;
            List<Template> children = groups.get(i).getChildren();
            if (children == null || children.size() == 0) continue;
            for (Template child : children) {
                if (child.getId().equals(template.getId())) {
                    groupIndex = i;
                    found = true;
                    break;
                }
            }
            if (found) {
                break;
            }
        }
        return groupIndex;
    }

    /**
     * Every fallback returns 0, so an unknown group or one with no usable child scrolls to the
     * start. Example: if group "B" has children of types [4, 1], and the type 1 child sits at
     * position 7 in `templates`, the result is 7.
     */
    public int getTemplateIndexByGroup(String groupName) {
        if (groups == null || templates == null || TextUtils.isEmpty(groupName)) return 0;
        // 查找满足条件的组索引（-1表示未找到）
        int group = -1;
        for (int i = 0; i < groups.size(); i++) {
            if (groupName.equals(groups.get(i).getName())) {
                group = i;
                break;
            }
        }
        if (group < 0) return 0;
        // 获取组的子模板列表
        List<Template> childrenList = groups.get(group).getChildren();
        if (childrenList == null || childrenList.size() < 1) return 0;

        // 筛选出第一个类型不为3且不为4的子模板
        Template template = null;
        for (Template child : childrenList) {
            if (child != null && child.getType() != 3 && child.getType() != 4) {
                template = child;
                break;
            }
        }
        if (template == null) return 0;

        // 查找该子模板在templates中的位置
        int position = 0;
        for (int i = 0; i < templates.size(); i++) {
            if (template.getId().equals(templates.get(i).getId())) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * Parses the configured comma-separated ids. "12,,34" gives [12, 34], because empty parts are
     * skipped. "12, ,34" gives an empty list, because the blank part trims to "" and fails to
     * parse, and any failure discards the whole list, which turns the filter off.
     */
    private List<Long> getEmotionFilterIds() {
        // 获取并去除首尾空格
        String filter = AppConfig.getEmotionFilter().trim();

        // 为空时直接返回空列表
        if (TextUtils.isEmpty(filter)) {
            return new ArrayList<>();
        }

        try {
            // 直接解析，不检查数字格式
            List<Long> ids = new ArrayList<>();

            if (filter.contains(",")) {
                // 多个ID，用逗号分隔
                String[] parts = filter.split(",");
                for (String part : parts) {
                    if (!TextUtils.isEmpty(part)) {
                        // 解析时才检查是否为有效数字
                        ids.add(Long.parseLong(part.trim()));
                    }
                }
            } else {
                // 单个ID
                ids.add(Long.parseLong(filter));
            }
            return ids;
        } catch (NumberFormatException e) {
            return new ArrayList<>();
        }
    }

    /**
     * Also forwards the flag to the adapter that init built, so it can change after construction.
     */
    public void setSimplePlay(boolean simplePlay) {
        this.simplePlay = simplePlay;
        if (adapter != null) {
            adapter.setSimplePlay(simplePlay);
        }
    }

    /**
     * Stored until the next scrollToCurrent completes, which shows the cutout guide with it if the
     * list has data.
     */
    public void setCancelListener(CancelListener adConfig) {
        this.adConfig = adConfig;
    }

    /** Drops the guide waiting for the list and closes a guide on show. */
    public void stopGuide() {
        adConfig = null;
        CutoutGuide.dismiss();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Label tap: turning `followScroll` off keeps the smooth scroll through other groups from
     * moving the highlight away from the tapped label.
     */
    @Override
    public void onClick(View v) {
        followScroll = false;
        String tag = v.getTag().toString();
        highlightGroup(tag);
        scrollToGroup(tag);
    }

    public Template getCurrentTemplate() {
        return currentTemplate;
    }
}
