package app.editor.panel.edit.menu.widget;

import app.core.base.AppConfig;
import app.editor.panel.edit.model.ImageItem;

/** What the photo editor's image-picker panel asks of the editor: it is dragged, a photo is picked, it closes. */
public interface ImagePickPanelListener extends AppConfig {
    void onScroll(int position, float offset, int state);

    void onSelect(ImageItem item);

    void onClose(int position);
}
