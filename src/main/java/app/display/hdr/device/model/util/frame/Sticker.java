package app.display.hdr.device.model.util.frame;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.cartoon.filter.download.FilterDownloader;
import app.display.hdr.device.config.AppConfig;
import app.display.hdr.device.exception.LoadException;
import app.download.service.DownloadTask;
import app.download.task.DownloadTaskListener;
import app.net.http.QueryKt;
import app.studio.template.editor.feature.frame.model.PhotoFrame;
import kotlin.io.ByteStreamsKt;

/**
 * The frame store. The frame groups the server lists (API frame/group/list under the frame host:
 * {"list":[{"id":..,"name":..,"frames":[frame, ...]}]}, each frame as PhotoFrame(JSONObject) reads
 * it), after the "Original" group that holds only "no frame" (1500000); a frame's zip (its
 * config.json and its picture) is unpacked on first use into the frame's own folder.
 */
public final class Sticker {

    public static final String GROUPS_PATH = "api/frame/group/list";
    public static final String ORIGINAL = "Original";
    public static final int NO_FRAME = 1500000;
    public static final String CONFIG_FILE = "config.json";
    public static final String FRAME_FILE = "frame";

    /** The group names of the last loaded frames, in the server's order, "Original" first. */
    public static final List<String> names = new ArrayList<>();

    /** The frames by group; a failed request throws LoadException. */
    public static Map<String, List<PhotoFrame>> loadFrameMap() throws LoadException {
        Map<String, List<PhotoFrame>> loaded = QueryKt.query(AppConfig.getFrameHost() + GROUPS_PATH,
                json -> kotlin.Unit.INSTANCE, Sticker::parseGroups);
        if (loaded == null) {
            throw new LoadException("frame groups not loaded");
        }
        synchronized (names) {
            names.clear();
            names.addAll(loaded.keySet());
        }
        return loaded;
    }

    public static List<String> groupNames() {
        synchronized (names) {
            return new ArrayList<>(names);
        }
    }

    /** The groups of an answer's data, "Original" first. */
    public static Map<String, List<PhotoFrame>> parseGroups(Object data) {
        if (!(data instanceof JSONObject)) {
            return null;
        }
        JSONArray list = ((JSONObject) data).optJSONArray("list");
        if (list == null) {
            return null;
        }
        Map<String, List<PhotoFrame>> result = new LinkedHashMap<>();
        List<PhotoFrame> original = new ArrayList<>();
        original.add(new PhotoFrame(0, ORIGINAL, NO_FRAME, ORIGINAL));
        result.put(ORIGINAL, original);
        for (int i = 0; i < list.length(); i++) {
            JSONObject group = list.optJSONObject(i);
            if (group == null) {
                continue;
            }
            List<PhotoFrame> frames = new ArrayList<>();
            JSONArray items = group.optJSONArray("frames");
            for (int j = 0; items != null && j < items.length(); j++) {
                frames.add(new PhotoFrame(items.optJSONObject(j), group.optInt("id"), group.optString("name")));
            }
            result.put(group.optString("name"), frames);
        }
        return result;
    }

    /** The frame kinds this version draws: a border cut into corners and edge tiles (0) or tiled (1). */
    public static boolean isSupportedType(int type) {
        return type == 0 || type == 1;
    }

    /** The folder that holds a frame's files, from its picture's path. */
    public static File folderOf(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? new File(path) : parent;
    }

    /**
     * Downloads the frame's zip next to its files and unpacks it there: config.json as it is, its
     * picture as the frame's file; the callback hears the download and then gets the two files.
     */
    public static void download(Context context, final PhotoFrame frame, final DownloadCallback callback) {
        callback.setFrame(frame);
        String url = frame.getFrameZipUrl() == null ? "" : frame.getFrameZipUrl();
        final File dir = new File(app.studio.template.editor.feature.frame.model.Sticker.Companion.getUnzipDir(url));
        dir.mkdirs();
        final File zip = new File(dir, "frame.zip");
        new FilterDownloader(context).download(url, zip.getAbsolutePath(), new DownloadTaskListener() {
            @Override
            public void onStart(DownloadTask task) {
                callback.onStart(task);
            }

            @Override
            public void onProgress(int progress) {
                callback.onProgress(progress);
            }

            @Override
            public void onSuccess(DownloadTask task) {
                try (ZipFile zipFile = new ZipFile(zip)) {
                    for (ZipEntry entry : Collections.list(zipFile.entries())) {
                        if (entry.isDirectory()) {
                            continue;
                        }
                        String name = new File(entry.getName()).getName();
                        File out = new File(dir, CONFIG_FILE.equals(name) ? CONFIG_FILE : FRAME_FILE);
                        try (InputStream in = zipFile.getInputStream(entry);
                             OutputStream os = new FileOutputStream(out)) {
                            ByteStreamsKt.copyTo(in, os, 8192);
                        }
                    }
                } catch (Exception e) {
                    callback.onFailure();
                    return;
                }
                zip.delete();
                frame.setFrameFilePath(new File(dir, FRAME_FILE).getAbsolutePath());
                callback.onSuccess(task);
                callback.onFilesReady(zip, dir);
            }

            @Override
            public void onError(DownloadTask task) {
                callback.onError(task);
            }
        });
    }
}
