/*
 * Maps a template id to its own folder under the app's files directory, and treats a template as
 * downloaded only when that folder lists at least one entry.
 */
package app.download.base.core.impl.manager;

import java.io.File;

import app.display.hdr.device.ShareContext;

/** The templates downloaded to the device: one folder per template id under files/template. */
public final class TemplateDownloads {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public File getTemplateDir(String templateId) {
            return new File(new File(ShareContext.getContext().getFilesDir(), "template"), templateId);
        }

        public boolean isDownloaded(String templateId) {
            File dir = getTemplateDir(templateId);
            // list() returns null when the folder is missing or unreadable, so that case and an
            // empty folder both read as not downloaded.
            String[] files = dir.list();
            return files != null && files.length > 0;
        }
    }
}
