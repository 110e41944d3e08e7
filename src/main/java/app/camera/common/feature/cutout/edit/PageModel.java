package app.camera.common.feature.cutout.edit;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import app.camera.common.feature.template.TemplateLayer;
import app.cutout.dialog.CropArea;
import app.cutout.menu.TemplateManager;
import camera.focus.EdgeState;
import valrirel.StickerEditView3;

/** The stickers of the camera's cutout edit page and how template layers become them. */
public class PageModel {
    public final List<Sticker> stickers = new ArrayList<>();

    public List<Sticker> getStickerList() {
        return stickers;
    }

    /** A new sticker showing the area's picture. */
    public Sticker createSticker(CropArea area) {
        Sticker sticker = new Sticker(new EdgeState(), area == null ? null : area.getBitmap());
        sticker.getItem().area = area;
        stickers.add(sticker);
        return sticker;
    }

    public void setStickerMode(Sticker sticker, int mode) {
        sticker.getEdgeState().mode = mode;
    }

    public void setStickerBitmap(Sticker sticker, Bitmap bitmap) {
        sticker.setBitmap(bitmap);
    }

    public void setMaskSource(Sticker sticker, int maskType) {
        sticker.getEdgeState().cutoutMode = maskType;
    }

    /** The template's mask layer becomes the canvas background. */
    public void faceFusionResultLive(TemplateLayer layer, TemplateManager manager, StickerEditView3 view,
                                     IllegalStateFailure failure) {
        view.setBackgroundLayerElement(layer.info);
    }

    /** The template layer becomes a sticker on the canvas. */
    public void attachSticker(TemplateLayer layer, TemplateManager manager, StickerEditView3 view,
                              IllegalStateFailure failure) {
        Sticker sticker = new Sticker(layer.info, layer.info.getBitmap());
        stickers.add(sticker);
        view.addStickerToEnd(sticker);
    }

    /** The mask sticker goes with the main cutout and onto the canvas. */
    public void linkSticker(Sticker mask, Sticker main, StickerEditView3 view) {
        if (main != null) {
            main.getItem().maskStickers.add(mask);
        }
        view.addStickerToEnd(mask);
    }
}
