/*
 * Turns original URLs into proxy URLs through a Layer server and remembers the most recent
 * cacheSize originals in an LruCache. When an original is evicted, a CacheReleaser is launched on
 * IO. It calls releaseCache, which unregisters the shared callback for that URL and, through
 * reflection, closes the object the server returns for it. The reflection handles are resolved
 * once, in the constructor. If any of them is missing, evictions trigger no release at all. The
 * server reports results through the single bitmapCallback, which passes each one on to the weakly
 * held listener stored under that URL.
 */
package com.bramerel.edit.free.wallpaper.cache;

import android.app.Application;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import app.channel.AppInfo;
import app.display.hdr.device.StringDecryptor;
import com.media.proxy.server.provider.FontLoader;
import com.video.cache.AppContext;
import com.video.cache.Layer;

/**
 * 代理缓存管理器：负责生成代理URL，并在LRU缓存淘汰时释放对应的缓存任务。
 */
public final class ProxyCacheManager {
    /**
     * While this is false, every logging branch is skipped.
     */
    public static final boolean StickerHelper = false;
    
    public static final String TAG = StringDecryptor.decrypt(""); 
    
    public final Layer proxyServer;
    
    /**
     * Written only by releaseCache, which sets a URL to false once it has been released.
     */
    public final ConcurrentHashMap<String, Boolean> registeredUrls = new ConcurrentHashMap<>();
    
    /**
     * Maps a URL to its listener through a weak reference, so holding it here does not keep the
     * listener alive.
     */
    public final HashMap<String, WeakReference<AppContext>> listeners;
    
    /**
     * Maps each proxy URL back to the original URL it was built from.
     */
    public HashMap<String, String> urlMap = new HashMap<>();
    
    public Method attemptCount;
    public Class<?> faceFusionResultLive;
    public Method closeMethod;
    
    /**
     * Read only when lruCache is constructed. Field initializers run before the constructor body,
     * so changing this later does not resize the cache.
     */
    public int cacheSize = 5; // LRU缓存大小
    
    public final LruCache<String, Object> lruCache;
    
    public final AppContext bitmapCallback;

    public ProxyCacheManager() {
        // 初始化LruCache
        this.lruCache = new LruCache<String, Object>(cacheSize) {
            @Override
            public void entryRemoved(boolean evicted, String key, Object oldValue, Object newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                // Only real evictions with a non-empty key start a release. A put or remove does
                // not, so re-requesting the same URL releases nothing. With size 5, the sixth
                // distinct URL evicts the least recently used one.
                if (evicted && !(key == null || key.length() == 0)) {
                    Method method = closeMethod;
                    Class<?> classInfo = faceFusionResultLive;
                    Method method2 = attemptCount;
                    // If any reflection lookup failed, the release is skipped, including the
                    // unregister step.
                    if (method != null && classInfo != null && method2 != null) {
                        // The release runs on IO in GlobalScope, so the eviction, which happens
                        // inside lruCache.put, does not block the caller of getProxyUrl.
                        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, new CacheReleaser(ProxyCacheManager.this, key, null));
                    }
                }
            }
        };
        
        // 初始化回调映射
        this.listeners = new HashMap<>();
        
        // 初始化Layer服务
        FontLoader fontLoader = FontLoader.INSTANCE;
        Application context = AppInfo.getContext();
        this.proxyServer = fontLoader.create(context);
        
        // 创建统一的回调处理器
        this.bitmapCallback = new AppContext() {
            @Override
            public void onResult(File result, String paramString, int type) {
                // 根据URL查找并回调
                WeakReference<AppContext> ref = listeners.get(paramString);
                // A result is dropped silently if no listener is stored for the URL or its
                // listener has already been collected.
                if (ref != null) {
                    AppContext listener = ref.get();
                    if (listener != null) {
                        listener.onResult(result, paramString, type);
                    }
                }
            }
        };
        
        // 通过反射获取所需的方法
        try {
            // This method takes a String, and it is made accessible because it may not be public.
            attemptCount = Layer.class.getDeclaredMethod(StringDecryptor.decrypt(""), String.class);
            if (attemptCount != null) {
                attemptCount.setAccessible(true);
            }
            faceFusionResultLive = Class.forName(StringDecryptor.decrypt(""));
            Class<?> cls = faceFusionResultLive;
            // This method takes no arguments and is looked up on the class loaded above.
            closeMethod = cls == null ? null : cls.getDeclaredMethod(StringDecryptor.decrypt(""));
        } catch (Exception e) {
            // 反射失败不影响基础功能
            if (StickerHelper) Log.e(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + e.getMessage());
        }
    }

    /**
     * 获取代理URL
     */
    public String getProxyUrl(String url) {
        // If the server cannot build a proxy URL, the original is used, so callers always receive
        // a usable URL.
        String proxyUrl = this.proxyServer.buildProxyUrl(url, false);
        if (proxyUrl == null) {
            proxyUrl = url;
        }
        getUrlMap().put(proxyUrl, url);
        // The LRU is keyed by the original URL, so asking for the same URL again refreshes its
        // recency.
        lruCache.put(url, proxyUrl);
        if (StickerHelper) {
            Log.e(TAG, StringDecryptor.decrypt("") + url + StringDecryptor.decrypt("") + proxyUrl);
        }
        return proxyUrl;
    }

    /**
     * Synchronized so that releases launched concurrently on IO run one at a time.
     */
    public final synchronized void releaseCache(String url) {
        try {
            // 取消注册（提前取消订阅）
            proxyServer.unregisterCacheListener(bitmapCallback, url);
            
            // 通过反射关闭对应的客户端
            if (attemptCount != null) {
                // Asks the server for the object it holds for this URL, or null if it holds none.
                Object source = attemptCount.invoke(proxyServer, url);
                if (source != null) {
                    Class<?> cls = source.getClass();
                    Class<?> classInfo = faceFusionResultLive;
                    Intrinsics.checkNotNull(classInfo);
                    // Only an exact class match is closed, and subclasses are left open.
                    if (Intrinsics.areEqual(cls, classInfo)) {
                        if (closeMethod != null) {
                            closeMethod.invoke(source);
                        }
                    }
                }
            }
            
            // 标记为已关闭
            registeredUrls.put(url, false);
        } catch (Exception e) {
            // A failed release is swallowed, and the URL is left unmarked in registeredUrls.
            if (StickerHelper) Log.e(TAG, StringDecryptor.decrypt("") + e.getMessage());
        }
    }

    public HashMap<String, String> getUrlMap() {
        return urlMap;
    }
}
