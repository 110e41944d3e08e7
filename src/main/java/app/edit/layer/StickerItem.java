/*
 * Converts a layered sticker between its saved JSON form and an in-memory item. fromJson reads
 * size, a 3×3 matrix, type-specific source fields and optional edit settings into the item and its
 * EdgeState, and recurses into nested masks. toJson writes the same data back and recurses the
 * same way. File references in the JSON are plain names that resolveInFolder joins to a project
 * folder, and toJson gives them fresh names built from the caller's index. Sticker types are
 * stored as integers and mapped to Layer values by stickerTypeFromInt and stickerTypeToInt.
 */
package app.edit.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.studio.entity.text.studio.FontLoader;
import app.editor.adjust.ImageAdjustments;
import app.download2.sticker.resource.model.AppContext;
import app.download2.sticker.resource.model.Layer;
import app.photo.studio.edit.state.EdgeState;
import app.photo.studio.edit.tool.crop.CropArea;
import app.photo.studio.edit.tool.effect.blend.BlendModeSettings;
import app.photo.studio.edit.tool.effect.blend.ImageLoader2;
import app.camera.effects.BlurParams;

public class StickerItem {
    public AppContext sticker;
    public EdgeState edge;
    public int width;
    public int height;
    /**
     * Filled by parseFilters when the JSON has a "filters" array, and left null otherwise.
     */
    public List<FilterItem> filters;
    /**
     * Nested mask items, parsed and written recursively with the same folder and parent matrix as
     * this item.
     */
    public List<StickerItem> masks;
    /**
     * File name relative to the project folder. toJson overwrites it for types 1, 4, 5 and for
     * type 7 when there is no URL.
     */
    public String name;
    public Bitmap bitmap;
    /** A text sticker's text, colour and background. */
    public app.text.studio.edit.util.model.TextData textData;
    public boolean flipH;
    /**
     * Null when the saved "matrix" entry is missing or does not have exactly nine values.
     */
    public Matrix matrix;
    public int layerMenuIndex;
    public int maskMode;
    /** The area the sticker was cut from, its mask layers and its mask type (1: cut by the area). */
    public app.cutout.dialog.CropArea area;
    public List<app.drawing.layers.LayerGroup> maskStickers = new ArrayList<>();
    public int maskType;

    public int getMaskType() {
        return maskType;
    }
    /** Saved-project fields (StringUtils): the layer's renderer, type, id, bounds, masks and mask edge. */
    public app.editor.core.ui.render.sticker.item.model.AppContext renderer;
    public int type;
    public int layerId;
    public android.graphics.RectF bounds;
    public List<StickerItem> maskItems;
    public camera.focus.EdgeState edgeState;

    /**
     * Same as fromJson, so a null object gives null.
     */
    public static StickerItem parse(JSONObject obj, String folderPath) {
        return fromJson(obj, folderPath);
    }

    /** Renderer styles are item type codes. */
    public static int typeOf(int style) {
        return style;
    }

    /**
     * Wraps the order value in a new DataBean and does nothing else with it.
     */
    public static app.editor.core.ui.render.sticker.item.model.DataBean layerOf(int order) {
        return new app.editor.core.ui.render.sticker.item.model.DataBean(order);
    }

