package app.template.list;

import android.graphics.Bitmap;

import app.common.base.module.material.model.template.entity.Template;
import app.vip.base.pay.launcher.IllegalStateFailure;
import valrirel.StickerEditView3;

/** Makes the project of the cutout background page from its editor: its template, source and picture. */
public final class ProjectExporter {
    private ProjectExporter() {
    }

    /** The project made without a page index. */
    public static IllegalStateFailure create(StickerEditView3 editor, Template config, String source, Bitmap bitmap) {
        IllegalStateFailure page = new IllegalStateFailure();
        page.state = config;
        page.name = source;
        page.bitmap = bitmap;
        page.value = !editor.getLayersList().isEmpty();
        return page;
    }

    /** The project made at the page index: its name says which page it is. */
    public static IllegalStateFailure build(int index, StickerEditView3 editor, Template config, String source, Bitmap bitmap) {
        IllegalStateFailure page = create(editor, config, source, bitmap);
        page.name = source + "_" + index;
        return page;
    }
}
