package app.cutout.core.feature.page.menu;

import android.content.Context;
import android.util.AttributeSet;

import app.camera.base.feature.cutout.edit.editor.BackgroundEditor;
import app.cutout.edit.Sticker;
import app.cutout.edit.StickerLayer;
import app.cutout.edit.TemplateRecord;
import app.cutout.menu.NavigationHistory;
import app.drawing.layers.Layer;
import app.drawing.layers.LayerGroup;
import valrirel.StickerEditView;

/**
 * The cutout background page's editor: the sticker editor with the page's undo history and the
 * editor of its background.
 */
public class StickerView extends StickerEditView {
    /** Whether the page's editor is ready to save: set once its picture is shown. */
    public static final EditorState state = new EditorState();

    public static final class EditorState {
        public volatile boolean ready;

        public boolean isReady() {
            return ready;
        }
    }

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

    /** The template applied to the background. */
    public TemplateRecord template;

    public void setTemplate(TemplateRecord template) {
        this.template = template;
    }

    public String getTemplateName() {
        return template != null ? template.name : null;
    }

    /** No layer is handled any more. */
    public void cancelHandling() {
        getStickerView().clearHandling();
    }

    /** The picture goes back to where it was first laid out. */
    public void resetLayout() {
        getStickerLayout().getStickerView().getImageMatrix().reset();
        invalidate();
    }

    /** Runs the action once the editor is laid out: at once when it is. */
    public void runWhenReady(Runnable action) {
        if (isLaidOut()) {
            action.run();
        } else {
            post(action);
        }
    }

    /** Adds the sticker, on top of the others when top is set. */
    public void addSticker(LayerGroup sticker, boolean top) {
        insertSticker(sticker, top);
    }

    /** Adds the sticker where its matrix places it, under the others. */
    public void insertSticker(LayerGroup sticker) {
        insertSticker(sticker, false);
    }

    public boolean canUndo() {
        return ((valrirel.StickerView) getStickerView()).canUndo();
    }

    public boolean isWatermarkVisible() {
        Layer watermark = getStickerView().getWatermarkLayer();
        return watermark != null && watermark.isVisible();
    }

    /** Sets the editor up as the page opens: nothing handled, edit mode off. */
    public void initDefaults() {
        getStickerView().clearHandling();
        setEditMode(0);
    }

    public void removeLayers() {
        getStickerView().clearLayers();
    }

    /** The effects sticker when it is one of the page's, else null. */
    @Override
    public app.studio.core.cutout.drawing.layers.Sticker getCurrentEffectsSticker() {
        LayerGroup group = super.getCurrentEffectsSticker();
        return group instanceof app.studio.core.cutout.drawing.layers.Sticker
                ? (app.studio.core.cutout.drawing.layers.Sticker) group : null;
    }

    public boolean hasHandingLayer() {
        return super.getHandingLayer() != null;
    }

    /** Adds the effects sticker on top and makes it the current one. */
    public void addSticker(LayerGroup sticker) {
        getStickerLayout().setEffectsSticker(sticker);
        addStickerToEnd(sticker);
    }

    public void selectSticker(LayerGroup sticker) {
        setStickerSelected(sticker, true);
    }

    /** The effects sticker is taken off. */
    public void clearEditing() {
        LayerGroup sticker = super.getCurrentEffectsSticker();
        if (sticker != null) {
            getStickerLayout().removeSticker(sticker);
            getStickerLayout().setEffectsSticker(null);
        }
    }

    public void refreshView() {
        getStickerView().refresh();
    }

    /** Draws the effects sticker with the blend settings. */
    public void applyBlend(app.blend.modes.BlendModeSettings settings, int index) {
        setBlendMode(settings, null);
    }

    public BackgroundEditor getEditor() {
        return editor;
    }
}
