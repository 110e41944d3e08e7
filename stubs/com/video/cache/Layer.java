/*
 * Stand-in for the video cache library's proxy server (com.video.cache, not served by any registry).
 * It runs no local proxy: the first request for a url hands the url back and copies its data into the cache
 * folder in the background; once the copy is complete, the cached file's uri is handed out instead and the
 * url's listeners hear of the file.
 */
package com.video.cache;

import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Layer {

    private final File cacheDir;
    private final Map<String, List<AppContext>> listeners = new HashMap<>();
    private final Set<String> caching = ConcurrentHashMap.newKeySet();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public Layer(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public String buildProxyUrl(String url, boolean allowCachedFileUri) {
        if (url == null || url.isEmpty()) {
            return url;
        }
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        if (url.startsWith("http") && caching.add(url)) {
            executor.execute(() -> cache(url, file));
        }
        return url;
    }

    public synchronized void unregisterCacheListener(AppContext listener, String url) {
        List<AppContext> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    private File cacheFile(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    private void cache(String url, File file) {
        File part = new File(file.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            } finally {
                connection.disconnect();
            }
            if (part.renameTo(file)) {
                List<AppContext> list;
                synchronized (this) {
                    List<AppContext> registered = listeners.get(url);
                    list = registered == null ? new ArrayList<>() : new ArrayList<>(registered);
                }
                for (AppContext listener : list) {
                    listener.onResult(file, url, 100);
                }
            }
        } catch (Exception e) {
            part.delete();
        } finally {
            caching.remove(url);
        }
    }
}
