package app.display.hdr.device.download.request;

import app.display.hdr.device.download.data.remote.model.Sticker;

/** What a resource tab's list asks of its host: pages, downloads, the chosen sticker and click reports. */
public interface TabResourceRequest {
    void loadPage(int classifyId, int page);

    void download(int classifyId, String classifyName, Sticker sticker);

    void selectSticker(int classifyId, String classifyName, Sticker sticker);

    void reportClick(String stickerId, String classifyName);
}
