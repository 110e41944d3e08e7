/*
 * Builds a horizontal strip of portrait tools with one slider. refreshSubMenu turns the sub-menu
 * states into list items through editMenuManager and gives them to Layer, which is the list
 * adapter. Tapping an item sends an analytics event and calls updateSlider, which either shows the
 * slider loaded with brightness or sharpness from the listener, or hides it and asks the listener
 * to reset. Slider moves go through the SeekBarController callback into applyAdjustment, which
 * writes the rounded value into the listener's AdjustmentValues and hands it back through
 * onAdjustmentChanged. Set the menu manager and listener before setSubMenu, because items are only
 * created while editMenuManager is non-null.
 */
package valrirel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;

import app.core.base.AppConfig;
import app.ui.lifecycle.PageContract;
import app.ui.page.model.PageState;
import app.camera.core.common.util.DisplayUtils;
import app.camera.core.module.adjust.AdjustFilter;
import app.camera.edit.portrait.menu.common.adapter.Layer;
import app.filter.preview.params.AdjustmentValues;
import app.filter.preview.OptionsMenu;
import app.display.hdr.device.analytics.EventTracker;
import app.filter.panel.SeekBarController;

import com.lanlevel.cameraaccts.R;

public final class PortraitEditView extends FrameLayout {
    public OptionsMenu editMenuManager;
    public PortraitListener portraitListener;
    public Layer layer;
    public RecyclerView recyclerView;
    public HorizontalSeekBar seekBar;
    public SeekBarController sliderController;
    /**
     * States the strip is built from; while this is null, a refresh leaves the layer empty.
     */
    public List<? extends PageState> subMenu;
    /**
     * Set by a refresh or by the reset tool and cleared by the slider tools; resumeLayer resumes
     * the layer only while it is true.
     */
    public boolean pendingUpdate;
    /**
     * Only checked and cleared in this class: refreshSubMenu skips any state that is already a key
     * here.
     */
    public final HashMap<PageState, AppConfig> pageStates = new HashMap<>();

    /**
     * Supplies and receives the values the slider edits; if getAdjustmentValues returns null, taps
     * and slider moves change nothing.
     */
    public interface PortraitListener {
        AdjustmentValues getAdjustmentValues();

        void onAdjustmentChanged(AdjustmentValues adjustmentValues);

        void onReset();
    }

