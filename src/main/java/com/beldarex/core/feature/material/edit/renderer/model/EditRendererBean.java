package com.beldarex.core.feature.material.edit.renderer.model;

/** A material of the editor: what to download, the page it belongs to, its type, status and use count. */
public class EditRendererBean {
    public String materialId;
    public String pageId;
    public int type;
    public int status;
    public int times;

    public String getMaterialId() {
        return materialId;
    }

    public String getPageId() {
        return pageId;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getTimes() {
        return times;
    }
}