    /**
     * Builds the item in a fixed order: plain fields first, then the source fields chosen by
     * sticker_type, then the AppContext and EdgeState, then each optional settings block, which is
     * added only when its key holds the right JSON type. Missing numbers fall back to optInt's 0,
     * so an empty object gives a NORMAL sticker of size 0×0 with a null matrix.
     */
    public static StickerItem fromJson(JSONObject obj, String folderPath) {
        if (obj == null) return null;

        StickerItem item = new StickerItem();
        item.width = obj.optInt("width");
        item.height = obj.optInt("height");
        item.matrix = jsonToMatrix(obj.optJSONArray("matrix"));
        item.flipH = obj.optInt("flip_h") == 1;
        item.maskMode = obj.optInt("mask_mode");
        item.layerMenuIndex = obj.optInt("layer_menu_index");

        String id = obj.optString("id");
        String path = "";
        String previewUrl = "";
        String url = "";
        int price = 0;
        int one_classify_id = 0;
        // The raw integer is kept as well as the Layer value, because both the switch below and
        // edge.stickerType use the raw code, and code 5 would otherwise collapse into LOCAL.
        int stickerType = obj.optInt("sticker_type");

        Layer type = stickerTypeFromInt(stickerType);

        item.name = obj.optString("name");
        // An empty name leaves path empty. A name that resolves outside the folder also gives an
        // empty path.
        if (!TextUtils.isEmpty(item.name)) {
            path = resolveInFolder(folderPath, obj.optString("name"));
        }
        // Only types 0 and 2 carry a category id, a price and a preview URL, and the preview URL
        // is copied from "url". Types 1, 3, 4 and 5 keep an empty url, and any other code falls
        // through with no extra fields.
        switch (stickerType) {
            case 0:
            case 2:
                one_classify_id = obj.optInt("one_classify_id");
                url = obj.optString("url");
                previewUrl = obj.optString("url");
                price = obj.optInt("price");
                break;
            case 1:
            case 4:
            case 5:
                break;
            case 6:
                url = obj.optString("url");
                break;
            case 3:
                break;
            // A mask with a URL uses the remote source. Without one, the path is resolved again
            // from the name.
            case 7:
                url = obj.optString("url");
                if (TextUtils.isEmpty(url)) {
                    path = resolveInFolder(folderPath, obj.optString("name"));
                }
                break;
        }
        item.sticker = new AppContext(id, 0, "", one_classify_id,
                "", "", "",
                url, previewUrl, false, path, type, price,
                0, null, 0);
        // edge mirrors the identity fields (id, type code, path, flip) next to the edit settings,
        // and toJson reads several of them from here rather than from sticker.
        item.edge = new EdgeState();
        item.edge.active = true;
        item.edge.flag = obj.optInt("flag", 0);
        item.edge.stickerType = stickerType;
        item.edge.path = path;
        item.edge.id = id;
        item.edge.locked = obj.optInt("lock") == 1;
        item.edge.flipH = item.flipH;

        JSONObject adjustment = obj.optJSONObject("adjust");
        if (adjustment != null) {
            ImageAdjustments imageAdjustments = new ImageAdjustments();
            imageAdjustments.parseJson(adjustment);
            item.edge.adjustments = imageAdjustments;
        }
        JSONArray cropRange = obj.optJSONArray("outRect");
        // Entries are read as left, top, right, bottom. A short array fills the missing sides with
        // 0.
        if (cropRange != null) {
            item.edge.cropArea = new CropArea();
            item.edge.cropArea.rect = new Rect(cropRange.optInt(0), cropRange.optInt(1), cropRange.optInt(2), cropRange.optInt(3));
        }
        JSONObject blend = obj.optJSONObject("blend");
        if (blend != null) {
            item.edge.blend = new BlendModeSettings();
            // optDouble returns NaN for a missing key. toJson checks for NaN so an absent value
            // stays absent when the item is saved again.
            item.edge.blend.brightness = (float) blend.optDouble("brightness");
            item.edge.blend.edge = blend.optInt("edge");
            item.edge.blend.tone = (float) blend.optDouble("tone");
        }
        JSONObject text = obj.optJSONObject("text");
        if (text != null) {
            item.edge.text = new FontLoader(text.optString("text"), text.optInt("color"),
                    text.optBoolean("has_bg"), text.optInt("font_id"));
        }
        JSONObject overlay = obj.optJSONObject("overlay");
        if (overlay != null) {
            item.edge.overlay = new ImageLoader2();
            item.edge.overlay.type = overlay.optInt("type");
            item.edge.overlay.process = overlay.optInt("process");
            item.edge.overlay.xmode = overlay.optInt("xmode");
            // No xmode stored: use mode 1 and convert the type for it
            if (item.edge.overlay.xmode == 0) {
                item.edge.overlay.xmode = 1;
                item.edge.overlay.type = ImageLoader2.convertType(item.edge.overlay.type);
            }
        }
        JSONArray filters = obj.optJSONArray("filters");
        if (filters != null) {
            item.filters = parseFilters(filters);
            // Only a non-empty list sets firstFilter, so an empty "filters" array leaves it unset.
            if (item.filters != null && item.filters.size() > 0) {
                item.edge.firstFilter = item.filters.get(0);
            }
        }
        JSONObject blur = obj.optJSONObject("blur");
        if (blur != null) {
            item.edge.blur = BlurParams.fromJson(blur);
        }
        JSONArray masksArray = obj.optJSONArray("masks");
        if (masksArray != null) {
            List<StickerItem> masks = new ArrayList();
            for (int i = 0; i < masksArray.length(); i++) {
                // A mask entry that throws is skipped, and so is a non-object entry that parses to
                // null. The rest of the list is still read, and an empty array gives an empty list
                // rather than null.
                try {
                    StickerItem mask = StickerItem.fromJson(masksArray.optJSONObject(i), folderPath);
                    if (mask != null) {
                        masks.add(mask);
                    }
                } catch (Exception e) {
                }
            }
            item.masks = masks;
        }
        return item;
    }

