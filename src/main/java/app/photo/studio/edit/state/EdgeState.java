package app.photo.studio.edit.state;

import app.common.studio.entity.text.studio.FontLoader;
import app.camera.effects.BlurParams;
import app.edit.layer.FilterItem;
import app.editor.adjust.ImageAdjustments;
import app.photo.studio.edit.tool.crop.CropArea;
import app.photo.studio.edit.tool.effect.blend.BlendModeSettings;
import app.photo.studio.edit.tool.effect.blend.ImageLoader2;

/**
 * The edit state of one layer of a saved project (app.edit.layer.StickerItem): what it is (id,
 * stickerType code, file path), whether it is active, locked or flipped, and the edits made on it.
 */
public class EdgeState {
    public boolean active;
    public int flag;
    public int stickerType;
    public String path;
    public String id;
    public boolean locked;
    public boolean flipH;
    public ImageAdjustments adjustments;
    public CropArea cropArea;
    public BlendModeSettings blend;
    public FontLoader text;
    public ImageLoader2 overlay;
    public FilterItem firstFilter;
    public BlurParams blur;
}
