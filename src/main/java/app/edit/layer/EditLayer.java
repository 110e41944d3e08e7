package app.edit.layer;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.camera.studio.feature.cutout.edit.sticker.BackgroundPage;
import app.drawing.layers.MaskLayer;

/**
 * The background layer of an editor project: its type ("0" plain, "1" solid material, "2" a
 * picture, "3" the user's own photo), its size, matrix, masks and the foreground stickers, with
 * the JSON that a saved project stores for it.
 */
public class EditLayer {
    public String id;
    public String type = "0";
    public int layerType;
    public int width;
    public int height;
    public int style;
    public Matrix matrix;
    public Matrix transform;
    public Bitmap bitmap;
    public Bitmap backgroundBitmap;
    public String name;
    public String text;
    public int animation;
    public int blurry;
    public boolean hasWatermark;
    public Object rendererBean;
    public EditRenderer renderer;
    public EditRenderer editRenderer;
    public Background background = new Background();
    /** The background's masks and the foreground stickers, as StickerItem. */
    @SuppressWarnings("rawtypes")
    public List masks;
    @SuppressWarnings("rawtypes")
    public List stickers;

    /**
     * Reads a background written by getBackgroundJson; null for a null object. A project path is
     * put in front of a relative file name.
     */
    public BackgroundPage selectedLayer;
    public MaskLayer maskLayer;
    /** The style the photo cutout page's layer has: its key, id, flag and look. */
    public String key;
    public String styleId;
    public boolean flag;
    public app.editor.adjust.ImageAdjustments faceFusionResultLive;

    public EditLayer() {
    }

    /** A layer of the given type made from a picked source. */
    public EditLayer(String type, AppContext context) {
        this.type = type;
        this.name = context.getPath();
    }

    public BackgroundPage getSelectedLayer() {
        return selectedLayer;
    }

    public MaskLayer getMaskLayer() {
        return maskLayer;
    }

    public static EditLayer parse(JSONObject object, String projectPath) {
        if (object == null) return null;
        EditLayer layer = new EditLayer();
        layer.id = object.optString("id");
        layer.type = object.optString("type", "0");
        layer.layerType = object.optInt("layer_type");
        layer.width = object.optInt("width");
        layer.height = object.optInt("height");
        layer.style = object.optInt("style");
        layer.name = object.optString("name");
        layer.background.resId = layer.id;
        if (projectPath != null && !layer.name.isEmpty()) {
            layer.background.path = projectPath + "/" + layer.name;
        }
        return layer;
    }

    public String getId() {
        return id;
    }

    public JSONObject getBackgroundJson() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("type", type);
        object.put("layer_type", layerType);
        object.put("width", width);
        object.put("height", height);
        object.put("style", style);
        if (name != null) object.put("name", name);
        return object;
    }

    /**
     * A copy for undo and redo; the matrices are copied, bitmaps and lists are shared.
     */
    public EditLayer copy() {
        EditLayer copy = new EditLayer();
        copy.id = id;
        copy.type = type;
        copy.layerType = layerType;
        copy.width = width;
        copy.height = height;
        copy.style = style;
        copy.matrix = matrix == null ? null : new Matrix(matrix);
        copy.transform = transform == null ? null : new Matrix(transform);
        copy.bitmap = bitmap;
        copy.backgroundBitmap = backgroundBitmap;
        copy.name = name;
        copy.text = text;
        copy.animation = animation;
        copy.blurry = blurry;
        copy.hasWatermark = hasWatermark;
        copy.rendererBean = rendererBean;
        copy.renderer = renderer;
        copy.editRenderer = editRenderer;
        copy.background = background;
        copy.masks = masks;
        copy.stickers = stickers;
        return copy;
    }

    /**
     * The material a background of type "1" or "2" is made from.
     */
    public static class Background {
        public String resId;
        public String path;
        public Bitmap bitmap;

        public String getResId() {
            return resId;
        }

        public String getPath() {
            return path;
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
        }
    }
}
