/*
 * Logs one sticker panel stats event through AppInfo.logEvent under sticker_panel, putting the
 * event name, source page, type, category and sticker id into one Bundle as string fields.
 */
package app.camera.edit.cutout.stats;

import android.os.Bundle;

import app.channel.AppInfo;

/**
 * Stats events of the sticker panel.
 */
public final class Sticker {

    private Sticker() {
    }

    public static void dispatch(String event, String page, String type, String categoryId, String id) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", event);
        bundle.putString("from_source_s", page);
        bundle.putString("type_s", type);
        bundle.putString("category_s", categoryId);
        bundle.putString("id_s", id);
        AppInfo.logEvent("sticker_panel", 0, bundle);
    }
}
