/*
 * Shows materials as one horizontal RecyclerView with a strip of clickable group tabs above it.
 * setGroupData flattens the group map into items in groupNames order and builds one tab per group
 * that has data, so a tab index equals the count of such groups before it. Tapping a tab
 * highlights it and scrolls the list to that group's first item. Scrolling the list highlights the
 * tab of the first visible item. The syncGroup flag blocks that list-to-tab sync during
 * programmatic scrolls, and the scroll listener turns it back on. getGroupIndexOf and the scroll
 * listener read groupNames and groupMap, which only setGroupData fills.
 */
package com.abc.camera.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.camera.core.util.material.model.bean.IllegalStateFailure;
import app.camera.order.CameraUtils2;
import app.display.core.DensityUtil;
import app.mitetix.ItemAdapter;

public class MaterialListLayout extends LinearLayout implements View.OnClickListener {
    public RecyclerView recyclerView;
    public HorizontalScrollView groupScroll;
    public LinearLayout groupContainer;
    public View loadingView;
    public ItemAdapter materialAdapter;
    /**
     * Holds every group's items back to back, in the same order as the adapter positions. Names
     * without a map entry are skipped.
     */
    public List<IllegalStateFailure> items;
    public List<String> groupNames;
    public Map<String, List<IllegalStateFailure>> groupMap;
    /**
     * Holds the tab index of the selected group. Only groups with data are counted, so it also
     * indexes groupContainer children.
     */
    public int selectedGroupIndex = 0;
    /**
     * When false, list scrolling does not move or switch tabs. It becomes true again when the user
     * drags or scrolling goes idle.
     */
    public boolean syncGroup = true;
    public String currentGroupName = "";
    public IllegalStateFailure selectedItem = null;
    /**
     * Holds the name of the tab the user last tapped. A non-animated setGroupData prefers it when
     * picking the selected group.
     */
    public String clickedGroup = "";

    public AppContext itemListener;

    public MaterialListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    // 滚动标签页到指定位置
    private void setGroupScrollToPosition(int position) {
        // An index past the last tab, or a negative one, does nothing.
        if (position < 0 || groupContainer == null || groupContainer.getChildCount() <= position) {
            return;
        }
        String groupName = groupContainer.getChildAt(position).getTag().toString();
        highlightGroup(groupName);

        // 计算要滚动的距离
        int scrollX = 0;
        // The target offset is the sum of the widths of the preceding tabs. With tabs 100, 120 and
        // 90 px wide, position 2 gives 220, which brings tab 2's left edge to the strip's start.
        for (int i = 0; i < position; i++) {
            scrollX += groupContainer.getChildAt(i).getWidth();
        }

        groupScroll.scrollTo(scrollX, 0);
    }

    @Override
    public void onClick(View v) {
        // Sync is switched off so the smooth scroll through other groups does not re-highlight
        // them on the way.
        syncGroup = false;

        String groupName = v.getTag().toString();
        clickedGroup = groupName; // 记录用户点击的标签名称
        highlightGroup(groupName);
        scrollToGroup(groupName);
    }

    public void setMaterialItemClickListener(AppContext EditRendererBean) {
        this.itemListener = EditRendererBean;
    }

    // 设置选中的素材项
    public void setMaterialSelected(String itemName) {
        // Waits 200 ms, then scrolls by the gap between the item's computed position and the
        // current offset. A tab change follows only when sync is on and the group differs.
        recyclerView.postDelayed(() -> {
            if (recyclerView == null) {
                return;
            }
            if (items == null) {
                return;
            }
            int itemIndex = materialAdapter.findItemIndex(itemName);
            int scrollDistance = calcScrollDistance(itemIndex);
            recyclerView.smoothScrollBy(scrollDistance, 0);

            // 同步更新标签选中状态
            if (itemIndex >= 0 && itemIndex < items.size()) {
                IllegalStateFailure item = items.get(itemIndex);
                int groupIndex = getGroupIndexOf(item);
                if (selectedGroupIndex != groupIndex && syncGroup) {
                    // 滚动标签页使当前组可见
                    setGroupScrollToPosition(groupIndex);
                    selectedGroupIndex = groupIndex;
                }
            }
        }, 200);
    }

