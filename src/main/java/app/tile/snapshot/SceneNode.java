package app.tile.snapshot;

import android.graphics.Bitmap;

import app.camera.common.feature.cutout.edit.DecoderStrategy;
import app.camera.common.feature.cutout.edit.PageModel;
import app.cutout.menu.NavigationHistory;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import app.photo.edit.ui.history.record.RenderItem;
import app.ui.page.model.PageState;

/**
 * Which tool of the editor a page stands for; as a history step, the cutout layer it changed and
 * the picture the layer showed.
 */
public class SceneNode extends RenderItem {
    public LayerGroup layer;
    public Bitmap bitmap;
    public int stickerCount;
    public Layer target;
    public PageState state;

    /** A step of no kind yet. */
    public SceneNode() {
    }

    public SceneNode(int type) {
        this.type = type;
    }

    /** The step of the layer as it is now: its type, picture (the decoder's when it has one) and the page's sticker count. */
    public static SceneNode build(NavigationHistory history, LayerGroup layer, DecoderStrategy decoder, PageModel model) {
        SceneNode node = new SceneNode(layer.getType());
        node.layer = layer;
        node.bitmap = decoder != null ? decoder.bitmap : layer.getBitmap();
        node.stickerCount = model.getStickerList().size();
        return node;
    }

    /** A mask step: the layer it changed, the page state it was made on, and the kind of change. */
    public static SceneNode create(Object owner, Layer target, PageState state, int kind) {
        SceneNode node = new SceneNode(kind);
        node.target = target;
        node.state = state;
        return node;
    }
}
