package app.studio.template.editor.feature.frame.model;

import java.io.File;

import com.bramerel.edit.free.CameraApp;

import app.config3.StringCodec;

/**
 * The frames' download store: each frame's zip is unpacked into its own folder, named by the
 * digest of its address.
 */
public final class Sticker {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public final String getUnzipDir(String url) {
            File root = new File(CameraApp.getGlobalContext().getFilesDir(), "frame");
            return new File(root, StringCodec.encode(url)).getAbsolutePath();
        }
    }
}
