/*
 * Unpacks a 7z archive into a directory beside it that is named after the archive's base name, and
 * checks whether such a directory already holds the expected face resources. extract gets its
 * target from getExtractDir, which uses getFileNameWithoutExtension; isExtracted expects that
 * directory's path, not the archive's path.
 */
package app.api;

import android.text.TextUtils;

import com.hzy.lib7z.Z7Extractor;
import com.hzy.lib7z.IExtractCallback;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Layer {
    public static final Layer INSTANCE = new Layer();

    public final void extract(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        // The target directory is created before extraction starts. The callback neither reports
        // nor rethrows errors, so the outcome shows only in the files on disk.
        Z7Extractor.extract7z(filePath, this.getExtractDir(filePath).getAbsolutePath(), new IExtractCallback() {
            @Override
            public void onError(int errorCode, String message) {
                Intrinsics.checkNotNullParameter(message, "message");
            }

            @Override
            public void onSucceed() {
            }
        }, false, true);
    }

    public final String getFileNameWithoutExtension(File file) {
        String fileName = file.getName();
        if (!TextUtils.isEmpty(fileName)) {
            Intrinsics.checkNotNullExpressionValue(fileName, "fileName");
            // Splits at the first dot, so face.v2.7z gives face, and a name that starts with a dot
            // gives an empty string.
            int dotIndex = StringsKt.indexOf(fileName, ".", 0, false);
            // 没有扩展名时直接返回原文件名
            if (dotIndex < 0) {
                return fileName;
            }
            String baseName = fileName.substring(0, dotIndex);
            Intrinsics.checkNotNullExpressionValue(baseName, "this as java.lang.String\u2026ing(startIndex, endIndex)");
            return baseName;
        } else {
            Intrinsics.checkNotNullExpressionValue(fileName, "{\n            fileName\n        }");
            return fileName;
        }
    }

    public final File getExtractDir(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File file = new File(filePath);
        // For /data/res/face01.7z this yields /data/res/face01. A failed mkdirs is not reported.
        File extractDir = new File(file.getParent(), this.getFileNameWithoutExtension(file));
        if (!extractDir.exists()) {
            extractDir.mkdirs();
        }

        return extractDir;
    }

    public final boolean isExtracted(String filePath) {
        Intrinsics.checkNotNullParameter(filePath, "filePath");
        File dir = new File(filePath);
        File showFile = new File(dir, "faceres/face_show.webp");
        File bgFile = new File(dir, "faceres/face_bg.webp");
        File infoFile = new File(dir, "faceres/face_info.json");
        return showFile.exists() && bgFile.exists() && infoFile.exists();
    }

}
