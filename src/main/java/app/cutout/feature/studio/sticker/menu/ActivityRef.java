/*
 * Keeps a bounded undo/redo list of AppContext snapshots with a cursor. pop returns the entry at
 * the cursor and moves left, and forward moves right and returns the next entry. push cuts off the
 * redo tail before appending and drops the oldest entry past historyLimit, so recording after an
 * undo discards the steps that could have been redone. Beside the history it holds EventTracker
 * copies per page id, a tracker list and an EditState. clear resets the history, cursor and
 * tracker map.
 */
package app.cutout.feature.studio.sticker.menu;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import app.cutout.core.editor.panel.menu.ListUtils;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.Layer;
import app.editor.photo.module.edit.snapshot.EventTracker;
import app.photo.edit.ui.history.record.EditState;
import app.cutout.feature.studio.sticker.snapshot.AppConfig;
import app.cutout.feature.studio.sticker.snapshot.AppContext;
import app.ui.page.model.PageState;

/**
 * 撤销重做列表
 */
public class ActivityRef {
    /**
     * The limit is static, so every instance shares it.
     */
    public static int historyLimit = 128;
    public final List<AppContext> history = new LinkedList<>();
    //当前选中的索引， 这里会分两部分。
    //index及其左边的都是可以撤回的操作
    //index右边（不包括）都是可以重做的操作
    public int index = -1;
    //按页面key保存的tracker
    public Map<Integer, EventTracker> trackerMap = new HashMap<>();
    public boolean enabled = true;
    public AppConfig config = AppConfig.getInstance();
    public List<EventTracker> trackers;
    public EditState editBean = null;

    public ActivityRef() {
        UndoSupport.init();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 检查当前还有没有历史
     */
    public boolean canGoBack() {
        return index >= 0;
    }

    public AppContext forward() {
        // This also returns null on an empty history, since index -1 is not below size minus one,
        // which is -1.
        if (index >= history.size() - 1) {
            return null;
        }
        return history.get(++index);
    }

    public EventTracker getTracker(PageState menu) {
        return trackerMap.get(menu.id);
    }

    /**
     * 初始化tracker列表
     */
    public void init(List<Layer> layers, StickerLayerController throttle) {
        // The trackers list is rebuilt from the controller's pages and layers. It is separate from
        // trackerMap, and clear leaves it as is.
        trackers = AppContext.create(this, throttle.getPages(), layers, throttle);
    }

    public boolean canGoForward() {
        return index < history.size() - 1;
    }

    /**
     * 当前操作被刷新，需要记录下来
     */
    public void push(AppContext ab) {
        // While disabled, nothing is recorded and the cursor stays where it is.
        if (!enabled) {
            return;
        }
        if (ab == null) {
            return;
        }
        index++;
        if (index > history.size()) {
            history.add(ab);
        } else {
            // Trace with 5 entries and index 2: index becomes 3, the loop removes positions 4 and
            // 3, and ab is appended at 3. That leaves 4 entries with the cursor on the new one.
            for (int i = history.size() - 1; i >= index; i--) {
                history.remove(i);
            }
            history.add(ab);
        }
        // With 128 entries and index 127, a push makes 129 entries at index 128. Removing the
        // front gives 128 entries and index 127, so the cursor still points at the new entry.
        if (history.size() > historyLimit) {
            history.remove(0);
            index--;
        }
    }

    public void clear() {
        ListUtils.getInstance().clear();
        history.clear();
        index = -1;
        trackerMap.clear();
        // Besides the history and trackers, clear empties the shared ListUtils instance and sets
        // config to null.
        config = null;
    }

    public AppContext pop() {
        // The cursor moves left but the entry stays in the list, so a following forward returns
        // this same entry.
        if (index >= 0) {
            AppContext bean = history.get(index);
            index--;
            return bean;
        }
        return null;
    }

    public void putTracker(EventTracker para) {
        if (para == null) return;
        // Keyed by page key and storing a copy rather than the argument. A later put for the
        // same key replaces the earlier one.
        trackerMap.put(para.pageState.id, para.copy());
    }

    public void setEditBean(EditState edit) {
        this.editBean = edit;
    }

    public EditState getEditBean() {
        return editBean;
    }
}
