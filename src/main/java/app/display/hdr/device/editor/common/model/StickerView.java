package app.display.hdr.device.editor.common.model;

import java.io.File;

import app.channel.AppInfo;

/** Where the face resources are kept once downloaded. */
public final class StickerView {
    public static final Companion Companion = new Companion();

    private StickerView() {
    }

    public static final class Companion {
        private Companion() {
        }

        /** A resource's folder (or, with ".png" added, its single picture) in the app's files. */
        public final String getResourceDir(String resourceId) {
            return new File(new File(AppInfo.getContext().getFilesDir(), "resource"), resourceId).getAbsolutePath();
        }
    }
}
