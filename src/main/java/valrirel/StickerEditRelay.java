package valrirel;

import android.app.Activity;

import app.edit.layer.EditLayer;

/**
 * Hands an edit that comes back to the cutout editor (the layer its text/animation editor
 * returns) to the editor's sticker view: the page attaches its view, update keeps the edited
 * layer, apply writes it into the view, reset drops the view's handling state, refresh redraws,
 * clear forgets the pending layer. (valrirel.StickerOperator is the sticker view's own type.)
 */
public final class StickerEditRelay {

    public static final StickerEditRelay instance = new StickerEditRelay();

    private StickerEditView3 view;
    private EditLayer layer;

    public void attach(StickerEditView3 view) {
        this.view = view;
    }

    /** The attached editor's canvas, or null. */
    public StickerEditView3 getView() {
        return view;
    }

    public void update(EditLayer layer) {
        this.layer = layer;
    }

    public void reset() {
        if (view != null) {
            view.resetHandling();
        }
    }

    public void apply() {
        if (view != null) {
            view.applyEditLayer(layer);
        }
    }

    public void refresh() {
        if (view != null) {
            view.refreshStickers();
        }
    }

    public void clear() {
        layer = null;
    }

    /** Forgets the view and the pending layer when they belong to the closing screen. */
    public void detach(Activity activity) {
        if (view != null && view.getContext() == activity) {
            view = null;
            layer = null;
        }
    }
}
