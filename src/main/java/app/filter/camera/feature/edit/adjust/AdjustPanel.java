/*
 * Shows one slider that edits a single field of the editor's ImageAdjustments, chosen by
 * pageState.id. On inflation it finds the bar, refreshes the operation and installs a listener. It
 * then pulls the current values from operation.getEditRendererBean() to position the bar. Slider
 * moves flow through onProgressChanged into applyProgress, which writes the scaled value into the
 * shared adjustments object and asks the operation to apply it. bindAdjustments does the reverse
 * mapping, from value to progress.
 */
package app.filter.camera.feature.edit.adjust;

import android.view.View;

import com.lanlevel.cameraaccts.R;

import valrirel.FilterProgressBar;

import app.camera.core.common.util.DisplayUtils;
import app.editor.render.EditorPanel;
import app.camera.common.module.camera.progress.StringDecoder;
import app.editor.adjust.ImageAdjustments;
import app.ui.lifecycle.BasePage;
import app.ui.page.model.PageState;

/**
 * Slider page for one image adjustment, picked by pageState.id. It converts slider progress to
 * and from the editor's ImageAdjustments.
 */
public class AdjustPanel extends BasePage<EditorPanel> {

    /**
     * Found in onViewInflated; bindAdjustments dereferences it, so that lookup must run first.
     */
    public FilterProgressBar progressBar;
    /**
     * Set by refreshAdjustments to the object the operation returns from getEditRendererBean, and
     * applyProgress mutates that object in place.
     */
    public ImageAdjustments adjustments;
    /**
     * Last progress value applied; it starts at 0, so a first report of 0 is ignored by the
     * listener.
     */
    public int selectedIndex = 0;

    @Override
    public void onDetach() {
    }

    @Override
    public void onViewInflated() {
        progressBar = contentView.findViewById(R.id.ae3);
        progressBar.setFilterBackground(R.color.cu);

        if (operation != null) {
            operation.refresh();
        }

        progressBar.setProgressListener(new StringDecoder() {

            @Override
            public void onStartTrackingTouch() {
            }

            @Override
            public void onProgressChanged(int p) {
                if (operation != null) {
                    operation.trackProgress();
                }
                // Repeated reports of the same value stop here, so applyProgress and
                // applyAdjustments run only on a change, while trackProgress above runs on every
                // report.
                if (selectedIndex == p) {
                    return;
                }
                selectedIndex = p;
                applyProgress(selectedIndex);
            }

            @Override
            public void onStopTrackingTouch(int p) {
            }
        });

        refreshAdjustments();
    }

    /**
     * Needs both the operation and the adjustments object; without either, or for an unknown id,
     * nothing is written and applyAdjustments is not called.
     */
    public final void applyProgress(int p) {
        if (operation == null) {
            return;
        }
        if (adjustments == null) {
            return;
        }
        // 41001..41006 are scaled around 1, 41007/41008 range from 0
        switch (pageState.id) {
            case 41001:
                // For example p = 25 gives 1.25 and p = -50 gives 0.5.
                adjustments.brightness = p / 100f + 1;
                break;
            case 41002:
                adjustments.contrast = p / 100f + 1;
                break;
            case 41003:
                adjustments.sharpen = p / 100f + 1;
                break;
            case 41004:
                adjustments.saturation = p / 100f + 1;
                break;
            case 41005:
                adjustments.saturation = p / 100f + 1;
                break;
            case 41006:
                adjustments.hue = p / 100f + 1;
                break;
            case 41007:
                // Example: p = 30 gives 0.6, and bindAdjustments maps 0.6 back to 30.
                adjustments.highlights = p / 50f;
                break;
            case 41008:
                adjustments.shadows = p / 50f;
                break;
            default:
                return;
        }
        operation.applyAdjustments();
    }

    @Override
    public void setState(PageState p) {
        pageState = p;
    }

    /**
     * Inverse of applyProgress: ids 41001 to 41006 use bar type 1 and highlights and shadows use
     * type 0, then the bar is set. A null argument is replaced by a fresh ImageAdjustments for
     * this call only, and unknown ids leave the bar untouched.
     */
    public void bindAdjustments(ImageAdjustments adjustments) {
        if (adjustments == null) {
            adjustments = new ImageAdjustments();
        }
        int progress = 0;
        switch (pageState.id) {
            case 41001:
                progressBar.setProgressBarType(1);
                // Rounded to the nearest step, so 1.3 gives 30.
                progress = Math.round((adjustments.brightness - 1) * 100f);
                break;
            case 41002:
                progressBar.setProgressBarType(1);
                progress = Math.round((adjustments.contrast - 1) * 100f);
                break;
            case 41003:
                progressBar.setProgressBarType(1);
                progress = Math.round((adjustments.sharpen - 1) * 100f);
                break;
            case 41004:
                progressBar.setProgressBarType(1);
                progress = Math.round((adjustments.saturation - 1) * 100f);
                break;
            case 41005:
                progressBar.setProgressBarType(1);
                progress = Math.round((adjustments.saturation - 1) * 100f);
                break;
            case 41006:
                progressBar.setProgressBarType(1);
                progress = Math.round((adjustments.hue - 1) * 100f);
                break;
            case 41007:
                progressBar.setProgressBarType(0);
                // Adding 0.5 before the int cast rounds to nearest for non-negative values: 0.6
                // gives 30.5, truncated to 30.
                progress = (int) (adjustments.highlights / 2 * 100f + 0.5f);
                break;
            case 41008:
                progressBar.setProgressBarType(0);
                progress = (int) (adjustments.shadows / 2 * 100f + 0.5f);
                break;
            default:
                return;
        }
        progressBar.setProgress(progress);
    }

    @Override
    public int computeDragHeight(View rootView) {
        // A fixed 198 dp, converted to pixels for the device density.
        return DisplayUtils.dpToPx(rootView.getContext(), 198.0F);
    }

    /**
     * Refreshes the operation, takes its current adjustments as this page's shared object and
     * moves the bar to match; does nothing without an operation.
     */
    public final void refreshAdjustments() {
        if (operation != null) {
            operation.refresh();
            adjustments = operation.getEditRendererBean();
            bindAdjustments(adjustments);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.a_n;
    }
}
