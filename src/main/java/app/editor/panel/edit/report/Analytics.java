/*
 * Each public method hands a fixed tool name and action to report, which sends one event named
 * "photo_edit_" plus the action, so all tools share that event and differ by the "tool" value. For
 * example, onFilterApply("home", "vivid") logs "photo_edit_apply" with tool=filter, source=home
 * and item=vivid. The sticker tool has a third action: onStickerAdd logs "photo_edit_add" with the
 * sticker's key as item. Only the filter, frame, spiral and sticker-add methods pass an item; the
 * rest pass null.
 */
package app.editor.panel.edit.report;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Reports the photo editor's tool panels: each tool applied or cancelled, and each sticker added,
 * with the page the editor was opened from.
 */
public final class Analytics {
    /**
     * The class holds no state, so every caller shares this one instance and calls can come in any
     * order.
     */
    public static final Analytics instance = new Analytics();

    public void onEffectApply(String source) {
        report("effect", "apply", source, null);
    }

    public void onEffectCancel(String source) {
        report("effect", "cancel", source, null);
    }

    public void onAdjustApply(String source) {
        report("adjust", "apply", source, null);
    }

    public void onAdjustCancel(String source) {
        report("adjust", "cancel", source, null);
    }

    public void onStickerApply(String source) {
        report("sticker", "apply", source, null);
    }

    public void onStickerCancel(String source) {
        report("sticker", "cancel", source, null);
    }

    public void onFilterApply(String source, String item) {
        report("filter", "apply", source, item);
    }

    public void onFilterCancel(String source, String item) {
        report("filter", "cancel", source, item);
    }

    public void onTextApply(String source) {
        report("text", "apply", source, null);
    }

    public void onTextCancel(String source) {
        report("text", "cancel", source, null);
    }

    public void onGraffitiApply(String source) {
        report("graffiti", "apply", source, null);
    }

    public void onGraffitiCancel(String source) {
        report("graffiti", "cancel", source, null);
    }

    public void onMosaicApply(String source) {
        report("mosaic", "apply", source, null);
    }

    public void onMosaicCancel(String source) {
        report("mosaic", "cancel", source, null);
    }

    public void onCropApply(String source) {
        report("crop", "apply", source, null);
    }

    public void onCropCancel(String source) {
        report("crop", "cancel", source, null);
    }

    public void onRotateApply(String source) {
        report("rotate", "apply", source, null);
    }

    public void onRotateCancel(String source) {
        report("rotate", "cancel", source, null);
    }

    public void onPortraitApply(String source) {
        report("portrait", "apply", source, null);
    }

    public void onPortraitCancel(String source) {
        report("portrait", "cancel", source, null);
    }

    public void onFrameApply(String source, String item) {
        report("frame", "apply", source, item);
    }

    public void onFrameCancel(String source, String item) {
        report("frame", "cancel", source, item);
    }

    public void onSpiralApply(String source, String item) {
        report("spiral", "apply", source, item);
    }

    public void onSpiralCancel(String source, String item) {
        report("spiral", "cancel", source, item);
    }

    public void onStickerAdd(String source, String key) {
        report("sticker", "add", source, key);
    }

    /**
     * Public, so a caller can report a tool or action that has no method of its own; tool and
     * action are used as given, with no check against the names above.
     */
    public void report(String tool, String action, String source, String item) {
        Bundle bundle = new Bundle();
        bundle.putString("tool", tool);
        bundle.putString("source", source);
        // A null item leaves the "item" key out of the bundle rather than storing a null under it,
        // so tools without an item carry only tool and source.
        if (item != null) {
            bundle.putString("item", item);
        }
        // The action is part of the event name, while the tool, source and item go in the bundle;
        // 0 is passed as the second argument on every call.
        AppInfo.logEvent("photo_edit_" + action, 0, bundle);
    }
}
