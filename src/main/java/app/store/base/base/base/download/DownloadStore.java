package app.store.base.base.base.download;

import app.download.base.core.impl.manager.TemplateDownloads;

/** Which photo templates are already on the device, and the task run once a template's step is done. */
public final class DownloadStore {
    public static final DownloadStore instance = new DownloadStore();

    private DownloadStore() {
    }

    public boolean isDownloaded(String templateId) {
        return TemplateDownloads.Companion.isDownloaded(templateId);
    }

    /** A task run when its callback fires. */
    public interface ThirdPartyLibrary {
        void execute();
    }
}
