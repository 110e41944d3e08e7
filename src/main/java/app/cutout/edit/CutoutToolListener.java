/*
 * Drives a filter editing panel on the cutout page: a chosen filter or unlock entry is previewed
 * on a layer, then committed or discarded. onShow loads the page model; getCurrentItem restores
 * the selection from the stored FilterItem; onFilterChanged, onUnlockSelected and
 * onStrengthChanged update the preview through stickerHelper; onApply or close ends the session.
 * Choosing a filter clears unlockInfo, and choosing an unlock entry clears selectedFilter. Both
 * are cleared again after apply or close, and each exit reports an event whose tab name depends on
 * the page state id.
 */
package app.cutout.edit;

import com.lanlevel.cameraaccts.R;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.ui.util.ToastUtils;
import app.ui.contract.ValueCallback2;
import app.ui.contract.ActivityHelperKt;
import app.drawing.layers.Layer;
import app.filter.FilterCatalog;
import app.cartoon.filter.download.Filter;
import app.cartoon.filter.download.FilterKind;
import app.editor.adjust.UnlockInfo;
import app.filters.studio.studio.studio.download.DownloadStore;
import app.edit.layer.FilterItem;
import app.bitmap.util.BitmapUtils;

public class CutoutToolListener implements ValueCallback2 {
    private final CutoutBackgroundPage cutoutBackgroundPage;
    private BasePage filter;
    private String name;
    private Filter selectedFilter;
    private UnlockInfo unlockInfo;
    /**
     * Starts at 0.7. getCurrentItem resets it to 0.7 and keeps that unless the stored item has
     * type 0.
     */
    private float strength = 0.7f;
    /**
     * Stays -1 until onFilterSelected runs; delayedCheck reads it later.
     */
    private int type = -1;
    // 0 = layer not checked yet, -1 = layer bitmap is blank, 1 = layer can be edited
    private int checkResult = 0;

    public CutoutToolListener(CutoutBackgroundPage cutoutBackgroundPage) {
        this.cutoutBackgroundPage = cutoutBackgroundPage;
    }

    @Override
    public void onAttach() {
        ActivityHelperKt.attach(this);
    }

    @Override
    public void onDetach() {
    }

    /**
     * Reports a "cancel" event, rebinds the sticker helper to the preview for the current state,
     * clears the selection and busy flag, then leaves edit mode.
     */
    @Override
    public void close() {
        final String event_name = "cutout_edit_function";
        final String tab_name;
        PageState pageState = cutoutBackgroundPage.getState();
        // State id 21100 reports tab "all" and 21101 reports "background"; any other id asks the
        // page for the handled layer's tab name.
        if (pageState.id == 21100) {
            tab_name = "all";
        } else if (pageState.id == 21101) {
            tab_name = "background";
        } else {
            tab_name =
                    cutoutBackgroundPage.getTabName(cutoutBackgroundPage.stickerHelper.getHandingLayer());
        }
        final String tools_name = "tab_filter";
        // "0" is reported when no filter was chosen in this session.
        final String property_name =
                this.selectedFilter != null ? this.selectedFilter.name : "0";
        final String operation = "cancel";
        cutoutBackgroundPage.reportAction(event_name, tab_name, tools_name, property_name, operation);

        cutoutBackgroundPage.stickerHelper.bind(cutoutBackgroundPage.previewContainer, pageState, 3);
        selectedFilter = null;
        unlockInfo = null;
        cutoutBackgroundPage.busy(false);
        cutoutBackgroundPage.enable(true);
        cutoutBackgroundPage.stickerHelper.setEditMode(0);
        cutoutBackgroundPage.finishEdit();
    }

    @Override
    public void onShow() {
        // Resetting here means each showing inspects the layer bitmap again on the first unlock
        // selection.
        checkResult = 0;
        cutoutBackgroundPage.pageModel.load(cutoutBackgroundPage.getState(),
                cutoutBackgroundPage.stickerHelper, cutoutBackgroundPage.pageView,
                cutoutBackgroundPage.previewContainer);
        cutoutBackgroundPage.pageModel.clear();
        cutoutBackgroundPage.previewContainer.show(cutoutBackgroundPage.getState());
    }

    @Override
    public boolean onUnlockSelected(UnlockInfo unlockInfo) {
        // Compared by reference, so picking the same entry again returns false before busy is set.
        if (unlockInfo == null || this.unlockInfo == unlockInfo) {
            return false;
        }
        cutoutBackgroundPage.busy(true);
        Layer layer = cutoutBackgroundPage.stickerHelper.getHandingLayer();

        // Runs at most once per showing; with a null layer checkResult stays 0 and the check is
        // retried next time.
        if (checkResult == 0 && layer != null) {
            if (BitmapUtils.isMostlyTransparent(layer.getBitmap())) {
                checkResult = -1;
            } else {
                checkResult = 1;
            }
        }
        // Busy must be cleared here because it was set above; no unlock is stored for this layer.
        if (checkResult == -1) {
            cutoutBackgroundPage.busy(false);
            ToastUtils.show(cutoutBackgroundPage.getContext(), R.string.a_5);
            return false;
        }
        this.unlockInfo = unlockInfo;
        PageState pageState = cutoutBackgroundPage.getState();
        cutoutBackgroundPage.stickerHelper.applyUnlock(layer, unlockInfo, pageState);
        // onApply checks selectedFilter first, so it must be cleared for the unlock to be
        // recorded.
        this.selectedFilter = null;
        return true;
    }