    public PortraitEditView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The constructor builds the views and adapter, so they exist before any setter runs.
        initViews();
    }

    public final void setEditMenuManager(OptionsMenu layerOperationListener) {
        this.editMenuManager = layerOperationListener;
    }

    public final void setPortraitListener(PortraitListener portraitListener) {
        this.portraitListener = portraitListener;
    }

    public final void setSubMenu(List<? extends PageState> list) {
        // Rebuilds at once, so editMenuManager must already be set or no items appear.
        this.subMenu = list;
        refreshSubMenu();
    }

    public final void initViews() {
        // Inflate only into an empty frame, so a second initViews call does not add the layout
        // twice.
        if (getChildCount() == 0) {
            inflate(getContext(), R.layout.zz, this);
        }
        HorizontalSeekBar seekBarView = (HorizontalSeekBar) findViewById(R.id.bv);
        // The slider stays hidden until a slider tool is tapped.
        seekBarView.setVisibility(View.GONE);
        // An existing controller is reused, so a repeat call replaces its callback on the same
        // controller instead of making another one.
        if (this.sliderController == null) {
            this.sliderController = new SeekBarController(seekBarView);
        }
        this.seekBar = seekBarView;
        RecyclerView listView = (RecyclerView) findViewById(R.id.ew);
        Context context = listView.getContext();
        // Orientation 0 is horizontal, and the list is not reversed.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        listView.setLayoutManager(layoutManager);
        // Without this guard each call would stack another decoration and add the end padding
        // again.
        if (listView.getItemDecorationCount() == 0) {
            listView.addItemDecoration(new PortraitItemDecoration());
        }
        if (this.layer == null) {
            this.layer = new Layer();
        }
        this.recyclerView = listView;
        Layer clickLayer = this.layer;
        if (clickLayer != null) {
            clickLayer.setOnItemClick(item -> onItemClicked(this, item));
        }
        Layer selectLayer = this.layer;
        if (selectLayer != null) {
            selectLayer.setOnSelect(selected -> onItemSelected(this, selected));
        }
        SeekBarController controller = this.sliderController;
        if (controller != null) {
            // The callback receives the adjustment type, the value to apply and the raw slider
            // progress.
            controller.setOnChange((type, value, progress) -> {
                int field = ((Number) type).intValue();
                float adjustment = ((Number) value).floatValue();
                float current = ((Number) progress).floatValue();
                Layer currentLayer = PortraitEditView.access$getLayer$p(this);
                if (currentLayer != null) {
                    // Progress is rounded to the nearest whole number, for example 42.6 becomes
                    // 43.1 and then 43, and the layer is given that value.
                    currentLayer.setValue((int) (current + 0.5f));
                }
                // The type decides which field applyAdjustment writes.
                PortraitEditView.access$applyAdjustment(this, field, adjustment);
                return Unit.INSTANCE;
            });
        }
    }

    public final void resumeLayer() {
        // Consumes the flag, so a second call does nothing until a refresh or the reset tool sets
        // it again.
        if (this.pendingUpdate) {
            Layer layer = this.layer;
            if (layer != null) {
                layer.resume();
            }
            this.pendingUpdate = false;
        }
    }

    public final void reset() {
        Layer layer = this.layer;
        if (layer != null) {
            // Passes -1 to the layer before its items are removed; the saved page states are
            // dropped as well, so refreshSubMenu builds every state again.
            layer.setValue(-1);
        }
        Layer layer2 = this.layer;
        if (layer2 != null) {
            layer2.clear();
        }
        this.pageStates.clear();
        View view = this.seekBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * No tool stays chosen and the slider hides; the tools and their values stay.
     */
    public final void clearSelection() {
        Layer layer = this.layer;
        if (layer != null) {
            layer.clearSelection();
        }
        View view = this.seekBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Branches on the tapped page's id. 10201 and 10208 show the slider with brightness (type 0)
     * or sharpness (type 7). 10207 hides the slider, sets pendingUpdate and calls onReset. Any
     * other id does nothing. Null values return before any of this, even for 10207.
     */
    public final void updateSlider(AdjustmentValues values, PageContract<?> adapterBinder) {
        int field = 0;
        PageState pageState = adapterBinder.getState();
        if (values == null) {
            return;
        }
        float value;
        switch (pageState.id) {
            case 10201:
                this.pendingUpdate = false;
                if (this.seekBar != null) {
                    this.seekBar.setVisibility(View.VISIBLE);
                }
                value = values.brightness;
                field = 0;
                break;
            case 10207:
                this.pendingUpdate = true;
                View view = this.seekBar;
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
                PortraitListener listener = this.portraitListener;
                if (listener != null) {
                    listener.onReset();
                }
                return;
            case 10208:
                this.pendingUpdate = false;
                if (this.seekBar != null) {
                    this.seekBar.setVisibility(View.VISIBLE);
                }
                value = values.sharpness;
                field = 7;
                break;
            default:
                return;
        }
        SeekBarController controller = this.sliderController;
        if (controller != null) {
            // Both sliders run from 0 to 100.
            controller.apply(new AdjustFilter(field, value, 0.0f, 100.0f));
        }
    }

    /**
     * Maps the same three ids to analytics menu names; any other id sends no event.
     */
    public final void reportTabEvent(PageContract<Object> adapterBinder) {
        String menuName;
        switch (adapterBinder.getState().id) {
            case 10201:
                menuName = "brightness";
                break;
            case 10208:
                menuName = "edge";
                break;
            case 10207:
                menuName = "auto";
                break;
            default:
                return;
        }
        // 130806 is the mask of arguments left at their defaults
        EventTracker.trackEvent$default("edit_portrait_function", null, null, "tab_portrait", null, null, null, null, menuName, null, null, null, null, null, null, null, null, 130806, null);
    }

    /**
     * Returns silently when there is no listener or no values. Type 0 writes brightness and type 7
     * writes sharpness. Any other type changes neither field but still calls onAdjustmentChanged.
     */
    public final void applyAdjustment(int type, float value) {
        PortraitListener portraitListener = this.portraitListener;
        if (portraitListener == null) {
            return;
        }
        AdjustmentValues origin = portraitListener.getAdjustmentValues();
        if (origin == null) {
            return;
        }
        // The value is rounded to the nearest whole number but kept as a float, for example 57.5
        // becomes 58.0.
        float num = (int) (value + 0.5f);
        switch (type) {
            case 0:
                origin.brightness = num;
                break;
            case 7:
                origin.sharpness = num;
                break;
        }
        portraitListener.onAdjustmentChanged(origin);
    }

    /**
     * Clears the layer, then for each state asks editMenuManager for a page, attaches that page's
     * item and the state, and adds it. States with no page are skipped.
     */
    public final void refreshSubMenu() {
        Layer layer = this.layer;
        if (layer != null) {
            layer.clear();
        }
        List<? extends PageState> list = this.subMenu;
        if (list != null) {
            Iterator<? extends PageState> it = list.iterator();
            while (it.hasNext()) {
                PageState key = it.next();
                if (!this.pageStates.containsKey(key)) {
                    OptionsMenu layerOperationListener = this.editMenuManager;
                    PageContract loader = layerOperationListener == null ? null : layerOperationListener.createPage(key);
                    if (loader != null) {
                        OptionsMenu layerOperationListener2 = this.editMenuManager;
                        loader.setOperation(layerOperationListener2 != null ? layerOperationListener2.getItem(key) : null);
                        loader.setState(key);
                        Layer layer2 = this.layer;
                        if (layer2 != null) {
                            layer2.addItem(loader);
                        }
                    }
                }
            }
        }
        RecyclerView it2 = this.recyclerView;
        if (it2 != null) {
            // The adapter is attached again on every refresh.
            it2.setAdapter(this.layer);
        }
        Layer current = this.layer;
        // If the layer has no item list, stop here and leave the slider and pendingUpdate as they
        // are.
        if ((current != null ? current.getItems() : null) == null) {
            return;
        }
        Layer layer3 = this.layer;
        if (layer3 != null) {
            layer3.notifyDataSetChanged();
        }
        View view = this.seekBar;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        this.pendingUpdate = true;
    }

    /**
     * Reports the tap first, then sets up the slider; without a listener updateSlider gets null
     * and returns early.
     */
    public static final void onItemClicked(PortraitEditView editView, PageContract item) {
        editView.reportTabEvent(item);
        PortraitListener listener = editView.portraitListener;
        editView.updateSlider(listener == null ? null : listener.getAdjustmentValues(), item);
    }

    /**
     * Lets the slider callback reach applyAdjustment.
     */
    public static final void access$applyAdjustment(PortraitEditView $this, int type, float value) {
        $this.applyAdjustment(type, value);
    }

    /**
     * Lets the slider callback read the current layer.
     */
    public static final Layer access$getLayer$p(PortraitEditView $this) {
        return $this.layer;
    }

    // Scrolls the list so the selected item ends up in the horizontal centre of the screen.
    public static final void onItemSelected(PortraitEditView editView, View view) {
        // For example, on a 1080-pixel-wide screen centerX is 540, and a view with left 700 and
        // width 100 has its centre at 750, so the list scrolls 210 pixels to the right.
        int centerX = DisplayUtils.getScreenWidth(view.getContext()) / 2;
        int scrollX = view.getLeft() + view.getWidth() / 2 - centerX;
        RecyclerView recyclerView = editView.recyclerView;
        if (recyclerView != null) {
            recyclerView.smoothScrollBy(scrollX, 0);
        }
    }
}
