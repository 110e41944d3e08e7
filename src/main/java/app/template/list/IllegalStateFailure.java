/*
 * Holds the data for one template dialog (text, thumbnail, template, edit layer and stickers);
 * TemplateListFragment reads needsDownload to show a download prompt instead of that dialog.
 */
package app.template.list;

import android.graphics.Bitmap;

import java.util.List;

import app.edit.layer.StickerItem;
import app.edit.layer.EditLayer;
import app.common.base.module.material.model.template.entity.Template;

public class IllegalStateFailure {
    public String title;
    public String description;
    public Bitmap thumbnail;
    public Template context;
    public EditLayer layer;
    public List<StickerItem> items;
    // 为 true 时不弹出模板弹窗，改为提示下载应用
    public boolean needsDownload = false;
    public int attemptCount = 0;

    @Override
    public String toString() {
        return super.toString();
    }
}
