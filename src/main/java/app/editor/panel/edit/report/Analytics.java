package app.editor.panel.edit.report;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Reports the photo editor's tool panels: each tool applied or cancelled, and each sticker added,
 * with the page the editor was opened from.
 */
public final class Analytics {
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

    public void onFilterApply(String source) {
        report("filter", "apply", source, null);
    }

    public void onFilterCancel(String source) {
        report("filter", "cancel", source, null);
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

    public void onFrameApply(String source) {
        report("frame", "apply", source, null);
    }

    public void onFrameCancel(String source) {
        report("frame", "cancel", source, null);
    }

    public void onSpiralApply(String source) {
        report("spiral", "apply", source, null);
    }

    public void onSpiralCancel(String source) {
        report("spiral", "cancel", source, null);
    }

    public void onStickerAdd(String source, String key) {
        report("sticker", "add", source, key);
    }

    public void report(String tool, String action, String source, String item) {
        Bundle bundle = new Bundle();
        bundle.putString("tool", tool);
        bundle.putString("source", source);
        if (item != null) {
            bundle.putString("item", item);
        }
        AppInfo.logEvent("photo_edit_" + action, 0, bundle);
    }
}
