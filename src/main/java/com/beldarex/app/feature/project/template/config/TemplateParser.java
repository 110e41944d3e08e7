/*
 * Reads a template directory's config.json and turns it into a CutoutResult of type 4. parse loads
 * the whole file as UTF-8 JSON, sets the start picture and the resourcesReady flag, then passes
 * the "global" object and each "paths" entry to item, filters and groups. Those helpers return
 * null for an absent key rather than an empty list, so a missing section shows up as a null field
 * on the result. Each call is independent and shares no state.
 */
package com.beldarex.app.feature.project.template.config;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.download2.sticker.resource.model.AppContext;
import app.download2.sticker.resource.model.Layer;
import app.ui.camera.feature.edit.cutout.result.CutoutResult;
import app.ui.camera.feature.project.ProjectState;

/**
 * Reads an unpacked template package: its config.json names the picture the page starts from ("image", a file
 * of the package), whether all resources are inside the package ("resourcesReady"), and the resources to fetch:
 * "global" {"sticker": item, "filters": [id], "stickerGroup": [[id]]} and "paths" [{"filters": [id],
 * "stickers": [[id]], "template": item}], where an item is {"id", "url", "type" (a Layer name)}.
 */
public final class TemplateParser {
    public static final String CONFIG_NAME = "config.json";

    private TemplateParser() {
    }

    /** The parsed package in dir, or null when it has no readable config. */
    public static CutoutResult parse(String dir) {
        File config = new File(dir, CONFIG_NAME);
        if (!config.isFile()) {
            return null;
        }
        JSONObject json;
        try (InputStream in = new FileInputStream(config)) {
            // The buffer is sized from the file length, and the loop keeps reading because one
            // read may return fewer bytes; if the stream ends early, only the bytes actually read
            // are decoded.
            byte[] bytes = new byte[(int) config.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            json = new JSONObject(new String(bytes, 0, read, StandardCharsets.UTF_8));
        } catch (IOException | org.json.JSONException e) {
            // An unreadable file or malformed JSON gives null, the same as a missing config, so
            // callers cannot tell these cases apart.
            return null;
        }
        CutoutResult result = new CutoutResult();
        result.type = 4;
        result.resourcesReady = json.optBoolean("resourcesReady");
        // The image name is resolved against dir; an absent or empty "image" leaves result.result
        // unset.
        String image = json.optString("image", "");
        if (!image.isEmpty()) {
            result.result = new ProjectState("3", new File(dir, image).getAbsolutePath());
        }
        JSONObject global = json.optJSONObject("global");
        if (global != null) {
            CutoutResult.Global g = new CutoutResult.Global();
            g.sticker = item(global.optJSONObject("sticker"));
            g.filters = filters(global.optJSONArray("filters"));
            g.stickerGroup = groups(global.optJSONArray("stickerGroup"));
            result.global = g;
        }
        JSONArray paths = json.optJSONArray("paths");
        if (paths != null) {
            result.paths = new ArrayList<>();
            for (int i = 0; i < paths.length(); i++) {
                JSONObject p = paths.optJSONObject(i);
                // Entries in "paths" that are not objects are skipped, so result.paths can be
                // shorter than the JSON array.
                if (p == null) {
                    continue;
                }
                CutoutResult.PathGroup group = new CutoutResult.PathGroup();
                group.items = filters(p.optJSONArray("filters"));
                group.sticker = groups(p.optJSONArray("stickers"));
                group.template = item(p.optJSONObject("template"));
                result.paths.add(group);
            }
        }
        return result;
    }

    private static AppContext item(JSONObject json) {
        if (json == null) {
            return null;
        }
        Layer type;
        try {
            // The name is upper-cased so lower-case type names still match the enum constants; an
            // absent "type" defaults to NORMAL, and an unknown name falls back to NORMAL in the
            // catch.
            type = Layer.valueOf(json.optString("type", "NORMAL").toUpperCase());
        } catch (IllegalArgumentException e) {
            type = Layer.NORMAL;
        }
        AppContext item = new AppContext(json.optString("id"), json.optString("url"), type);
        // The md5 is null when the item has no "md5" key.
        item.setFileMd5(json.optString("md5", null));
        return item;
    }

    private static List<CutoutResult.FilterRef> filters(JSONArray ids) {
        if (ids == null) {
            // Returns null rather than an empty list, keeping an absent key distinct from an empty
            // array.
            return null;
        }
        List<CutoutResult.FilterRef> list = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            // optInt yields 0 for an entry that is not a number, so ["7", "x"] gives the ids 7 and
            // 0.
            list.add(new CutoutResult.FilterRef(ids.optInt(i)));
        }
        return list;
    }

    private static List<CutoutResult.Group> groups(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<CutoutResult.Group> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            CutoutResult.Group group = new CutoutResult.Group();
            // An entry that is not an array still adds a group, with null items.
            group.items = filters(array.optJSONArray(i));
            list.add(group);
        }
        return list;
    }
}
