package camera.focus;

import android.graphics.Bitmap;

import app.blend.modes.BlendModeSettings;
import app.camera.effects.BlurParams;
import app.edit.layer.EditRenderer;
import app.edit.layer.FilterItem;
import app.editor.adjust.ImageAdjustments;
import app.camera.studio.feature.resource.data.model.context.AppContext;
import app.drawing.layers.MaskLayer;

/**
 * The state of one editor layer element: what it shows (type, source, text, bitmap, mask), how
 * it is drawn (adjustments, blur, blend, filter, flip, rotation) and its flags in the editor.
 * copy() makes an independent copy for undo and redo.
 */
public class EdgeState implements Cloneable {
    public String id;
    public String key;
    public String label;
    /** The name a template gave the layer (its mask key or template id). */
    public String name;
    public String source;
    public String text;
    public String content;
    public String marker;
    public String mask;
    public int type;
    public int kind;
    public int mode;
    public int style;
    public int order;
    public int count;
    public int animation;
    public int blurry;
    public int editActivitySourceLive;
    // 1 marks a cutout layer, the main cutout of the photo, and a layer made in cutout mode.
    public int cutoutFlag;
    public int mainCutoutFlag;
    public int cutoutMode;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean selected;
    public boolean changed;
    public boolean flipped;
    public float rotation;
    public Bitmap bitmap;
    public Bitmap maskBitmap;
    public Object layer;
    public AppContext selectedContext;
    public AppContext pendingContext;
    public Bitmap backgroundMask;
    public MaskLayer maskLayer;
    public int alpha = 255;
    public EditRenderer renderer;
    public ImageAdjustments adjustments;
    public BlurParams params;
    /** The blend mode settings the element is drawn with. */
    public BlendModeSettings blendSettings;
    /** The adjustments of the element itself, made on first use when it has none of its own. */
    public ImageAdjustments faceFusionResultLive;
    public ImageAdjustments maskAdjustments;
    /** Cache keys of the element's picture, its mask and the mask's text. */
    public String cacheKey;
    public String paramsMask;
    public String paramText;
    /** The area the background was last cut to. */
    public app.cutout.dialog.CropArea area;
    /** The cutout background page's layer: its template, its picture's file and resource, its tag and level. */
    public String template;
    public Object enhanced;
    public String path;
    public String resName;
    public String tag;
    /** 1 when the layer keeps the placement it was given. */
    public int hasMatrix;
    public int level;
    public boolean dirty;
    public boolean mirrored;
    public FilterItem filter;
    public FilterItem filterItem;
    public EdgeState primary;
    public EdgeState secondary;

    public int getLevel() {
        return level;
    }

    public int getType() {
        return type;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getMaskBitmap() {
        return maskBitmap;
    }

    public String getMaskId() {
        return mask;
    }

    /**
     * Marks the element as changed, so the view redraws it with its current values.
     */
    public void apply() {
        changed = true;
    }

    /**
     * A copy whose blur settings are a copy too, so changing them on the copy leaves this one as
     * it was. Callers that change the blend settings set a new object.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public EdgeState copy() {
        try {
            EdgeState copy = (EdgeState) super.clone();
            if (params != null) copy.params = params.copy();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** The element now shows the given source. */
    public void setSource(AppContext context) {
        selectedContext = context;
        source = context.getPath();
    }
}
