/*
 * Models one background layer of an edit and reads it from and writes it back to JSON. parse
 * builds an instance from a JSON object and a base directory. The "type" string picks how the
 * background is stored: "1" wraps a sticker resource, while "0" and "3" resolve a file under the
 * base directory. Optional filters, adjustments, masks and blur are read after that. getId and
 * getPath answer from the sticker when one is set, and otherwise from type and path. toJson writes
 * the same keys back, and needs faceFusionResultLive set whenever masks exist.
 */
package app.edit.core.feature.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.download2.sticker.resource.model.AppContext;
import app.download2.sticker.resource.model.Layer;
import app.edit.layer.FilterItem;
import app.edit.layer.StickerItem;
import app.camera.effects.BlurParams;
import app.editor.adjust.ImageAdjustments;

public class AppConfig {
    public String type = "0";
    public String path;
    public int flag = 0;
    public boolean ready = false;
    public AppContext sticker;
    public int width, height;
    public List<FilterItem> filters;
    public FilterItem firstFilter;
    public ImageAdjustments adjust;
    public List<StickerItem> masks;
    /**
     * Holds the JSON "name" value, the file name joined under the base path; toJson writes it back
     * as "name".
     */
    public String attemptCount;
    public BlurParams blur;
    /**
     * Matrix whose inverse toJson passes to each mask when serializing masks.
     */
    public Matrix faceFusionResultLive;
    /**
     * Only checked for non-null in toJson, where it makes an unnamed type "0" or "3" layer get the
     * name "background.webp".
     */
    public Bitmap bitmap;


    /**
     * Returns null for a null object. Missing keys fall back to optString's empty string and
     * optInt's 0, so an object without "type" matches no case and leaves path and sticker null.
     */
    public static AppConfig parse(JSONObject object, String basePath) {
        if (object == null) return null;

        AppConfig lifecycle = new AppConfig();
        lifecycle.type = object.optString("type");
        lifecycle.flag = object.optInt("flag",0);
        lifecycle.attemptCount = object.optString("name");
        // Only types "1", "0" and "3" set path or sticker; any other type goes straight to the
        // shared fields below.
        switch (lifecycle.type){
            case "1": {
                String bgSourcePath = object.optString("id");
                int intensity = "1".equals(lifecycle.type) ? 800000 : 0;
                // intensityPath and maskMapPath both read "url", so the same value fills both
                // constructor slots.
                String intensityPath = object.optString("url");
                String maskMapPath = object.optString("url");

                // Joins only when a name exists, e.g. base "/data/bg" and name "a.png" give
                // "/data/bg/a.png"; with no name, bgPath falls back to "".
                if (!TextUtils.isEmpty(lifecycle.attemptCount)) lifecycle.path = basePath + "/" + lifecycle.attemptCount;
                String bgPath = !TextUtils.isEmpty(lifecycle.path) ? lifecycle.path : "";

                Layer layer = Layer.NORMAL;
                int cornerRadius = object.optInt("price");
                AppContext bgConfig = new AppContext(bgSourcePath,
                        0,
                        "",
                        intensity,
                        "",
                        "",
                        "",
                        intensityPath,
                        maskMapPath,
                        false,
                        bgPath,
                        layer,
                        cornerRadius, 0, null,0);
                lifecycle.sticker = bgConfig;
                break;
            }
            case "0": {
               // Unlike type "1", this joins even when "name" is empty, giving basePath followed
               // by "/".
               lifecycle.path = basePath + "/" + object.optString("name");
                break;
            }
            case "3": {
                lifecycle.path = basePath + "/" + object.optString("name");
                break;
            }
        }
        lifecycle.height = object.optInt("height");
        lifecycle.width = object.optInt("width");

        JSONArray filtersArray = object.optJSONArray("filters");
        if (filtersArray != null) {
            lifecycle.filters = StickerItem.parseFilters(filtersArray);
            // Only element 0 is kept as firstFilter, and toJson writes back only that one filter.
            if (lifecycle.filters != null && lifecycle.filters.size() > 0)
                lifecycle.firstFilter = lifecycle.filters.get(0);
        }

        JSONObject adjustObj = object.optJSONObject("adjust");
        if (adjustObj != null) {
            ImageAdjustments adjust = new ImageAdjustments();
            adjust.parseJson(adjustObj);
            lifecycle.adjust = adjust;
        }

        JSONArray masksArray = object.optJSONArray("masks");
        if (masksArray != null) {
            List<StickerItem> masks = new ArrayList<>();
            for (int m = 0; m < masksArray.length(); m++) {
                // A mask whose parsing throws is dropped and the loop goes on; null results are
                // skipped too, so masks can be shorter than the JSON array.
                try {
                    JSONObject maskConfigJson = masksArray.optJSONObject(m);
                    StickerItem maskConfig = StickerItem.fromJson(maskConfigJson, basePath);
                    if (maskConfig != null) masks.add(maskConfig);
                } catch (Exception e) {
                }
            }
            lifecycle.masks = masks;
        }

        JSONObject blurObj = object.optJSONObject("blur");
        if (blurObj != null) {
            lifecycle.blur = BlurParams.fromJson(blurObj);
        }

        return lifecycle;
    }


