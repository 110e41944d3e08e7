/*
 * Drives a blend-mode panel for sticker layers. load() keeps a copy of the handled layer's blend
 * settings and the settings object each page layer currently holds. bind() and onBlend() then
 * write new settings onto every page layer or only the handled layer, depending on the page id.
 * close() writes the kept settings back, while commit() leaves the edits in place. updateState()
 * and onRequest() restore or check a layer's settings against the edge state the controller saved
 * for it. init() must run before load(), and state must be set before bind().
 */
package app.editor.sticker.core.cutout.menu;

import app.blend.modes.BlendModeSettings;
import app.drawing.layers.Layer;
import app.cutout.menu.StickerLayerController;
import app.drawing.layers.LayerGroup;
import app.cutout.feature.studio.sticker.menu.ActivityRef;
import app.cutout.feature.studio.sticker.snapshot.AppContext;
import app.ui.contract.Renderer;
import app.ui.page.model.PageState;
import camera.focus.EdgeState;
import valrirel.StickerEditView3;

import java.util.HashMap;
import java.util.Map;

/**
 * 交互事件
 */
public class AdEventObserver implements Renderer<BlendModeSettings> {

    public StickerLayerController throttle;
    public StickerEditView3 stickerView;
    /** The menu entry the blend panel edits under, and the handled layer's settings as loaded. */
    public PageState state;
    public BlendModeSettings loaded;
    /**
     * Maps each page layer to the settings object it held at load(); unlike loaded, these are the
     * objects themselves, not copies.
     */
    private final Map<Layer, BlendModeSettings> loadedAll = new HashMap<>();

    @Override
    public void load() {
        // Needs init() to have run, since stickerView and throttle are read here.
        Layer layer = stickerView.getHandingLayer();
        BlendModeSettings settings = layer == null ? null : layer.getEdgeState().blendSettings;
        loaded = settings == null ? null : settings.copy();
        // Cleared so that layers from an earlier load() are not restored by close().
        loadedAll.clear();
        for (Layer each : throttle.getPages().keySet()) {
            if (each != null) loadedAll.put(each, each.getEdgeState().blendSettings);
        }
    }

    @Override
    public BlendModeSettings currentLoader() {
        // Hands out a copy so the caller cannot alter the snapshot that close() writes back.
        return loaded == null ? null : loaded.copy();
    }

    @Override
    public void bind(BlendModeSettings settings) {
        // state must already be set, because onBlend reads its id without a null check.
        onBlend(settings, state);
    }

    @Override
    public void commit() {
        // Nothing is written back, so the settings already on the layers stay as they are.
        throttle.release();
        stickerView.closePanel();
    }

    /** Closing puts back the settings the layer had when the panel opened. */
    @Override
    public void close() {
        for (Map.Entry<Layer, BlendModeSettings> entry : loadedAll.entrySet()) {
            entry.getKey().getEdgeState().blendSettings = entry.getValue();
        }
        // Runs after the page loop, so the handled layer ends with its own copied snapshot even if
        // it is also a page layer; if nothing was loaded it gets null.
        Layer layer = stickerView.getHandingLayer();
        if (layer != null) {
            layer.getEdgeState().blendSettings = loaded;
        }
        stickerView.invalidate();
        throttle.release();
        stickerView.closePanel();
    }

    @Override
    public void notifyChange() {
        stickerView.invalidate();
    }

    public void init(StickerEditView3 stickerView, StickerLayerController throttle) {
        this.stickerView = stickerView;
        stickerView.supportsFilter();
        this.throttle = throttle;
    }

    /**
     * 混合模式
     *
     * @param blendModeSettings
     */
    public void onBlend(BlendModeSettings blendModeSettings, PageState editRendererBean) {
        // Ids 21100 and 21101 apply the settings to every page layer; any other id applies them
        // only to the handled layer, which applyBlend skips when it is null.
        int mode = editRendererBean.id;
        if (mode == 21100
                || mode == 21101) {
            for (Layer layer : throttle.getPages().keySet()) {
                applyBlend(layer, blendModeSettings);
            }
        } else {
            applyBlend(stickerView.getHandingLayer(), blendModeSettings);
        }

        stickerView.invalidate();

        stickerView.applyBlendMode(blendModeSettings, editRendererBean);
    }

    public final void applyBlend(Layer layer, BlendModeSettings blendModeSettings) {
        if (layer == null) {
            return;
        }
        // Each layer receives the result of its own copy() call rather than the shared object
        // passed in.
        layer.getEdgeState().blendSettings = blendModeSettings.copy();
    }


    /**
     * 场景发生变化
     *
     * @param editRendererBean
     */
    public void updateState(PageState editRendererBean, boolean resetLayer) {
        if (editRendererBean == null) {
            return;
        }
        final int mode = editRendererBean.id;
        // For 21100 or 21101, resetLayer chooses which field is restored from the saved edge on
        // every page layer: the mask when true, the blend settings when false.
        if (mode == 21100
                || mode == 21101) {
            for (Layer layer : throttle.getPages().keySet()) {
                EdgeState params = throttle.findEdge(layer);
                if (params == null || layer == null) {
                    continue;
                }
                if (resetLayer) {
                    layer.getEdgeState().mask = params.mask;
                } else {
                    layer.getEdgeState().blendSettings = params.blendSettings;
                }
            }

            stickerView.invalidate();
        } else if (mode == 21102 || mode >= 21150) {
            final Layer layer = throttle.findLayer(editRendererBean);
            final EdgeState params = throttle.findEdge(layer);
            if (params != null && layer != null) {

                if (resetLayer && layer instanceof LayerGroup) {
                    //初始化选择
                    LayerGroup layerGroup = (LayerGroup) layer;
                    layerGroup.setMask(params.getMaskId());

                    stickerView.setActiveLayer(layer);
                }

                layer.getEdgeState().mask = params.mask;
                layer.getEdgeState().blendSettings = params.blendSettings;

                stickerView.invalidate();
            }
        }
        // Only a non-reset update is pushed through applyEdit; the controller is released either
        // way.
        if (!resetLayer) {
            stickerView.applyEdit(throttle, editRendererBean, 2);
        }

        throttle.release();
    }

    /**
     * 提交变化
     *
     * @param activityRef
     * @param back
     * @param blendSettings 混合模式
     */
    public void onRequest(ActivityRef activityRef, PageState back, BlendModeSettings blendSettings) {
        if (back == null) {
            return;
        }
        final int mode = back.id;
        if (mode == 21102 || mode >= 21150) {
            final Layer layer = throttle.findLayer(back);
            if (layer == null) {
                throttle.release();
                return;
            }

            final EdgeState edge = layer.getEdgeState();
            final EdgeState params = throttle.findEdge(layer);
            if (params == null) return;

            // Example: with no saved settings, new settings at opacity 100 and blend mode 3 count
            // as a change, while opacity 100 with mode 0 does not.
            boolean changed = false;
            // If blend settings were saved, it counts as a change when the edge now has none or
            // has different ones. If none were saved, it counts as a change only when the new
            // settings are anything other than opacity 100 with blend mode 0.
            if (params.blendSettings != null) {
                changed = edge.blendSettings == null || !(params.blendSettings.equals(edge.blendSettings));
            } else if (blendSettings != null
                    && (blendSettings.opacity != 100 || blendSettings.blendMode != 0)) {
                changed = true;
            }

            if (changed) {
                if (edge != null) edge.changed = true;
                // Only a detected change marks the edge and pushes a layer snapshot onto
                // activityRef.
                activityRef.push(AppContext.forLayer(activityRef, layer, back, 0));
            }
        }

        throttle.release();
    }

}
