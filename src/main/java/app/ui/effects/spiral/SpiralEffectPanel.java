/*
 * Drives a page that lists spiral effects and lets the user tune how the chosen one blends with
 * the image, passing each choice to the EffectPanelCallback. After the layout is inflated,
 * onViewInflated looks up the views and calls dirty, which puts the list into its loading state,
 * installs the spiral click handler and copies the callback's stored blend settings into the mode
 * selector and opacity bar. The spiral click handler, the mode selector and the seek bar share one
 * blendSettings object: each creates it when missing, changes it and hands that same instance to
 * onBlendChanged. The ready flag ignores spiral clicks before inflation finishes and after
 * onRelease.
 */
package app.ui.effects.spiral;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanlevel.cameraaccts.R;

import java.util.Arrays;
import java.util.List;

import valrirel.ExceptionLayout;
import valrirel.SpiralTabView;
import valrirel.HSelectView;

import app.ui.page.model.PageState;
import app.ui.lifecycle.BasePage;
import app.studio.core.panel.edit.callback.EffectPanelCallback;
import app.blend.modes.BlendModeSettings;
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure;
import app.calrilia.template.editor.spiral.menu.custom.EditCategory;
import app.filter.base.GlFilter;
import app.cutout.photo.editor.edit.callback.AdEventListener2;

public class SpiralEffectPanel extends BasePage<EffectPanelCallback> implements View.OnClickListener, GlFilter {

    public SpiralTabView spiralTabView;
    public HSelectView selectView;
    public ExceptionLayout exceptionLayout;
    public SeekBar seekBar;
    public TextView progressText;
    public TextView descText;
    public LinearLayout optionLayout;
    /**
     * Last spiral clicked, including "Original"; it is compared by reference so that a second
     * click on the same item can toggle the options row.
     */
    public IllegalStateFailure selectedItem = null;
    /**
     * Picks which string array fills the mode selector, and is passed to toIndex and
     * setBlendModeIndex so that positions map to modes within that same list.
     */
    public boolean blend;
    /**
     * Set true only at the end of onViewInflated and reset by onRelease.
     */
    public boolean ready = false;
    public BlendModeSettings blendSettings;

    /** The view of the cutout menu's entry that opened the panel. */
    public AdEventListener2 item;

    public SpiralEffectPanel(boolean blend) {
        this.blend = blend;
    }

    /** The cutout menu's brightness layer: without the blend options. */
    public SpiralEffectPanel() {
        // Builds the panel with blend false, so the selector is filled from the second string
        // array.
        this(false);
    }

    public void setItem(AdEventListener2 item) {
        this.item = item;
    }

    /**
     * Only the close and confirm views are handled, and each needs a callback; clicks on any other
     * view are ignored.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.jf) {
            if (callback != null) {
                callback.close();
            }
        } else if (id == R.id.anq) {
            if (callback != null) {
                callback.onConfirm();
            }
        }
    }

    /** Shows the spiral list again, once the view is there. */
    public void refresh() {
        if (spiralTabView != null) {
            dirty();
        }
    }

    public void resetSpiral() {
        if (spiralTabView != null) {
            spiralTabView.resetSpiral();
        }
    }

    @Override
    public void onViewInflated() {
        // All views must be looked up here, because initSelectView and dirty dereference them
        // without null checks.
        View closeView = rootView.findViewById(R.id.jf);
        View confirmView = rootView.findViewById(R.id.anq);
        descText = (TextView) rootView.findViewById(R.id.b1_);
        selectView = (HSelectView) rootView.findViewById(R.id.v_);
        spiralTabView = (SpiralTabView) rootView.findViewById(R.id.aqv);
        spiralTabView.setMResourceType(EditCategory.EFFECTS);
        exceptionLayout = (ExceptionLayout) rootView.findViewById(R.id.ol);
        seekBar = (SeekBar) rootView.findViewById(R.id.apz);
        optionLayout = (LinearLayout) rootView.findViewById(R.id.a7f);
        progressText = (TextView) rootView.findViewById(R.id.b3a);
        // A tap on reload runs dirty again, which sets the loading state and rebuilds the
        // handlers.
        exceptionLayout.setReloadOnclickListener(this::dirty);
        initSelectView();
        confirmView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // Shows the starting value by hand, since the listener is attached afterwards and only
        // fires when the progress changes.
        progressText.setText(String.valueOf(seekBar.getProgress()));
        seekBar.setOnSeekBarChangeListener(seekListener);
        // setPageState may run before inflation, when descText is still null, so the title is
        // applied here.
        if (pageState != null) {
            descText.setText(pageState.title);
        }
        if (callback != null) {
            callback.onShow();
        }
        dirty();
        ready = true;
    }