    /**
     * Ignored when name or filter is null; type 0 sets tab "filter_cutout" and type 1 sets
     * "cartoon_cutout".
     */
    @Override
    public void onFilterSelected(int type, String name, BasePage filter) {
        if (name == null || filter == null) {
            return;
        }
        cutoutBackgroundPage.setTabName(name);
        // This reads the type of the current selection.
        // Any other type sets no tab.
        if (type == 0) {
            cutoutBackgroundPage.setTab("filter_cutout");
        } else if (type == 1) {
            cutoutBackgroundPage.setTab("cartoon_cutout");
        }
        // These fields must be set before postCheck, since delayedCheck reads them when it runs.
        this.type = type;
        this.filter = filter;
        this.name = name;
        cutoutBackgroundPage.postCheck(delayedCheck);
    }

    @Override
    public void onFilterChanged(Filter data) {
        // Compared by reference, so reselecting the same filter does not re-run applyFilter.
        if (data == null || selectedFilter == data) {
            return;
        }
        cutoutBackgroundPage.busy(true);
        selectedFilter = data;
        Layer layer = cutoutBackgroundPage.stickerHelper.getHandingLayer();
        PageState pageState = cutoutBackgroundPage.getState();
        cutoutBackgroundPage.stickerHelper.applyFilter(layer, selectedFilter, strength, pageState);
        this.unlockInfo = null;
    }

    /**
     * A selected filter takes precedence over an unlock entry. For example, a filter with id 12 at
     * strength 0.45 gives type 0, key 12, strength 0.45. An unlock entry gives type 1 with its
     * type as key.
     */
    @Override
    public void onApply() {
        String event_name = "cutout_edit_function";
        String tab_name;
        PageState pageState = cutoutBackgroundPage.getState();
        if (pageState.id == 21100) {
            tab_name = "all";
        } else if (pageState.id == 21101) {
            tab_name = "background";
        } else {
            tab_name = cutoutBackgroundPage.getTabName(cutoutBackgroundPage.stickerHelper.getHandingLayer());
        }

        final FilterItem filterItem = new FilterItem();
        // Key stays 0 when nothing is selected, and type keeps the FilterItem default.
        filterItem.key = 0;
        String property_name;
        if (selectedFilter != null) {
            property_name = selectedFilter.name;
            filterItem.type = 0;
            filterItem.key = selectedFilter.id;
            filterItem.strength = strength;
        } else if (unlockInfo != null) {
            property_name = unlockInfo.label;
            filterItem.type = 1;
            filterItem.key = unlockInfo.type;
        } else {
            property_name = "0";
        }
        String tools_name = "tab_filter";
        String operation = "apply";
        cutoutBackgroundPage.reportDetails(event_name, tab_name, tools_name, property_name, operation);
        pageState = cutoutBackgroundPage.getState();
        // Only states 21100 and 21101 store the item as the edit record's last filter.
        if (pageState != null && (pageState.id == 21101 || pageState.id == 21100)) {
            cutoutBackgroundPage.getEditRecord().lastFilterItem = filterItem;
        }
        // Busy stays on until the model calls back; the selection is cleared and edit mode is left
        // only in this callback.
        cutoutBackgroundPage.pageModel.applyFilter(cutoutBackgroundPage.config,
                cutoutBackgroundPage.filterConfig.getKey(), filterItem,
                cutoutBackgroundPage.settings.type, () -> {
                    selectedFilter = null;
                    unlockInfo = null;
                    cutoutBackgroundPage.busy(false);
                    cutoutBackgroundPage.resetView();
                    cutoutBackgroundPage.enable(true);
                    cutoutBackgroundPage.stickerHelper.setEditMode(0);
                    cutoutBackgroundPage.finishEdit();
                });
    }

    @Override
    public void onStrengthChanged(int progress) {
        // Progress 45 gives 0.45. The preview is re-rendered with the current selectedFilter.
        this.strength = progress / 100f;
        Layer layer = cutoutBackgroundPage.stickerHelper.getHandingLayer();
        PageState pageState = cutoutBackgroundPage.getState();
        cutoutBackgroundPage.stickerHelper.applyFilter(layer, selectedFilter, strength, pageState);
    }

    /**
     * The source depends on the state id: 21101 reads the background element, 21102 reads the
     * background mask, and any other id reads the handled layer. Type 0 restores selectedFilter
     * and strength, and other types restore unlockInfo; neither branch clears the other field.
     */
    @Override
    public FilterItem getCurrentItem() {
        strength = 0.7f;
        FilterItem filterItem;
        if (cutoutBackgroundPage.getState().id == 21101) {
            filterItem = cutoutBackgroundPage.stickerHelper.getBackgroundLayerElement().filterItem;
        } else if (cutoutBackgroundPage.getState().id != 21102) {
            Layer layer = cutoutBackgroundPage.stickerHelper.getHandingLayer();
            filterItem = layer != null ? layer.getEdgeState().filterItem : null;
        } else {
            Layer layer = cutoutBackgroundPage.stickerHelper.getStickerView().getBackgroundLayerMask();
            filterItem = layer != null ? layer.getEdgeState().filterItem : null;
        }
        if (filterItem != null) {
            if (filterItem.type == 0) {
                selectedFilter = FilterKind.Companion.fromKey(filterItem.key);
                strength = filterItem.strength;
            } else {
                unlockInfo =
                        FilterCatalog.find(cutoutBackgroundPage.getContext(), filterItem.key);
            }
        }
        return filterItem;
    }

    /**
     * Posted by onFilterSelected. It opens the filter page with the type, name and page stored by
     * the latest call.
     */
    private DownloadStore.ThirdPartyLibrary delayedCheck = new DownloadStore.ThirdPartyLibrary() {
        @Override
        public void threeCheck() {
            cutoutBackgroundPage.openFilterPage(type, name, filter);
        }
    };
}
