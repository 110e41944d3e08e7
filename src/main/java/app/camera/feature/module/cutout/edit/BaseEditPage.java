package app.camera.feature.module.cutout.edit;

import android.graphics.Bitmap;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.cache.record.db.template.entity.TemplateUseRecord;
import app.camera.feature.module.cutout.edit.config.EditModeConfig;
import app.camera.feature.module.cutout.record.LayerGroupElement;
import app.display.hdr.device.ShareContext;

/**
 * The camera cutout edit page's base: its view, guide and tip, the panels, the template shown and
 * what it posts when stickers change. M is the page's host model.
 */
public abstract class BaseEditPage<M> {
    public M model;
    public View rootView;
    public View titleBar;
    public View guideView;
    public int editMode;
    public int tipState;
    public EditModeConfig renderer;
    public String guideTag = "cutout_edit_guide";
    public View.OnClickListener blurClickListener;
    public final PanelManager panelManager = new PanelManager();
    public final OperationPanel operationPanel = new OperationPanel();
    public ReaderView templateInfo = new ReaderView();
    /** Template titles by element name. */
    public final Map<String, String> templateNames = new HashMap<>();
    public final List<Object> events = new ArrayList<>();
    public TemplateUseRecord appliedTemplate;
    public List<LayerGroupElement> layerGroups;
    public String selectedGroupId;

    public abstract boolean isDirty();

    public interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }

    public void applyRenderer(EditModeConfig renderer) {
        this.renderer = renderer;
    }

    public void setGuideVisible(boolean visible) {
        if (guideView != null) {
            guideView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setTipState(int state) {
        tipState = state;
    }

    public View getTitleBar() {
        return titleBar;
    }

    /** The canvas drawn into a bitmap; null when it has no size yet. */
    public void captureCanvas(boolean withBackground, CaptureCallback callback, int delay) {
        View view = rootView;
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            callback.onCaptured(null);
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        callback.onCaptured(bitmap);
    }

    /** The statistic the cutout editor opens with for the page's template. */
    public ShareContext buildTemplateArgs(IllegalStateFailure failure) {
        ShareContext args = new ShareContext();
        args.name = failure == null || failure.template == null ? null : failure.template.id;
        return args;
    }

    public void postEvent(Object event) {
        events.add(event);
    }

    public void dismissGuide() {
        setGuideVisible(false);
    }

    /** The panels take the new layer list. */
    public void refreshPanels() {
        rootView.requestLayout();
    }

    public void notifyStickerChanged() {
        rootView.invalidate();
    }

    public void applyLayerGroups(List<LayerGroupElement> groups, String selectedId) {
        layerGroups = groups;
        selectedGroupId = selectedId;
    }

    public void onTemplateApplied(TemplateUseRecord record) {
        appliedTemplate = record;
    }
}
