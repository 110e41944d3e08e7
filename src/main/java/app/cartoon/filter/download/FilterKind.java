package app.cartoon.filter.download;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import app.cartoon.photo.editor.filter.download.gpu.ImageLoader2;
import app.common.base.util.host.HostConfig;
import app.editor.gpu.render.core.filter.PresetFilter;
import app.download.service.DownloadTask;
import app.download.task.DownloadTaskListener;
import app.net.http.ApiException;
import app.net.http.QueryKt;

/**
 * The filter store. The filters known without a download, and the filter groups the server lists
 * (API filter/group/list: {"list":[{"name":..,"filters":[filter, ...]}]}, each filter as
 * Filter(JSONObject) reads it); a filter's files (its config and icon) are downloaded from its
 * zipUrl on first use.
 *
 * The filters known without a download. The first is the original (no filter): pages compare
 * against it to tell "no filter" apart, and fall back to it when nothing is chosen. One shared
 * instance, reachable under the names its callers use.
 */
public final class FilterKind {
    public static final FilterKind INSTANCE = new FilterKind();
    public static final FilterKind instance = INSTANCE;
    public static final FilterKind Companion = INSTANCE;
    public static final FilterKind NONE = INSTANCE;
    public static final FilterKind DEFAULT = INSTANCE;

    /** The API the filter groups are asked from, under the app's host. */
    public static final String GROUPS_PATH = "api/filter/group/list";

    private final Filter original;
    private final List<Filter> filters = new ArrayList<>();
    /** The server's filter groups by name, in the server's order; empty until loaded. */
    private final Map<String, AdConfig2> groups = new LinkedHashMap<>();
    /** Downloaded filters' folders by filter id. */
    private final Map<Integer, File> downloads = new HashMap<>();
    private Filter current;

    private FilterKind() {
        original = new Filter();
        original.id = 0;
        original.name = "original";
        original.shortcut = "original";
        original.percent = 1f;
        original.enabled = true;
        filters.add(original);
    }

    /** The original (no filter). */
    public Filter getOriginalFilter() {
        return original;
    }

    public Filter getFilter() {
        return original;
    }

    public Filter getValue() {
        return original;
    }

    public Filter getId() {
        return original;
    }

    public Filter toFilter() {
        return original;
    }

    public Filter defaultFilter() {
        return original;
    }

    /** The known filter with this id, or null. */
    public Filter find(int id) {
        for (Filter filter : filters) {
            if (filter.id == id) {
                return filter;
            }
        }
        return null;
    }

    /** The known filter with this name or shortcut, or null. */
    public Filter fromKey(String key) {
        if (key == null) {
            return null;
        }
        for (Filter filter : filters) {
            if (key.equals(filter.name) || key.equals(filter.shortcut)) {
                return filter;
            }
        }
        return null;
    }

    /**
     * The filter groups, asked from the server the first time (or again when reload is set).
     * A failed request throws ApiException and leaves the groups held so far.
     */
    public Map<String, AdConfig2> collectGroups(boolean reload) throws ApiException {
        synchronized (groups) {
            if (!groups.isEmpty() && !reload) {
                return new LinkedHashMap<>(groups);
            }
        }
        Map<String, AdConfig2> loaded = QueryKt.query(HostConfig.getHost() + GROUPS_PATH,
                json -> kotlin.Unit.INSTANCE, FilterKind::parseGroups);
        if (loaded == null) {
            throw new ApiException("filter groups not loaded");
        }
        synchronized (groups) {
            groups.clear();
            groups.putAll(loaded);
            filters.clear();
            filters.add(original);
            for (AdConfig2 group : loaded.values()) {
                filters.addAll(group.getFilters());
            }
            return new LinkedHashMap<>(groups);
        }
    }