    // 根据组名查找该组第一个素材的索引
    public int findItemIndex(String itemName) {
        if (items == null || TextUtils.isEmpty(itemName))
            return 0;
        for (int i = 0; i < items.size(); i++) {
            if (itemName.equals(items.get(i).getGroupName())) {
                return i;
            }
        }
        return 0;
    }

    public void setGroupData(Map<String, List<IllegalStateFailure>> groupMap, String selectedGroup,
                             boolean animation, boolean sync, List<String> groupNames) {
        if (groupMap == null || groupMap.size() == 0) {
            return;
        }
        items = new ArrayList<>();
        groupContainer.removeAllViews();
         MaterialListLayout.this.groupMap = groupMap;
        MaterialListLayout.this.groupNames = groupNames;
        // With a remembered tapped group, the selection starts at that group's index in
        // groupNames. This index counts all names, including any missing from the map.
        if (!animation && !TextUtils.isEmpty(clickedGroup) && groupNames.contains(clickedGroup)) {
            // 优先使用用户手动点击的组来定位滚动位置
            MaterialListLayout.this.selectedGroupIndex = groupNames.indexOf(clickedGroup);
        }
        // groupIndex counts only groups with data so it matches tab indexes, and position records
        // where the selected group starts in items. Example: A has 3 items and B has 5, with B
        // selected at index 1, so position is 3.
        int groupIndex = 0, position = 0;
        for (String name : groupNames) {
            List<IllegalStateFailure> obj = groupMap.get(name);
            if (obj == null) {
                continue;
            }
            if (animation) {
                if (name.equals(selectedGroup)) {
                    // 找到选中的组就记录index
                    selectedGroupIndex = groupIndex;
                }
            } else {
                // 用户没有手动点击标签时，保持当前选中的组
                if (TextUtils.isEmpty(clickedGroup) || !groupNames.contains(clickedGroup)) {
                    if (name.equals(currentGroupName)) {
                        selectedGroupIndex = groupIndex;
                    }
                }
            }
            if (selectedGroupIndex == groupIndex) {
                // 记录此组的第一个素材的位置
                position = items.size();
            }
            items.addAll(groupMap.get(name));
            TextView view = new TextView(getContext());
            view.setText(name);
            view.setClickable(true);
            view.setOnClickListener(this);
            view.setTag(name);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            view.getPaint().setFakeBoldText(true);
            view.setPadding(DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12), 0);
            groupContainer.addView(view);
            groupIndex++;
        }
        materialAdapter.setItems(items);

        // Sync is cleared so the programmatic scrolls below do not switch tabs.
        syncGroup = false;
        if (animation) {
            int targetPosition = position;
            // The work is posted so that the new tabs have been measured before
            // setGroupScrollToPosition sums their widths.
            groupScroll.post(() -> {
                if (items.size() > targetPosition) {
                    IllegalStateFailure materialItem = items.get(targetPosition);
                    if (materialItem == null) {
                        return;
                    }
                    highlightGroup(materialItem.getGroupName());
                    setGroupScrollToPosition(getGroupIndexOf(materialItem));
                }
            });
            // Selecting also notifies itemListener with the first item of the chosen group.
            selectItem(position);
        } else {
            // 确保标签页与选中的组对应
            int targetPosition = position;
            groupScroll.post(() -> {
                // 再次检查以确保标签显示正确
                if (items.size() <= targetPosition) {
                    // When position lies past the list, only the list is scrolled, and no tab is
                    // highlighted.
                    recyclerView.scrollToPosition(targetPosition);
                    return;
                }
                IllegalStateFailure item = items.get(targetPosition);
                if (item == null) {
                    return;
                }
                highlightGroup(item.getGroupName());
                setGroupScrollToPosition(getGroupIndexOf(item));
                // The previous selection is restored in the adapter only if an equal item is still
                // in the new list.
                if (selectedItem != null && items.indexOf(selectedItem) >= 0) {
                    if (materialAdapter != null) {
                        materialAdapter.setSelected(selectedItem);
                    }
                }
            });
        }

        int targetPosition = position;
        // Posted so the new items are laid out. The distance is relative to the current offset, so
        // scrollBy lands on the group's first item.
        recyclerView.post(() -> {
            int scrollDistance = calcScrollDistance(targetPosition);
            if (recyclerView != null) {
                recyclerView.scrollBy(scrollDistance, 0);
            }
        });

