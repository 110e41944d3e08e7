package app.common.hdr.hdr.hdr.download;

import app.download.base.core.impl.manager.TemplateDownloads;

/** Which templates are already on the device. */
public final class DownloadStore {
    public static final DownloadStore INSTANCE = new DownloadStore();

    private DownloadStore() {
    }

    public boolean isDownloaded(String templateId) {
        return TemplateDownloads.Companion.isDownloaded(templateId);
    }
}
