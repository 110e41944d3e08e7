/*
 * Keeps one process-wide, two-level pool of adapter instances so that a factory can reuse adapters
 * it has already built. release files an instance under the factory's runtime class and then under
 * the article's key, creating the inner map and a 16-slot pool on first use. acquire follows the
 * same path and returns a loaded instance, or resets an unloaded one and builds a fresh one
 * through create. Both methods lock on the shared map from PoolHolder, which is built lazily on
 * first access.
 */
package app.cache.loader;

import androidx.core.util.Pools;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
import kotlin.Lazy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import app.ads.loader.core.AdAdapter;
import app.ads.loader.core.BaseArticle;
import app.ads.loader.core.ResponseLoader;

import app.display.hdr.device.StringDecryptor;

/**
 *
 * 池化工厂接口
 *
 * @param <C> Config type the factory handles.
 * @param <T> Base type of created elements.
 */
public interface PoolFactory<C extends BaseArticle, T extends AdAdapter<?, C>> extends ResponseLoader<C, T> {

    /** 工厂持有器 */
    PoolHolder holder = PoolHolder.INSTANCE;

    /**
     * 创建符合条件的loader
     */
    T create(C article);

    /**
     * 池化工具类
     */
    final class PoolUtil {

        /**
         * 获取已缓冲的loader，没有则返回 null；未加载完成的重置后重新创建
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>> T acquire(PoolFactory<C, T> holdAbleList, C article) {
            // Rejects a null factory or article before the lock is taken or any pool state is
            // read.
            Intrinsics.checkNotNullParameter(holdAbleList, StringDecryptor.decode(""));
            Intrinsics.checkNotNullParameter(article, StringDecryptor.decode(""));
            T simplePool = null;
            // Locking on the shared map object makes every acquire and release run one at a time,
            // across all factories; the first call also triggers the lazy creation of that map.
            synchronized (PoolHolder.poolsOf(PoolFactory.holder)) {
                Class config = classOf(holdAbleList);
                Object configKey = keyOf(holdAbleList, article);
                // If there is no entry for this factory class, or none for this key, acquire stays
                // null and the method returns null without calling create.
                Map cacheItem = (Map) PoolHolder.poolsOf(PoolFactory.holder).get(config);
                Pools.SimplePool cacheBean = null;
                if (cacheItem != null) {
                    cacheBean = (Pools.SimplePool) cacheItem.get(configKey);
                }
                T acquire = null;
                if (cacheBean != null) {
                    // SimplePool.acquire returns null on an empty pool, so a drained pool also
                    // ends in a null result.
                    acquire = (T) cacheBean.acquire();
                }
                if (acquire != null) {
                    // A pooled adapter that has finished loading is returned as it is; an unloaded
                    // one is reset and replaced by create(article), and the reset instance is not
                    // put back into the pool.
                    if (acquire.isLoaded()) {
                        simplePool = acquire;
                    } else {
                        acquire.reset();
                        simplePool = holdAbleList.create(article);
                    }
                }
            }
            // A null result tells the caller to build its own adapter, because create is only
            // called here when a pooled instance was found.
            return simplePool;
        }

        /**
         * 缓冲loader
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>> void release(PoolFactory<C, T> holdAbleList, C article, T releasedItem) {
            Intrinsics.checkNotNullParameter(holdAbleList, StringDecryptor.decode(""));
            Intrinsics.checkNotNullParameter(article, StringDecryptor.decode(""));
            Intrinsics.checkNotNullParameter(releasedItem, StringDecryptor.decode(""));
            synchronized (PoolHolder.poolsOf(PoolFactory.holder)) {
                Class config = classOf(holdAbleList);
                // The lock is the same as in acquire, so a release cannot interleave with a
                // lookup.
                Map pool = PoolHolder.poolsOf(PoolFactory.holder);
                Object cacheItem = pool.get(config);
                if (cacheItem == null) {
                    // The first-level map is created on the first release for a factory class and
                    // stored under that class.
                    cacheItem = new LinkedHashMap();
                    pool.put(config, cacheItem);
                }

                Map cacheBean = (Map) cacheItem;
                Object configKey = keyOf(holdAbleList, article);
                Object item = cacheBean.get(configKey);
                if (item == null) {
                    // Each key's pool holds at most 16 instances; SimplePool.release throws
                    // IllegalStateException if the same instance is already pooled, and returns
                    // false, dropping it, when the pool is full.
                    item = new Pools.SimplePool(16);
                    cacheBean.put(configKey, item);
                }

                ((Pools.SimplePool) item).release(releasedItem);
            }
        }

        /**
         * 工厂类，作为池的一级 key
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>> Class<? extends ResponseLoader<C, T>> classOf(PoolFactory<C, T> holdAbleList) {
            // Uses the runtime class, so all instances of one factory class share a pool, while
            // each subclass gets its own.
            return (Class<? extends ResponseLoader<C, T>>) holdAbleList.getClass();
        }

        /**
         * config key 池化使用 key值获取
         */
        public static <C extends BaseArticle, T extends AdAdapter<?, C>> Object keyOf(PoolFactory<C, T> holdAbleList, C article) {
            // The factory argument is ignored here; articles whose getKey() values are equal share
            // one inner pool.
            return article.getKey();
        }
    }

    /**
     * 对象池持有者
     */
    final class PoolHolder {

        /** POOLS 单例 */
        public static final PoolHolder INSTANCE;
        /** POOL 存储 */
        public static final Lazy<Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Pools.SimplePool<AdAdapter<?, ?>>>>> pools;

        /** POOL 存储 获取 */
        public final Map<Class<? extends ResponseLoader<?, ?>>, Map<Object, Pools.SimplePool<AdAdapter<?, ?>>>> getPools() {
            // The first call runs PoolHolder$1 to build the empty map, and every later call
            // returns that same map.
            return pools.getValue();
        }

        /**
         * init类
         */
        static {
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PoolHolder.class), StringDecryptor.decode(""), StringDecryptor.decode("")));
            INSTANCE = new PoolHolder();
            // The single-argument lazy uses synchronized initialisation, so concurrent first calls
            // still get one map.
            pools = LazyKt.lazy(PoolHolder$1.INSTANCE);
        }

        /** POOL 存储 getter */
        public static final Map poolsOf(PoolHolder poolHolder) {
            return poolHolder.getPools();
        }
    }
}