        // A sync load shows the loading view and hides the tab strip.
        if (sync) {
            loadingView.setVisibility(VISIBLE);
            groupScroll.setVisibility(GONE);
        }
    }

    /**
     * Uses the same skip rule for groups without data as setGroupData, so the result is a tab
     * index. A null item or an unknown group gives 0.
     */
    public final int getGroupIndexOf(IllegalStateFailure item) {
        if (item == null) {
            return 0;
        }
        int index = 0;
        for (String name : groupNames) {
            List<IllegalStateFailure> obj = groupMap.get(name);
            if (obj == null) {
                continue;
            }
            if (item.getGroupName().equals(name)) {
                return index;
            }
            index++;
        }
        return 0;
    }

    // 高亮显示当前选中的组标签
    public final void highlightGroup(String groupName) {
        for (int i = 0; i < groupContainer.getChildCount(); i++) {
            String tag = groupContainer.getChildAt(i).getTag().toString();
            TextView tv = (TextView) groupContainer.getChildAt(i);
            if (tag.equals(groupName)) {
                currentGroupName = groupName;
                selectedGroupIndex = i;
                // 选中状态样式
                tv.setTextColor(getResources().getColor(R.color.gx));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                // 未选中状态样式
                tv.setTextColor(getResources().getColor(R.color.h8));
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    // 滚动到指定组
    public final void scrollToGroup(String groupName) {
        // Delayed 100 ms, then smooth-scrolled relative to the current offset. An unknown group
        // goes to index 0.
        postDelayed(() -> {
            int index = findItemIndex(groupName);
            int scrollDistance = calcScrollDistance(index);
            recyclerView.smoothScrollBy(scrollDistance, 0);
        }, 100);
    }

    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.a85, this);
        recyclerView = (RecyclerView) findViewById(R.id.an2);
        groupScroll = (HorizontalScrollView) findViewById(R.id.asf);
        groupContainer = (LinearLayout) findViewById(R.id.ua);
        loadingView = findViewById(R.id.b60);

        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        ((CustomLayoutManager) layoutManager).setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);
        // An adapter click selects through selectItem, so it highlights the tab, marks the item
        // and notifies the listener.
        materialAdapter = new ItemAdapter((index, materialItem) -> {
            selectItem(index);
        });
        recyclerView.setAdapter(materialAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A smooth scroll settling after a tap passes neither state until it stops, which
                // keeps sync off for the whole animated move.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING
                        || newState == RecyclerView.SCROLL_STATE_IDLE) {
                    syncGroup = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (!(lm instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) lm;

                // The first visible item decides which group's tab should be shown.
                int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                if (firstVisiblePosition < 0) {
                    return;
                }

                // 根据当前展示的素材获取所在组，并联动切换标签
                int groupIndex = getGroupIndexOf(items.get(firstVisiblePosition));
                if (selectedGroupIndex != groupIndex && syncGroup) {
                    setGroupScrollToPosition(groupIndex);
                    selectedGroupIndex = groupIndex;
                }
            }
        });
    }

    // 计算滚动距离
    public final int calcScrollDistance(int position) {
        // Each item is taken as a fifth of the screen minus a little (width / 4.5). Example: a
        // 1080 px screen gives 240 px, and position 3 gives 720. With a current offset of 240, the
        // result is 480.
        int imgWidth = (int) ((int) CameraUtils2.getScreenWidth(getContext()) / 4.5f);
        int moveX = (int) ((float) position * imgWidth);

        return moveX - recyclerView.computeHorizontalScrollOffset();
    }

    /**
     * An index past the end is ignored. Otherwise selectedItem is stored even when the entry is
     * null, and a non-null item goes to the adapter and to the listener with category 0.
     */
    public final void selectItem(int index) {
        if (items.size() <= index) {
            return;
        }
        IllegalStateFailure materialItem = items.get(index);
        selectedItem = materialItem;
        if (materialItem == null) {
            return;
        }
        highlightGroup(materialItem.getGroupName());
        if (materialAdapter != null) {
            materialAdapter.setSelected(materialItem);
        }
        if (itemListener != null) {
            itemListener.onItemSelected(0, materialItem);
        }
    }

    /**
     * Receives each selection made through selectItem, whether from a tap or from setGroupData.
     */
    public interface AppContext {
        void onItemSelected(int category, IllegalStateFailure material);
    }
}
