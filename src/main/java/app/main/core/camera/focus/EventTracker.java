/*
 * Holds the settings of one editable item: names, file paths, counters, flags and optional nested
 * objects for blur, blending, layer, adjustments and result data. reset returns most fields to
 * empty defaults, and copy builds a duplicate whose nested objects are copied separately. bind
 * takes name and label from an AppConfig. The two load methods fetch bitmaps through the ListUtils
 * singleton, keyed by path or filePath.
 */
package app.main.core.camera.focus;

import android.graphics.Bitmap;

import app.model.parcel.StreamSpec;
import app.cache.entry.AppConfig;
import app.cutout.core.editor.panel.menu.ListUtils;
import app.filter.blend.node.BlendMode;
import app.photo.editor.feature.cutout.dialog.BitmapResult;
import app.blend.modes.BlendModeSettings;
import app.camera.effects.BlurParams;
import app.edit.layer.FilterItem;
import app.editor.adjust.ImageAdjustments;

public class EventTracker {
    public ImageAdjustments faceFusionResultLive;
    public String name;
    public String path;
    public BitmapResult bitmapResult;
    public String source;
    public int index;
    public int frameCount;
    public FilterItem layer;
    public String filePath;
    public BlurParams blurParams;
    public boolean ready;
    public BlendModeSettings blendSettings;
    public String label;

    public boolean visible = false;
    public boolean enabled;
    public boolean locked = false;
    public BlendMode blendMode;
    public StreamSpec attemptCount;
    public Bitmap preview;

    @Override
    public String toString() {
        return super.toString();
    }


    /**
     * name and label become empty strings rather than null, while preview and faceFusionResultLive
     * keep their current values.
     */
    public void reset() {
        index = 0;
        frameCount = 0;
        ready = false;
        name = "";
        label = "";
        source = null;
        attemptCount = null;
        layer = null;
        visible = false;
        blendMode = null;
        blendSettings = null;
        path = null;
        filePath = null;
        blurParams = null;
        bitmapResult = null;

        enabled = false;
        locked = false;
    }
    /**
     * Looks up by path, while loadPreview uses filePath, so the two can return different images.
     */
    public Bitmap loadBitmap() {
        return ListUtils.getInstance().getBitmap(path);
    }

    /**
     * Strings, numbers, flags and the preview bitmap are assigned directly, so the copy shares the
     * same Bitmap instance. Each non-null nested object is duplicated through its own copy method.
     * Null ones stay null in the copy, since a new instance starts with them unset.
     */
    public EventTracker copy() {
        EventTracker  MaskParams = new EventTracker();
        MaskParams.name = name;
        MaskParams.index = index;
        MaskParams.frameCount = frameCount;
        MaskParams.ready = ready;
        MaskParams.label = label;
        MaskParams.path = path;
        MaskParams.filePath = filePath;
        MaskParams.source = source;
        MaskParams.visible = visible;
        MaskParams.preview = preview;
        MaskParams.enabled = enabled;
        MaskParams.locked = locked;

        // A blend mode is an enum constant, so the copy shares it.
        if (blendMode != null)     MaskParams.blendMode      = blendMode;
        if (attemptCount != null) MaskParams.attemptCount = attemptCount.copy();
        if (layer != null)  MaskParams.layer = layer.copy();
        if (blurParams != null)   MaskParams.blurParams = blurParams.copy();
        if (blendSettings != null)     MaskParams.blendSettings  = blendSettings.copy();
        if (faceFusionResultLive != null) MaskParams.faceFusionResultLive = faceFusionResultLive.copy();
        if (bitmapResult != null)  MaskParams.bitmapResult =  bitmapResult.copy();

        return MaskParams;
    }

    /**
     * A null config leaves every field unchanged; otherwise only name and label are replaced.
     */
    public void bind(final AppConfig EditRendererBean) {
        if (EditRendererBean != null) {
            this.name = EditRendererBean.getName();
            this.label = EditRendererBean.getLabel();
        }
    }

    public Bitmap loadPreview() {
        return ListUtils.getInstance().getBitmap(filePath);
    }
}