    /**
     * Joins folder and name, then returns that joined string only when its canonical form lies
     * under the folder's canonical form with a trailing separator. For example, folder "/p" with
     * "a.webp" gives "/p/a.webp", while "../x" becomes "/x", fails the prefix test and gives "".
     */
    private static String resolveInFolder(String folderPath, String name) {
        String path = folderPath + "/" + name;
        try {
            String basePath = new File(folderPath + "/").getCanonicalPath();
            // Without the trailing separator, a sibling folder such as "/p2" would pass the prefix
            // test for "/p".
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            String filePath = new File(path).getCanonicalPath();
            if (filePath.startsWith(basePath)) {
                return path;
            }
        } catch (IOException e) {
        }
        // Reached when the path lies outside the folder or when canonicalisation throws. An empty
        // string means "no file".
        return "";
    }

    /**
     * Parse a list of filter objects from a JSON array.
     */
    public static List<FilterItem> parseFilters(JSONArray filtersArray) {
        // Every entry is read independently. A missing or non-numeric "process" becomes 0.5. A
        // non-object entry makes the inner getDouble fail, which is caught, but the later optInt
        // on null then throws into the outer catch, so that entry is dropped.
        if (filtersArray == null) return null;

        List<FilterItem> filterArray = new ArrayList<>();
        for (int i = 0; i < filtersArray.length(); i++) {
            try {
                JSONObject filterObj = filtersArray.optJSONObject(i);
                FilterItem filterItem = new FilterItem();
                try {
                    filterItem.process = (float) filterObj.getDouble("process");
                } catch (Exception e) {
                    filterItem.process = 0.5f;
                }
                filterItem.type = filterObj.optInt("type");
                filterItem.id = filterObj.optInt("id");

                filterArray.add(filterItem);
            } catch (Exception e) {
                // Skip invalid filter entries
            }
        }
        return filterArray;
    }

    /**
     * Layer values with no case of their own map to 0. No Layer maps to 5, so a code-5 sticker
     * read through stickerTypeFromInt comes back as 4.
     */
    public static int stickerTypeToInt(Layer stickerType) {
        switch (stickerType) {
            case NORMAL:
            default:
                return 0;
            case CUTOUT_FOREGROUND:
                return 1;
            case STATUS:
                return 2;
            case TEXT:
                return 3;
            case LOCAL:
                return 4;
            case EFFECTS:
                return 6;
            case MASK:
                return 7;
        }
    }