    @Override
    public void bind(String path, View view) {
        if (callback != null) {
            callback.onItemClick(path, this);
        }
    }

    /**
     * Sets the list to loading, installs click and close handlers, restores the saved blend
     * settings and preselects the callback's spiral id.
     */
    public final void dirty() {
        spiralTabView.showLoadingFor(exceptionLayout, 0);
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING);
        spiralTabView.setOnSpiralClick(item -> {
            if (!ready) return null;
            // Choosing "Original" hides the options and records the selection, but applies no
            // blend defaults.
            if ("Original".equals(item.getSpiralName())) {
                if (callback != null) {
                    callback.onOriginalSelected();
                }
                selectedItem = item;
                optionLayout.setVisibility(View.GONE);
                return null;
            }
            // A repeat click on the selected item toggles the options row; a different item always
            // opens it.
            if (item == selectedItem) {
                if (optionLayout.getVisibility() == View.VISIBLE) {
                    optionLayout.setVisibility(View.GONE);
                } else {
                    optionLayout.setVisibility(View.VISIBLE);
                }
            } else {
                optionLayout.setVisibility(View.VISIBLE);
                selectedItem = item;
            }
            if (callback != null) {
                callback.onSpiralSelected(item);
                if (blendSettings == null) {
                    blendSettings = new BlendModeSettings();
                }
                // Untouched settings fall back to SCREEN blending
                if (blendSettings.blendMode == 0 && blendSettings.opacity == 100) {
                    // Example: fresh settings with mode 0 and opacity 100 become mode
                    // SCREEN.ordinal() at opacity 100; the selector is moved to index 1 directly
                    // instead of through toIndex, and the bar is set to 100.
                    selectView.setSelectItem(1);
                    blendSettings.blendMode = PorterDuff.Mode.SCREEN.ordinal();
                    callback.onBlendChanged(blendSettings);
                    seekBar.setProgress(blendSettings.opacity);
                }
            }
            return null;
        });
        spiralTabView.setPayAdvanceMaterialClickListener(this);
        if (callback != null) {
            // The callback's settings replace the local ones; if they are null, the selector and
            // bar keep their current positions.
            blendSettings = callback.getBlendSettings();
            if (blendSettings != null) {
                int index = blendSettings.toIndex(blend);
                selectView.setSelectItem(index);
                seekBar.setProgress(blendSettings.opacity);
            }
        }
        spiralTabView.setCloseMenu(() -> {
            if (callback != null) {
                callback.close();
            }
            return null;
        });
        if (callback != null) {
            String spiralId = callback.getSpiralId();
            spiralTabView.setSpiralSelectId(spiralId);
        }
    }

    @Override
    public void setPageState(PageState pageState) {
        this.pageState = pageState;
        if (pageState != null && descText != null) {
            descText.setText(pageState.title);
        }
    }

    @Override
    public int getTopOffset(View content) {
        // Integer math: a content height of 1000 gives 300, and 5 gives 1 because the
        // multiplication happens before the division.
        return content.getHeight() * 30 / 100;
    }

    @Override
    public int getLayoutId() {
        return R.layout.a3h;
    }

    @Override
    public void onRelease() {
        // Detaches the mode listener and hides the options; clearing ready makes later spiral
        // clicks return without effect.
        selectView.setOnItemSelectListener(null);
        optionLayout.setVisibility(View.GONE);
        ready = false;
    }

    public final void initSelectView() {
        String[] blendArray;
        if (blend) {
            blendArray = rootView.getContext().getResources()
                    .getStringArray(R.array.g);
        } else {
            blendArray = rootView.getContext().getResources()
                    .getStringArray(R.array.h);
        }
        List<String> options = Arrays.asList(blendArray);
        selectView.setData(options);
        selectView.setOnItemSelectListener(item -> {
            if (blendSettings == null) {
                blendSettings = new BlendModeSettings();
            }
            // The index is read within the list chosen by blend, matching the array loaded above.
            blendSettings.setBlendModeIndex(item, blend);
            if (callback != null) {
                callback.onBlendChanged(blendSettings);
            }
        });
    }

    /**
     * Created when the panel is constructed and attached to the bar in onViewInflated.
     */
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            // The label updates even without a callback, but the settings are only changed and
            // sent when a callback exists.
            progressText.setText(String.valueOf(i));
            if (callback != null) {
                if (blendSettings == null) {
                    blendSettings = new BlendModeSettings();
                }
                blendSettings.opacity = i;
                if (callback != null) {
                    callback.onBlendChanged(blendSettings);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };
}
