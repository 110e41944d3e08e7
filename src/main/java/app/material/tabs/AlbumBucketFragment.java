/*
 * Shows a horizontal row of group labels above a horizontal RecyclerView of items, and keeps the
 * two in step in both directions. setTaps flattens the non-null groups of a name-to-list map, in
 * the given order, into one taps list for the adapter, and adds one clickable label per group.
 * Tapping a label scrolls the list to that group's first item. Scrolling the list moves and
 * highlights the label of the first visible item's group. The shared fields currentGroupIndex,
 * selectedGroupName, clickedGroupName and syncGroupOnScroll carry this state, and the index-based
 * methods assume setTaps has already filled taps, map and groupOrder.
 */
package app.material.tabs;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import app.gender.flow.AgeLabel;
import com.filter.camera.lite.tricks.BitmapResult;
import com.filter.camera.lite.tricks.Id;
import com.filter.camera.lite.tricks.ItemMenu;
import app.common.core.main.DisplayUtils;
import app.display.core.DensityUtil;

/**
 * A TapView subclass that handles clicks on its own group labels through onClick.
 */
public final class AlbumBucketFragment extends TapView implements View.OnClickListener {

    /**
     * Only stored here and returned by getFunctionType.
     */
    public final String functionType;
    /**
     * Tap chosen last through selectTab; scrollToTabPosition re-selects it in the adapter if it is
     * still in taps.
     */
    public AgeLabel head;
    public TapViewAdapter adapter;
    /**
     * Group name to its items; every method skips a group whose list is null, so such a group has
     * no label and no taps.
     */
    public Map<String, ? extends List<AgeLabel>> map;
    /**
     * Group order from setTaps; a group's label index is the count of non-null groups before it in
     * this list.
     */
    public List<String> groupOrder;
    /**
     * Label index of the highlighted group; the scroll sync compares against it so labels move
     * only when the group really changes.
     */
    public int currentGroupIndex;

    /**
     * Items of all non-null groups, concatenated in groupOrder, so each group's items are
     * contiguous and positions match the adapter's.
     */
    public ArrayList<AgeLabel> taps = new ArrayList<>();

    /**
     * Written by updateGroupHighlight on a match; setTaps uses it to keep the same group when it
     * is called with z false and there is no usable clicked group.
     */
    public String selectedGroupName = "";
    /**
     * Last label tapped; on a setTaps call with z false it wins over selectedGroupName while it is
     * still present in sort.
     */
    public String clickedGroupName = "";
    /**
     * When false, list scrolling does not move or re-highlight the labels; it is cleared by label
     * clicks and setTaps and set again when the list is dragged or comes to rest.
     */
    public boolean syncGroupOnScroll = true;


