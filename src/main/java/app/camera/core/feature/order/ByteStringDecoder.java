/*
 * Saves an edited cut-out template group to disk and lists saved templates back. saveTemplate
 * picks a per-template folder under the "cut_template" root from getCachePath, writes preview.jpg
 * there, and writes config.json and WEBP layer bitmaps into a "template" subfolder. It then zips
 * that subfolder into template.zip beside it and deletes the subfolder, so a finished folder holds
 * preview.jpg and template.zip. listTemplateItems scans the same root and returns only folders
 * that hold both files. All path helpers return null when storage is unavailable, and each caller
 * stops at that null.
 */
package app.camera.core.feature.order;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import kotlin.io.FilesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.Charsets;

import app.common.core.lib.template.detail.model.base.TemplateInfo;
import app.edit.layer.EditLayer;
import app.edit.layer.StickerItem;
import app.template.list.TemplateGroup;
import app.template.list.TemplateItem;
import app.camera.core.feature.storage.util.StorageUtils;
import app.bitmap.util.BitmapUtils;

/**
 * @title 生成和获取客制模板
 */
public final class ByteStringDecoder {
    /**
     * Single shared instance through which all methods are reached; the recursive helpers and the
     * sticker loops call back through it.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        /**
         * When StorageUtils.useInternalStorage() is false the root is the app's files dir;
         * otherwise it is on external storage, e.g. childDir "cut_template" gives
         * "<filesDir>/cut_template".
         */
        public final String getCachePath(String childDir) {
            if (!StorageUtils.useInternalStorage()) {
                return CameraApp.Companion.getInstance().getFilesDir().getPath() + File.separator + childDir;
            }
            // Only the external-storage path depends on mount state; an unmounted volume yields
            // null and every caller then gives up.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            // From Android Q the app's own external cache dir is used, below it the shared
            // external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                return CameraApp.Companion.getInstance().getExternalCacheDir() + File.separator + childDir;
            }
            return Environment.getExternalStorageDirectory().getPath() + File.separator + childDir;
        }

        /**
         * Returns the absolute path of str, creating it first if needed. It returns null for a
         * null path or whenever external storage is not mounted, even when str points into
         * internal storage.
         */
        public final String ensureDirectory(String str) {
            if (str == null) {
                return null;
            }
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                return null;
            }
            File file = new File(str);
            // mkdirs also creates missing parents, and its result is not checked, so a path is
            // returned even if creation failed.
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getAbsolutePath();
        }

        /**
         * Folder names such as "template-MM-dd HH:mm:ss" have one-second resolution, so two saves
         * within the same second share a folder.
         */
        public final String newTemplateName() {
            return "template-" + currentTimeString();
        }

        @SuppressLint({"SimpleDateFormat"})
        public final String currentTimeString() {
            String format = new SimpleDateFormat("MM-dd HH:mm:ss").format(new Date());
            return format;
        }

        /**
         * Builds "<root>/template_<id>" without creating it; e.g. root "/r/cut_template" and id
         * "42" give "/r/cut_template/template_42". Returns null when the root cannot be ensured.
         */
        public final String findTemplatePath(String templateId) {
            String ensureDirectory = ensureDirectory(getCachePath("cut_template"));
            String concat = ensureDirectory != null ? ensureDirectory + File.separator : null;
            String concat2 = concat != null ? concat + "template" : null;
            if (concat2 == null) {
                return null;
            }
            return concat2 + "_" + templateId;
        }

        /**
         * Returns null when the root path is unavailable or is not an existing directory. Returns
         * an empty list when no subfolder qualifies.
         */
        public final List<TemplateItem> listTemplateItems() {
            String cachePath = getCachePath("cut_template");
            if (cachePath == null) {
                return null;
            }
            File file = new File(cachePath);
            if (!file.exists() || !file.isDirectory()) {
                return null;
            }
            File[] listFiles = file.listFiles();
            List arrayList = new ArrayList();
            if (listFiles != null) {
                for (File file2 : listFiles) {
                    if (file2 != null && file2.isDirectory()) {
                        String str = file2.getAbsolutePath() + File.separator + "preview.jpg";
                        String str2 = file2.getAbsolutePath() + File.separator + "template.zip";
                        // A folder counts only when both preview.jpg and template.zip exist, so a
                        // save interrupted before zipping is never listed.
                        if (new File(str).exists() && new File(str2).exists()) {
                            TemplateItem templateItem = new TemplateItem();
                            String path = file2.getName();
                            // The id is everything after "template_" in the folder name, else
                            // after its first '-'. For "template-MM-dd HH:mm:ss" that is "MM-dd HH:mm:ss".
                            if (path.startsWith("template_")) {
                                templateItem.setTemplateId(path.substring("template_".length()));
                            } else if (path.contains("-")) {
                                String substring = path.substring(path.indexOf("-") + 1);
                                templateItem.setTemplateId(substring);
                            }
                            templateItem.setPreviewPath(str);
                            templateItem.setZipPath(str2);
                            arrayList.add(templateItem);
                        }
                    }
                }
            }
            try {
                // Ordering comes from TemplateItem's own comparison; if sorting throws, the list
                // keeps the order listFiles returned.
                Collections.sort(arrayList);
            } catch (Exception unused) {
            }
            return arrayList;
        }

        /**
         * Pipeline order matters: pick folder, set zipPath, clear old files, create the "template"
         * subfolder, write preview, config and bitmaps, zip, then delete the subfolder. A null
         * group or an unavailable root makes it return without writing anything.
         */
        public final void saveTemplate(TemplateGroup cutTemplateGroup, boolean applyTint) {
            if (cutTemplateGroup == null) {
                return;
            }
            String ensureDirectory = ensureDirectory(getCachePath("cut_template"));
            if (ensureDirectory == null) {
                return;
            }
            boolean useInternalStorage = StorageUtils.useInternalStorage();
            String concat = ensureDirectory + File.separator;
            String ensureDirectory2;
            // Without useInternalStorage the folder is keyed by templateInfo's id, so saving the
            // same template again reuses and clears its folder. With no templateInfo, the current
            // millisecond time is the key. With useInternalStorage each save gets a new
            // timestamped folder.
            if (!useInternalStorage) {
                TemplateInfo templateInfo = cutTemplateGroup.templateInfo;
                ensureDirectory2 = templateInfo == null ? findTemplatePath(String.valueOf(System.currentTimeMillis()))
                        : findTemplatePath(templateInfo.getId());
            } else {
                ensureDirectory2 = ensureDirectory(concat + newTemplateName());
            }
            // zipPath is recorded before any file is written, so it is set even if later writes or
            // zipping fail.
            cutTemplateGroup.zipPath = ensureDirectory2 != null ? ensureDirectory2 + File.separator + "template.zip" : null;
            if (!useInternalStorage) {
                // Clear the files left over from an earlier save of the same template
                File[] listFiles = new File(ensureDirectory2 == null ? "" : ensureDirectory2).listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (file2 != null) {
                            file2.delete();
                        }
                    }
                }
            }
            // This mkdirs call must run before writing the preview: findTemplatePath does not
            // create ensureDirectory2, and making its "template" child creates it too.
            String str = ensureDirectory(ensureDirectory2 + File.separator + "template");
            writeBitmap(ensureDirectory2, cutTemplateGroup.preview, "preview.jpg", Bitmap.CompressFormat.JPEG);
            writeConfig(str, "config.json", cutTemplateGroup.config);
            EditLayer editLayer = cutTemplateGroup.editLayer;
            // Bitmaps are stored under their layer or sticker name with no extension, in WEBP at
            // quality 80; a null bitmap or name is skipped by writeBitmap.
            saveBitmapWithDefaults(this, str, editLayer == null ? null : editLayer.bitmap, cutTemplateGroup.editLayer == null ? null : cutTemplateGroup.editLayer.name, null, 8, null);
            EditLayer editLayer2 = cutTemplateGroup.editLayer;
            if (editLayer2 != null) {
                Iterable<StickerItem> stickers = editLayer2.stickers;
                if (stickers != null) {
                    // Items sharing a name overwrite each other, since writeBitmap deletes an
                    // existing file of that name first.
                    for (StickerItem stickerItem : stickers) {
                        saveBitmapWithDefaults(ByteStringDecoder.Companion, str, stickerItem == null ? null : stickerItem.bitmap, stickerItem == null ? null : stickerItem.name, null, 8, null);
                    }
                }
            }
            Iterable<StickerItem> items = cutTemplateGroup.items;
            if (items != null) {
                for (StickerItem stickerItem2 : items) {
                    Iterable<StickerItem> list = stickerItem2.masks;
                    if (list != null) {
                        for (StickerItem stickerItem3 : list) {
                            saveBitmapWithDefaults(ByteStringDecoder.Companion, str, stickerItem3 == null ? null : stickerItem3.bitmap, stickerItem3 == null ? null : stickerItem3.name, null, 8, null);
                        }
                    }
                    // Sticker type 1 (the cut-out foreground) with applyTint saves a copy tinted with R.color.jp in place of
                    // the plain bitmap.
                    if (applyTint && stickerItem2.sticker != null
                            && StickerItem.stickerTypeToInt(stickerItem2.sticker.getLayer()) == 1) {
                        int color = ContextCompat.getColor(CameraApp.Companion.getInstance(), R.color.jp);
                        saveBitmapWithDefaults(ByteStringDecoder.Companion, str, BitmapUtils.tintBitmap(stickerItem2 == null ? null : stickerItem2.bitmap, color), stickerItem2 == null ? null : stickerItem2.name, null, 8, null);
                    } else {
                        saveBitmapWithDefaults(ByteStringDecoder.Companion, str, stickerItem2 == null ? null : stickerItem2.bitmap, stickerItem2 == null ? null : stickerItem2.name, null, 8, null);
                    }
                }
            }
            // Produces "<folder>/template.zip" from the "template" subfolder, then removes the
            // subfolder itself (dir true), leaving only preview.jpg and the zip.
            zipDirectory(str, ensureDirectory2 + File.separator + "template");
            deleteDir(str, true);
        }

        /**
         * Bit 8 of i replaces compressFormat with WEBP; every call here passes 8 with a null
         * format, so all layer bitmaps become WEBP. obj is ignored.
         */
        public static void saveBitmapWithDefaults(Companion companion, String str, Bitmap bitmap, String str2, Bitmap.CompressFormat compressFormat, int i, Object obj) {
            companion.writeBitmap(str, bitmap, str2, (i & 8) != 0 ? Bitmap.CompressFormat.WEBP : compressFormat);
        }

        /**
         * Writes bitmap to str/str2 in the given format, replacing any existing file. Any null
         * argument is a silent no-op, and I/O errors are only printed.
         */
        public final void writeBitmap(String str, Bitmap bitmap, String str2, Bitmap.CompressFormat compressFormat) {
            if (str == null || str2 == null || bitmap == null) {
                return;
            }
            File file = new File(str + File.separator + str2);
            if (file.exists()) {
                file.delete();
            }
            try {
                FileOutputStream fileOutputStream = new FileOutputStream(file);
                try {
                    // The stream is flushed only when compress reports success, but it is closed
                    // either way.
                    if (bitmap.compress(compressFormat, 80, fileOutputStream)) {
                        fileOutputStream.flush();
                    }
                } finally {
                    fileOutputStream.close();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e2) {
                e2.printStackTrace();
            }
        }

        /**
         * Writes str3 as UTF-8 text to str/str2; a missing file is created first, and nothing is
         * written if createNewFile returns false or throws.
         */
        public final void writeConfig(String str, String str2, String str3) {
            if (str == null || str2 == null || str3 == null) {
                return;
            }
            File file = new File(str + File.separator + str2);
            if (!file.exists()) {
                try {
                    if (file.createNewFile()) {
                        FilesKt.writeText(file, str3, Charsets.UTF_8);
                    }
                } catch (IOException unused) {
                }
            } else {
                FilesKt.writeText(file, str3, Charsets.UTF_8);
            }
        }

        /**
         * Zips directory str into str2 + ".zip"; e.g. str "/f/template" and str2 "/f/template"
         * write "/f/template.zip".
         */
        public final void zipDirectory(String str, String str2) {
            if (str == null || str2 == null) {
                return;
            }
            try {
                ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(new File(str2 + ".zip")));
                try {
                File file = new File(str);
                String parent = file.getParent();
                String str3 = null;
                if (parent != null) {
                    str3 = parent + File.separator;
                }
                // The prefix is the parent path plus separator and the name is the folder's own
                // name, so addToZip can rebuild the full path as prefix + name.
                addToZip(str3, file.getName(), zipOutputStream);
                zipOutputStream.finish();
                } finally {
                    zipOutputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Entry names are only the current name, not a path: for "/f/" + "template" holding
         * config.json, the recursion adds an entry "config.json" at the zip's root, not
         * "template/config.json". Only an empty directory gets a "name/" entry.
         */
        public final void addToZip(String str, String str2, ZipOutputStream zipOutputStream) {
            if (zipOutputStream == null || str == null || str2 == null) {
                return;
            }
            try {
                File file = new File(str + str2);
                if (file.isFile()) {
                    ZipEntry zipEntry = new ZipEntry(str2);
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        zipOutputStream.putNextEntry(zipEntry);
                        byte[] bArr = new byte[2048];
                        // Copies in 2048-byte chunks until read returns -1.
                        for (int read = fileInputStream.read(bArr); read != -1; read = fileInputStream.read(bArr)) {
                            zipOutputStream.write(bArr, 0, read);
                        }
                        zipOutputStream.closeEntry();
                    } finally {
                        fileInputStream.close();
                    }
                } else {
                    String[] list = file.list();
                    // A missing or empty directory still gets its own entry
                    if (list == null || list.length == 0) {
                        zipOutputStream.putNextEntry(new ZipEntry(str2 + File.separator));
                        zipOutputStream.closeEntry();
                    }
                    if (list != null) {
                        for (String name : list) {
                            // Each child is added with this directory's full path as the new
                            // prefix.
                            ByteStringDecoder.Companion.addToZip(str + str2 + File.separator, name, zipOutputStream);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Deletes str's contents depth-first; children are always removed with dir true. With dir
         * false the emptied directory itself is kept, with dir true it is removed too. An empty or
         * null path does nothing.
         */
        public final void deleteDir(String str, boolean dir) {
            if (TextUtils.isEmpty(str)) {
                return;
            }
            try {
                File file = new File(str == null ? "" : str);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    if (files != null) {
                        for (File file2 : files) {
                            Companion companion = ByteStringDecoder.Companion;
                            String absolutePath = file2 == null ? null : file2.getAbsolutePath();
                            // A null child becomes "", which the isEmpty check at the top turns
                            // into a no-op.
                            if (absolutePath == null) {
                                absolutePath = "";
                            }
                            companion.deleteDir(absolutePath, true);
                        }
                    }
                }
                if (dir) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        File[] listFiles = file.listFiles();
                        // The directory is removed only if everything inside was deleted; a
                        // leftover file keeps it in place.
                        if (listFiles == null || listFiles.length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Extra constructor taking an unused marker; it just delegates to the no-argument one and
         * is how the static field is created.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
