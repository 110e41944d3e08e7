package app.cutout.photo.editor.edit.panel.composite;

import android.view.LayoutInflater;
import android.view.View;

import app.blend.common.feature.edit.panel.modes.EventTracker;
import app.cutout.menu.StickerLayerController;
import app.editor.sticker.core.cutout.menu.AdEventObserver;
import valrirel.StickerEditRelay;
import valrirel.StickerEditView3;

/**
 * The overlay entry's panel: the blend-mode panel over the editor's canvas, whose picks the
 * canvas's blend observer applies to the handled layer.
 */
public class CompositePanel extends EventTracker {

    public CompositePanel(boolean option) {
        super(option);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        StickerEditView3 canvas = StickerEditRelay.instance.getView();
        if (operation == null && canvas != null) {
            AdEventObserver observer = new AdEventObserver();
            observer.init(canvas, new StickerLayerController(canvas.getStickerView()));
            observer.state = pageState;
            setOperation(observer);
        }
        return super.createView(inflater);
    }
}