    public AlbumBucketFragment(Context context, String functionType) {
        super(context, null, 0, 6, null);
        this.functionType = functionType;
        TapViewAdapter tapViewAdapter = new TapViewAdapter();
        // An item click goes through selectTab, so it highlights the item's group and notifies the
        // listener.
        tapViewAdapter.setOnItemClickListener((position, tab) -> {
            selectTab(position);
            return Unit.INSTANCE;
        });
        this.adapter = tapViewAdapter;
        // Inflation must come first; views are looked up by id on each use, which is why every
        // method null-checks them.
        LayoutInflater.from(context).inflate(BitmapResult.material_tap_layout, this);
        RecyclerView recyclerView = findViewById(Id.rv_material_list);
        if (recyclerView != null) {
            CustomLayoutManager custom = new CustomLayoutManager(context);
            custom.setAutoMeasureEnabled(true);
            recyclerView.setLayoutManager(custom);
            recyclerView.setAdapter(this.adapter);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int i) {
                    super.onScrollStateChanged(recyclerView, i);
                    // Smooth scrolls pass through SCROLL_STATE_SETTLING, so a scroll started by a
                    // label click keeps syncing off until it reaches idle.
                    if (i == RecyclerView.SCROLL_STATE_DRAGGING || i == RecyclerView.SCROLL_STATE_IDLE) {
                        syncGroupOnScroll = true;
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int i, int i2) {
                    super.onScrolled(recyclerView, i, i2);
                    // Runs for every scroll step, including programmatic ones;
                    // syncGroupWithRecycler itself checks the flag.
                    syncGroupWithRecycler(recyclerView);
                }
            });
        }
        TextView textView = findViewById(Id.tv_exchange_gender);
        if (textView != null) {
            textView.setOnClickListener(v -> {
                // The listener is read at click time, so one set after construction still receives
                // the event.
                ItemEventListener listener = getMListener();
                if (listener != null) {
                    listener.onExchangeGenderRequested();
                }
            });
        }
        RelativeLayout relativeLayout = findViewById(Id.rl_bottom_tools);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(v -> {
                ItemEventListener listener = getMListener();
                if (listener != null) {
                    listener.onBottomToolsRequested();
                }
            });
        }
    }

    // Each item takes 1/4.5 of the screen width; returns the distance from the current scroll offset.
    public final int calcScrollOffset(int i) {
        // The result is truncated to int. Example: width 1080 gives 240 per
        // item, so index 3 targets 720; with offset 500 the result is 220.
        int i2 = (int) (i * (DisplayUtils.getScreenWidth(getContext()) / 4.5f));
        RecyclerView recyclerView = findViewById(Id.rv_material_list);
        // smoothScrollBy and scrollBy take a relative distance, hence the subtraction; a missing
        // list counts as offset 0.
        return i2 - (recyclerView == null ? 0 : recyclerView.computeHorizontalScrollOffset());
    }

    /**
     * The tag holds the group name; onClick and updateGroupHighlight read it back, so it must
     * equal the key used in groupOrder.
     */
    public final TextView createGroupLabel(String str) {
        TextView textView = new TextView(getContext());
        textView.setText(str);
        textView.setClickable(true);
        textView.setOnClickListener(this);
        textView.setTag(str);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        textView.getPaint().setFakeBoldText(true);
        textView.setPadding(DensityUtil.dp2px(12), 0, DensityUtil.dp2px(12), 0);
        return textView;
    }

    public final void scheduleSmoothScroll(String str) {
        // The index and offset are computed when the delayed task runs, so they use the scroll
        // position at that moment; an unknown name resolves to index 0.
        postDelayed(() -> {
            RecyclerView recyclerView = findViewById(Id.rv_material_list);
            if (recyclerView != null) {
                recyclerView.smoothScrollBy(calcScrollOffset(findTabIndex(str)), 0);
            }
        }, 100);
    }

    @Override
    public void onClick(View view) {
        // Turning sync off first keeps the scroll that follows from re-highlighting other groups
        // as their items pass the left edge.
        syncGroupOnScroll = false;
        String obj = view.getTag().toString();
        clickedGroupName = obj;
        updateGroupHighlight(obj);
        scheduleSmoothScroll(obj);
    }

    public final String getFunctionType() {
        return this.functionType;
    }

    @Override
    public void setExchangeGenderTitle(String str) {
        super.setExchangeGenderTitle(str);
        TextView textView = findViewById(Id.tv_exchange_gender);
        if (textView != null) {
            textView.setText(str);
        }
    }

    /**
     * The highlight and label scroll are posted to run after layout, while selectTab runs at once;
     * an index past the end of taps is ignored by both.
     */
    public final void scrollToGroup(int i) {
        HorizontalScrollView horizontalScrollView = findViewById(Id.hsv_tab_layout);
        if (horizontalScrollView != null) {
            horizontalScrollView.post(() -> {
                // Checked inside the posted task because taps may have changed by the time it
                // runs.
                if (this.taps.size() <= i) {
                    return;
                }
                AgeLabel tab = this.taps.get(i);
                updateGroupHighlight(tab.getExtra());
                setGroupScrollToPosition(groupIndexOf(tab));
            });
        }
        selectTab(i);
    }

    @Override
    public void setChecked(boolean z) {
        super.setChecked(z);
        TextView textView = findViewById(Id.tv_exchange_gender);
        if (textView != null) {
            textView.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEditable(boolean z) {
        super.setEditable(z);
        RelativeLayout relativeLayout = findViewById(Id.rl_bottom_tools);
        if (relativeLayout != null) {
            relativeLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Scrolls the label row so label i sits at the left edge; an index outside the labels changes
     * nothing, and highlighting also updates currentGroupIndex and selectedGroupName.
     */
    private void setGroupScrollToPosition(int i) {
        Object tag;
        LinearLayout linearLayout = findViewById(Id.ll_groups);
        if (linearLayout != null) {
            if (i < 0 || linearLayout.getChildCount() <= i) {
                return;
            }
            View childAt = linearLayout.getChildAt(i);
            if (childAt == null) {
                tag = null;
            } else {
                tag = childAt.getTag();
            }
            updateGroupHighlight(tag == null ? "" : tag.toString());
            int i2 = 0;
            int i3 = 0;
            // Sum the widths of all labels before the target one.
            if (i > 0) {
                while (true) {
                    int i4 = i2 + 1;
                    View childAt2 = linearLayout.getChildAt(i2);
                    // Widths are 0 before layout, which is why callers post this work; for
                    // example, widths 100, 150, 120 and i = 2 give a scroll of 250.
                    i3 += childAt2 == null ? 0 : childAt2.getWidth();
                    if (i4 >= i) {
                        break;
                    }
                    i2 = i4;
                }
            }
            HorizontalScrollView horizontalScrollView = findViewById(Id.hsv_tab_layout);
            if (horizontalScrollView != null) {
                horizontalScrollView.scrollTo(i3, 0);
            }
        }
    }

    public final void scrollToTabAt(int i) {
        HorizontalScrollView horizontalScrollView = findViewById(Id.hsv_tab_layout);
        if (horizontalScrollView != null) {
            // Posted so the labels and list items exist and are measured before scrolling.
            horizontalScrollView.post(() -> scrollToTabPosition(i));
        }
    }

    /**
     * Does nothing when taps or the name is empty; the position comes from the adapter, and 0 is
     * used when there is no adapter.
     */
    private void scrollToMaterialName(String str) {
        if (!this.taps.isEmpty() && !(str == null || str.length() == 0)) {
            RecyclerView recyclerView = findViewById(Id.rv_material_list);
            if (recyclerView != null) {
                TapViewAdapter materialAdapter = this.adapter;
                int indexOf = materialAdapter == null ? 0 : materialAdapter.indexOf(str);
                recyclerView.smoothScrollBy(calcScrollOffset(indexOf), 0);
                // An index outside taps still scrolls the list but skips the group sync.
                if (indexOf >= 0 && indexOf < this.taps.size()) {
                    int groupIndexOf = groupIndexOf(this.taps.get(indexOf));
                    if (this.currentGroupIndex != groupIndexOf && this.syncGroupOnScroll) {
                        setGroupScrollToPosition(groupIndexOf);
                        this.currentGroupIndex = groupIndexOf;
                    }
                }
            }
        }
    }

    /**
     * Derives the current group from the first visible item; -1, meaning nothing is visible, is
     * skipped.
     */
    public final void syncGroupWithRecycler(RecyclerView recyclerView) {
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager linearLayoutManager = layoutManager instanceof LinearLayoutManager ? (LinearLayoutManager) layoutManager : null;
        if (linearLayoutManager != null) {
            int findFirstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
            if (findFirstVisibleItemPosition >= 0) {
                int groupIndexOf = groupIndexOf(this.taps.get(findFirstVisibleItemPosition));
                if (this.currentGroupIndex != groupIndexOf && this.syncGroupOnScroll) {
                    setGroupScrollToPosition(groupIndexOf);
                    this.currentGroupIndex = groupIndexOf;
                }
            }
        }
    }


    /**
     * The 200 ms delay lets tasks already queued by a plain post run first, such as the scrolls
     * queued by setTaps.
     */
    public final void setMaterialSelected(String str) {
        RecyclerView recyclerView = findViewById(Id.rv_material_list);
        if (recyclerView != null) {
            recyclerView.postDelayed(() -> scrollToMaterialName(str), 200);
        }
    }

    @Override
    public void setTaps(Map<String, ? extends List<AgeLabel>> map, List<String> sort, String str, boolean z) {
        if (map == null || map.isEmpty()) {
            return;
        }
        this.taps.clear();
        LinearLayout linearLayout = findViewById(Id.ll_groups);
        if (linearLayout != null) {
            linearLayout.removeAllViews();
        }
        this.map = map;
        this.groupOrder = sort;
        // Counts the non-null groups before the clicked one to get its label index; for example,
        // sort A, B, C with only A and C present and C clicked gives 1.
        if (!z && !TextUtils.isEmpty(this.clickedGroupName) && sort.contains(this.clickedGroupName)) {
            int clickedIndex = 0;
            for (String name : sort.subList(0, sort.indexOf(this.clickedGroupName))) {
                if (map.get(name) != null) {
                    clickedIndex++;
                }
            }
            this.currentGroupIndex = clickedIndex;
        }
        int i = 0;
        int groupIndex = 0;
        for (String str3 : sort) {
            List<AgeLabel> list = this.map == null ? null : this.map.get(str3);
            if (list == null) {
                continue;
            }
            if (z) {
                if (TextUtils.equals(str3, str)) {
                    this.currentGroupIndex = groupIndex;
                }
            } else if ((TextUtils.isEmpty(this.clickedGroupName) || !sort.contains(this.clickedGroupName))
                    && TextUtils.equals(str3, this.selectedGroupName)) {
                this.currentGroupIndex = groupIndex;
            }
            // i becomes the flat position of the current group's first tap; for example, A with 3
            // items and current index 1 gives i = 3 when B is reached. If no group matches, i
            // stays 0.
            if (this.currentGroupIndex == groupIndex) {
                i = this.taps.size();
            }
            ArrayList<AgeLabel> arrayList = this.taps;
            List<AgeLabel> list2 = this.map == null ? null : this.map.get(str3);
            if (list2 == null) {
                list2 = Collections.emptyList();
            }
            arrayList.addAll(list2);
            LinearLayout linearLayout2 = findViewById(Id.ll_groups);
            if (linearLayout2 != null) {
                linearLayout2.addView(createGroupLabel(str3));
            }
            groupIndex++;
        }
        TapViewAdapter materialAdapter = this.adapter;
        if (materialAdapter != null) {
            materialAdapter.setItems(this.taps);
        }
        // Sync stays off so the jumps below do not re-highlight a group from the first visible
        // item.
        this.syncGroupOnScroll = false;
        // With z true the tap at i is selected and the listener notified; otherwise only the
        // labels move and the stored head is re-selected.
        if (z) {
            scrollToGroup(i);
        } else {
            scrollToTabAt(i);
        }

        RecyclerView recyclerView = findViewById(Id.rv_material_list);
        if (recyclerView != null) {
            final int position = i;
            // Because calcScrollOffset subtracts the current offset, the list ends at absolute
            // position i times one 4.5th of the screen width, with no animation.
            recyclerView.post(() -> {
                int offset = calcScrollOffset(position);
                RecyclerView list = findViewById(Id.rv_material_list);
                if (list != null) {
                    list.scrollBy(offset, 0);
                }
            });
        }
    }

    @Override
    public void clear() {
        super.clear();
        TapViewAdapter materialAdapter = this.adapter;
        if (materialAdapter != null) {
            materialAdapter.setOnItemClickListener(null);
        }
        this.taps.clear();
    }

    /**
     * An index at or past the end of taps is ignored; the listener is called after the adapter has
     * marked the tap.
     */
    public final void selectTab(int i) {
        AgeLabel tap;
        if (this.taps.size() <= i) {
            return;
        }
        tap = this.taps.get(i);
        this.head = tap;
        updateGroupHighlight(tap.getExtra());
        TapViewAdapter materialAdapter = this.adapter;
        if (materialAdapter != null) {
            materialAdapter.setSelected(tap);
        }
        ItemEventListener listener = getMListener();
        if (listener != null) {
            listener.onTabSelected(tap);
        }
    }

    /**
     * A position past taps only scrolls the list to it. Otherwise it highlights and scrolls to the
     * tap's group and restores head, but unlike selectTab it neither selects this tap nor notifies
     * the listener.
     */
    private void scrollToTabPosition(int tabPosition) {
        if (taps.size() <= tabPosition) {
            RecyclerView recyclerView = findViewById(Id.rv_material_list);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(tabPosition);
            }
            return;
        }
        AgeLabel materialTab = this.taps.get(tabPosition);
        updateGroupHighlight(materialTab.getExtra());
        setGroupScrollToPosition(groupIndexOf(materialTab));
        AgeLabel size = this.head;
        if (size != null) {
            boolean z = taps.indexOf(size) >= 0;
            TapViewAdapter materialAdapter = this.adapter;
            if (materialAdapter != null && z) {
                materialAdapter.setSelected(size);
            }
        }
    }

    @Override
    public void setLoading(boolean z) {
        super.setLoading(z);
        View materialSpaceView = findViewById(Id.v_material_space);
        if (materialSpaceView != null) {
            materialSpaceView.setVisibility(z ? View.GONE : View.VISIBLE);
        }
        HorizontalScrollView horizontalScrollViewmHsvLayout = findViewById(Id.hsv_tab_layout);
        if (horizontalScrollViewmHsvLayout != null) {
            horizontalScrollViewmHsvLayout.setVisibility(z ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns the label index of the tap's group; a null tap, no order, or a group not found all
     * give 0. For example, order A, B, C without B in the map puts a tap from C at 1.
     */
    public final int groupIndexOf(AgeLabel ageLabel) {
        if (ageLabel == null) {
            return 0;
        }
        List<String> list = this.groupOrder;
        if (list == null) {
            return 0;
        }
        Iterator<String> it2 = list.iterator();
        int i2 = 0;
        // Only groups that have data get a label, so empty groups are not counted.
        while (it2.hasNext()) {
            String next = it2.next();
            List<AgeLabel> list2 = this.map == null ? null : this.map.get(next);
            if (list2 == null) {
                continue;
            }
            if (TextUtils.equals(ageLabel.getExtra(), next)) {
                return i2;
            }
            i2++;
        }
        return 0;
    }

    /**
     * Because taps are grouped contiguously, matching on getExtra finds the first item of the
     * named group; empty input or no match gives 0, the list's start.
     */
    public final int findTabIndex(String targetName) {
        if (this.taps.isEmpty()) {
            return 0;
        }
        if (TextUtils.isEmpty(targetName)) {
            return 0;
        }
        int size = this.taps.size() - 1;
        if (size >= 0) {
            int i = 0;
            while (true) {
                int i2 = i + 1;
                if (TextUtils.equals(targetName, this.taps.get(i).getExtra())) {
                    return i;
                }
                if (i2 > size) {
                    break;
                }
                i = i2;
            }
        }
        return 0;
    }

    /**
     * A label's child index equals its group index because setTaps adds labels in that order. The
     * match turns black and bold and records selectedGroupName and currentGroupIndex; all others
     * turn grey and normal, and with no match the state is left as it was.
     */
    public final void updateGroupHighlight(String groupName) {
        LinearLayout linearLayout = findViewById(Id.ll_groups);
        if (linearLayout == null) {
            return;
        }
        int childCount = linearLayout.getChildCount();
        if (childCount > 0) {
            int i = 0;
            while (true) {
                int index = i + 1;
                View view = linearLayout.getChildAt(i);
                String str = null;
                Object tag = view == null ? null : view.getTag();
                if (tag != null) {
                    str = tag.toString();
                }
                if (str != null) {
                    View textView = linearLayout.getChildAt(i);
                    TextView tabTextLabel = textView instanceof TextView ? (TextView) textView : null;
                    if (tabTextLabel != null) {
                        if (TextUtils.equals(str, groupName)) {
                            this.selectedGroupName = groupName;
                            this.currentGroupIndex = i;
                            tabTextLabel.setTextColor(ContextCompat.getColor(getContext(), ItemMenu.black));
                            tabTextLabel.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                        } else {
                            tabTextLabel.setTextColor(ContextCompat.getColor(getContext(), ItemMenu.common_unavailable_text_color));
                            tabTextLabel.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                }
                if (index >= childCount) {
                    return;
                }
                i = index;
            }
        }
    }

}
