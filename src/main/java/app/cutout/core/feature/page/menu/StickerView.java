package app.cutout.core.feature.page.menu;

import android.content.Context;
import android.util.AttributeSet;

import app.camera.base.feature.cutout.edit.editor.BackgroundEditor;
import app.cutout.edit.Sticker;
import app.cutout.edit.StickerLayer;
import app.cutout.menu.NavigationHistory;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import valrirel.StickerEditView;

/**
 * The cutout background page's editor: the sticker editor with the page's undo history and the
 * editor of its background.
 */
public class StickerView extends StickerEditView {
    public final NavigationHistory navigationHistory = new NavigationHistory();
    public final BackgroundEditor editor = new BackgroundEditor();

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationHistory getNavigationHistory() {
        return navigationHistory;
    }

    /** The layer being handled when it is one of the page's sticker layers, else null. */
    @Override
    public StickerLayer getHandingLayer() {
        Layer layer = super.getHandingLayer();
        return layer instanceof StickerLayer ? (StickerLayer) layer : null;
    }

    /** The main cutout when it is one of the page's stickers, else null. */
    @Override
    public Sticker getMainCutoutSticker() {
        LayerGroup group = super.getMainCutoutSticker();
        return group instanceof Sticker ? (Sticker) group : null;
    }

    public BackgroundEditor getEditor() {
        return editor;
    }
}