    /** The groups of an answer's data, each filter read by Filter(JSONObject, index, group). */
    public static Map<String, AdConfig2> parseGroups(Object data) {
        if (!(data instanceof JSONObject)) {
            return null;
        }
        JSONArray list = ((JSONObject) data).optJSONArray("list");
        if (list == null) {
            return null;
        }
        Map<String, AdConfig2> result = new LinkedHashMap<>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item == null) {
                continue;
            }
            AdConfig2 group = new AdConfig2(item.optString("name"));
            JSONArray items = item.optJSONArray("filters");
            for (int j = 0; items != null && j < items.length(); j++) {
                group.getFilters().add(new Filter(items.optJSONObject(j), j, group.getName()));
            }
            result.put(group.getName(), group);
        }
        return result;
    }

    /** The loaded groups by name; empty before the first load. */
    public Map<String, AdConfig2> getFilters() {
        synchronized (groups) {
            return new LinkedHashMap<>(groups);
        }
    }

    /**
     * The filters by group for a filter panel, "Original" (the original alone) first, then the
     * server's groups; the groups are loaded first when none are held. Every panel type gets the
     * same groups.
     */
    public Map<String, List<Filter>> getGroups(int type) throws ApiException {
        Map<String, List<Filter>> result = new LinkedHashMap<>();
        List<Filter> base = new ArrayList<>();
        base.add(original);
        result.put("Original", base);
        for (AdConfig2 group : collectGroups(false).values()) {
            result.put(group.getName(), new ArrayList<>(group.getFilters()));
        }
        return result;
    }

    /** Groups added to the store's own ones on the panels that merge them; the store holds none. */
    public Map<String, List<Filter>> getExtraGroups() {
        return new LinkedHashMap<>();
    }

    /** The known filter with this id, or null. */
    public Filter getStickerById(int id) {
        synchronized (groups) {
            return find(id);
        }
    }

    public Filter getCurrent() {
        return current;
    }

    public void setCurrent(Filter filter) {
        current = filter;
    }

    /** The folder of the filter's finished download, or null when it has none. */
    public File getCachedDownload(Filter filter) {
        File dir = downloads.get(filter.id);
        return dir != null && dir.exists() ? dir : null;
    }

    /** Forgets the download of the filter with this id, so its state is taken afresh. */
    public void dirty(int id) {
        downloads.remove(id);
    }

    public void resetDownloading(Filter filter) {
        filter.progress = 0;
    }

    /**
     * Downloads the filter's zip into the app's filter folder, unpacks it (its colour table, *.cube,
     * becomes the filter's onLineFilterPath) and hands the listener its config (*.cff) and icon
     * (the first image) through process; progress and errors go to
     * the listener as the downloader reports them, and onComplete follows the end of a download.
     */
    public void startDownload(Context context, Filter filter, BaseDownloadListener listener) {
        listener.setFilter(filter);
        final File dir = new File(context.getFilesDir(), "filters/" + filter.id);
        dir.mkdirs();
        final File zip = new File(dir, filter.id + ".zip");
        new FilterDownloader(context).download(filter.zipUrl, zip.getAbsolutePath(), new DownloadTaskListener() {
            @Override
            public void onStart(DownloadTask task) {
                listener.onStart(task);
            }

            @Override
            public void onProgress(int progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onSuccess(DownloadTask task) {
                File config = null;
                File icon = null;
                try (ZipFile zipFile = new ZipFile(zip)) {
                    for (ZipEntry entry : java.util.Collections.list(zipFile.entries())) {
                        if (entry.isDirectory()) {
                            continue;
                        }
                        File out = new File(dir, new File(entry.getName()).getName());
                        try (InputStream in = zipFile.getInputStream(entry);
                             OutputStream os = new FileOutputStream(out)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            while ((n = in.read(buffer)) > 0) {
                                os.write(buffer, 0, n);
                            }
                        }
                        String name = out.getName().toLowerCase();
                        if (name.endsWith(".cff")) {
                            config = out;
                        } else if (name.endsWith(".cube")) {
                            filter.onLineFilterPath = out.getAbsolutePath();
                        } else if (icon == null && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".webp"))) {
                            icon = out;
                        }
                    }
                } catch (Exception e) {
                    listener.onError(task);
                    listener.onComplete(task);
                    return;
                }
                downloads.put(filter.id, dir);
                listener.onSuccess(task);
                listener.process(config == null ? new File(dir, "missing.cff") : config,
                        icon == null ? new File(dir, "missing.png") : icon);
                listener.onComplete(task);
            }

            @Override
            public void onError(DownloadTask task) {
                listener.onError(task);
                listener.onComplete(task);
            }
        });
    }

    /**
     * The photo filter that draws a filter at its strength: its colour table mixed in by the
     * filter's percent; null for the original (no filter).
     */
    public ImageLoader2 create(Context context, Filter filter) {
        if (filter == null || filter == original || filter.id == original.id) {
            return null;
        }
        ImageFilter imageFilter = new ImageFilter(context, filter);
        imageFilter.setPercent(filter.percent);
        return imageFilter;
    }

    /**
     * The preview renderer of a filter: its colour table (read from the filter's table file) for
     * rendering off the UI thread; null for the original or a filter without a readable table.
     */
    public app.cartoon.filter.engine.core.download.StringUtils createRenderer(Context context, Filter filter) {
        if (filter == null || filter == original || filter.id == original.id || filter.onLineFilterPath == null) {
            return null;
        }
        try {
            return new app.cartoon.filter.engine.core.download.StringUtils(LutReader.read(new File(filter.onLineFilterPath)));
        } catch (IOException e) {
            return null;
        }
    }

    /** The known filter with this id as a preset filter; null for the original or an unknown id. */
    public PresetFilter getFor(Context context, int id) {
        ImageLoader2 filter = create(context, find(id));
        return filter == null ? null : new PresetFilter(filter);
    }

    /** The filter with the id, or null. */
    public Filter fromKey(int id) {
        for (Filter filter : filters) {
            if (filter.id == id) {
                return filter;
            }
        }
        return null;
    }
}
