package com.common.core.lib.util;

import java.io.File;

import platform.context.common.ContextHolder;

/** Where a template's files lie: one folder per template id under the app's files. */
public final class PathUtils {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final File getFile(String id) {
            File folder = new File(new File(ContextHolder.getContext().getFilesDir(), "template"), id);
            folder.mkdirs();
            return folder;
        }
    }
}