    /**
     * Codes 4 and 5 both give LOCAL, and any unknown code, negative ones included, gives NORMAL.
     */
    public static Layer stickerTypeFromInt(int stickerType) {
        switch (stickerType) {
            case 0:
            default:
                return Layer.NORMAL;
            case 1:
                return Layer.CUTOUT_FOREGROUND;
            case 2:
                return Layer.STATUS;
            case 3:
                return Layer.TEXT;
            case 4:
            case 5:
                return Layer.LOCAL;
            case 6:
                return Layer.EFFECTS;
            case 7:
                return Layer.MASK;
        }
    }

    /**
     * Values go into Matrix.setValues in row-major order. A non-numeric entry becomes NaN through
     * optDouble instead of rejecting the array.
     */
    public static Matrix jsonToMatrix(JSONArray array) {
        if (array == null || array.length() != 9) {
            return null;
        }
        float[] values = new float[9];
        Matrix matrix = new Matrix();
        for (int i = 0; i < 9; i++) {
            values[i] = (float) array.optDouble(i);
        }
        matrix.setValues(values);
        return matrix;
    }

    public static JSONArray matrixToJson(Matrix matrix) {
        if (matrix == null) {
            return null;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        // JSONArray.put(double) throws for NaN or infinite values. In that case the whole matrix
        // is written as null.
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < 9; i++) {
                array.put(values[i]);
            }
            return array;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * i is this item's position, used to build file names for embedded bitmaps and to number
     * nested masks. Calling it has a side effect: name is reassigned for file-backed types. JSON
     * errors stop the remaining puts, and the partly filled object is still returned.
     */
    public JSONObject toJson(int i, Matrix parentMatrix) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", this.sticker.getId());
            // sticker_type comes from the Layer enum, while the switch below keys on
            // edge.stickerType, the raw code that was read in.
            int stickerType = stickerTypeToInt(this.sticker.getLayer());
            if (stickerType == 7) {
                json.put("mask_mode", this.maskMode);
            }
            json.put("layer_menu_index", this.layerMenuIndex);
            json.put("sticker_type", stickerType);
            json.put("flag", this.edge.flag);
            json.put("width", this.width);
            json.put("height", this.height);
            if (this.edge.cropArea != null && this.edge.cropArea.rect != null) {
                JSONArray rectArray = new JSONArray();
                rectArray.put(this.edge.cropArea.rect.left);
                rectArray.put(this.edge.cropArea.rect.top);
                rectArray.put(this.edge.cropArea.rect.right);
                rectArray.put(this.edge.cropArea.rect.bottom);
                json.put("outRect", rectArray);
            }
            // Chooses how the source is referenced: by URL for types 0, 2, 6 and URL-backed 7, as
            // embedded text for 3, and by a file name for the other types.
            switch (this.edge.stickerType) {
                case 6:
                    if (this.sticker != null) {
                        json.put("url", this.sticker.getDownloadUrl());
                        break;
                    } else {
                        break;
                    }
                case 0:
                case 2:
                    json.put("one_classify_id", this.sticker.getType());
                    json.put("url", this.sticker.getDownloadUrl());
                    json.put("price", this.sticker.getPrice());
                    break;
                case 3:
                    if (this.edge.text != null) {
                        JSONObject textJson = new JSONObject();
                        textJson.put("text", this.edge.text.getText());
                        textJson.put("color", this.edge.text.getColor());
                        textJson.put("has_bg", this.edge.text.hasBackground());
                        textJson.put("font_id", this.edge.text.getFontId());
                        json.put("text", textJson);
                        break;
                    }
                    break;
                // For example, i = 3 gives "sticker_3.webp". The caller must write the bitmap
                // under this name for fromJson to find it.
                case 1:
                case 4:
                case 5:
                    this.name = "sticker_" + i + ".webp";
                    json.put("name", this.name);
                    break;
                // Mirrors fromJson: a mask with a URL is saved by URL, otherwise it is saved as
                // "mask_<i>.webp".
                case 7:
                    if (this.sticker != null && !TextUtils.isEmpty(this.sticker.getDownloadUrl())) {
                        json.put("url", this.sticker.getDownloadUrl());
                        break;
                    } else {
                        this.name = "mask_" + i + ".webp";
                        json.put("name", this.name);
                        break;
                    }
                default:
                    json.put("name", this.name);
                    break;
            }
            // The item's matrix is combined with the parent's, so the saved matrix already
            // includes the parent transform. Masks receive the same parentMatrix, not the combined
            // one.
            Matrix orig = new Matrix(this.matrix);
            orig.postConcat(parentMatrix);
            json.put("matrix", matrixToJson(orig));
            json.put("lock", this.edge.locked ? 1 : 0);
            // Written from edge.flipH, which fromJson sets along with this item's flipH field.
            json.put("flip_h", this.edge.flipH ? 1 : 0);
            JSONArray filtersArray = new JSONArray();
            // An empty or null filter list leaves out the "filters" key, which fromJson then reads
            // as no filters.
            if (this.filters != null && this.filters.size() > 0) {
                for (FilterItem filter : this.filters) {
                    JSONObject filterJson = new JSONObject();
                    filterJson.put("id", filter.id);
                    filterJson.put("process", filter.process);
                    filterJson.put("type", filter.type);
                    filtersArray.put(filterJson);
                }
                json.put("filters", filtersArray);
            }
            if (this.edge.adjustments != null) {

                JSONObject adjustJson = new JSONObject();
                adjustJson.put("brightness", this.edge.adjustments.brightness);
                adjustJson.put("contrast", this.edge.adjustments.contrast);
                adjustJson.put("saturation", this.edge.adjustments.saturation);
                adjustJson.put("temperature", this.edge.adjustments.saturation);
                adjustJson.put("sharpen", this.edge.adjustments.sharpen);
                adjustJson.put("shadows", this.edge.adjustments.shadows);
                adjustJson.put("hue", this.edge.adjustments.hue);
                adjustJson.put("highlights", this.edge.adjustments.highlights);
                json.put("adjust", adjustJson);
            }
            // edge is always written. brightness and tone are left out when NaN, matching
            // fromJson's NaN for absent keys.
            if (this.edge.blend != null) {
                JSONObject blendJson = new JSONObject();
                if (!Double.isNaN(this.edge.blend.brightness)) {
                    blendJson.put("brightness", this.edge.blend.brightness);
                }
                blendJson.put("edge", this.edge.blend.edge);
                if (!Double.isNaN(this.edge.blend.tone)) {
                    blendJson.put("tone", this.edge.blend.tone);
                }
                json.put("blend", blendJson);
            }
            // xmode is written as stored, so an overlay that fromJson moved to mode 1 is saved
            // with xmode 1 and is not converted again on the next load.
            if (this.edge.overlay != null) {
                JSONObject overlayJson = new JSONObject();
                overlayJson.put("xmode", this.edge.overlay.xmode);
                overlayJson.put("process", this.edge.overlay.process);
                overlayJson.put("type", this.edge.overlay.type);
                json.put("overlay", overlayJson);
            }
            if (this.edge.blur != null) {
                json.put("blur", this.edge.blur.toJson());
            }
            if (this.masks != null) {
                // Nested masks are numbered from i * 100 + 1 upward
                int i2 = i * 100;
                JSONArray masksArray = new JSONArray();
                for (StickerItem mask : this.masks) {
                    i2++;
                    // For example, with i = 2 the masks are written with indices 201, 202 and so
                    // on. A file-backed mask is then named "mask_201.webp".
                    masksArray.put(mask.toJson(i2, parentMatrix));
                }
                json.put("masks", masksArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    @Override
    @NonNull
    public String toString() {
        // Uses Object's default text, the class name plus hash code, not the sticker's fields.
        return super.toString();
    }
}