    @NonNull
    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * A sticker's id takes priority over type. Without a sticker, type "1" gives "0", "3" gives
     * "local_gallery", and any other type gives "transparent_bg".
     */
    public String getId() {
        if (sticker != null) return sticker.getId();

        String id;
        switch (type) {
            case "1":
                id = "0";
                break;
            case "3":
                id = "local_gallery";
                break;
            default:
                id = "transparent_bg";
                break;
        }
        return id;
    }

    /**
     * Returns null for type "1" without a sticker and for any type other than "0", "1" or "3".
     */
    public String getPath() {
        String bgPath = null;
        switch (type) {
            case "1":
                if (sticker != null) bgPath = sticker.getFilePath();
                break;
            case "0":
            case "3":
                bgPath = path;
                break;
        }
        return bgPath;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", getId());
            object.put("type", type);
            object.put("flag", flag);
            object.put("width", width);
            object.put("height", height);

            switch (type) {
                case "1": {
                    // This branch reads the sticker directly, so a type "1" config needs sticker
                    // set before toJson is called.
                    object.put("url", sticker.getDownloadUrl());
                    object.put("price",sticker.getPrice());
                    if (!TextUtils.isEmpty(attemptCount)){
                        object.put("name",attemptCount);
                    }
                    break;
                }
                case "0":
                case "3":
                    if (!TextUtils.isEmpty(attemptCount)){
                        object.put("name",attemptCount);
                    }else if (bitmap != null){
                        object.put("name","background.webp");
                        // Also stores the generated name in attemptCount, so later toJson calls
                        // write the same name.
                        attemptCount ="background.webp";
                    }
                    break;
            }

            if (firstFilter != null) {
                JSONArray filtersArray = new JSONArray();

                JSONObject filterObject = new JSONObject();
                filterObject.put("id", firstFilter.id);
                filterObject.put("process",firstFilter.process);
                filterObject.put("type",firstFilter.type);

                filtersArray.put(filterObject);
                object.put("filters", filtersArray);
            }

            if (masks != null) {
                // The inverse is computed once and passed with each mask's index, counted from 0
                // in list order.
                Matrix matrix = new Matrix();
                faceFusionResultLive.invert(matrix);

                int m = 0;
                JSONArray masksArray = new JSONArray();
                for (StickerItem mask : masks) {
                    masksArray.put(mask.toJson(m, matrix));
                    m++;
                }
                object.put("masks", masksArray);
            }

            if (adjust != null) {
                JSONObject adjustObject = new JSONObject();
                adjustObject.put("brightness", adjust.brightness);
                adjustObject.put("contrast", adjust.contrast);
                adjustObject.put("saturation", adjust.saturation);
                adjustObject.put("temperature", adjust.saturation);
                adjustObject.put("sharpen", adjust.sharpen);
                adjustObject.put("shadows", adjust.shadows);
                adjustObject.put("hue", adjust.hue);
                adjustObject.put("highlights", adjust.highlights);
                object.put("adjust", adjustObject);
            }

            if (blur != null) {
                object.put("blur", blur.toJson());
            }

        } catch (JSONException e) {
        }
        // A JSONException stops the remaining puts, but the partly filled object is still
        // returned.
        return object;
    }

    public AppConfig() {
    }

    public AppConfig(String type, AppContext bg) {
        this.type = type;
        this.sticker = bg;
        // For type "3" the sticker's file path is copied into path, which getPath returns; bg must
        // be non-null in that case.
        if ("3".equals(type)) path = bg.getFilePath();
    }
    public AppConfig(String type, String path) {
        this.type = type;
        this.path = path;
    }
}
