/*
 * Loads promotion lists by banner type from a remote query, filters them, and stores them per type
 * in a shared SparseArray that the getters read. The raw response is also saved to a file cache.
 * tryLoadPromotionData hands off to the synchronized loadPromotionsByTypes, which reads the file
 * cache first and queries the network only when shouldRefresh and the stored timestamp allow it.
 * forceLoadPromotions takes the same lock, reuses the last requested types and always queries. The
 * isLoading flag stops overlapping fetches, except when the forced path bypasses it.
 */
package app.promotion.model2

import android.content.Context
import android.util.SparseArray
import org.json.JSONArray
import app.camera.order.MediaFiles
import app.net.http.query
import app.channel.AppInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 广告数据加载工具类
 *
 * 主要功能：
 * 1. 异步加载和管理推广活动数据
 * 2. 实现缓存机制
 * 3. 支持按类型加载和缓存不同推广活动
 * 4. 提供回调接口处理加载完成事件
 */
object EventTracker {
    /**
     * Callbacks are posted to this scope so they run on the main dispatcher.
     */
    private val scope = MainScope()

    // 存储不同类型推广活动的映射表
    private val promotionMap: SparseArray<List<AdData>> = SparseArray()

    // 标记是否正在加载数据
    private var isLoading = false

    // 回调接口，用于数据加载完成后的处理
    interface Callback2 {
        fun onComplete()
    }

    // 存储缓存的推广活动类型列表
    private val cachedTypes: ArrayList<Int> = ArrayList()

    // 尝试加载推广数据
    fun tryLoadPromotionData(context: Context, callback: Callback2? = null): Unit {
        GlobalScope.launch(Dispatchers.IO) {
            // Order matters: the types joined with "_" form the cache key, here
            // "0_3_4_5_6_7_8_9_10_12_11cache_key_all".
            val list = arrayListOf(
                0, 3, 4,
                5, 6, 7,
                8, 9, 10,
                12, 11
            )

            // Wraps the caller's callback so onComplete is posted to the main scope; a null
            // callback stays null.
            val mainCallback = callback?.let { cb ->
                object : Callback2 {
                    override fun onComplete() {
                        scope.launch { cb.onComplete() }
                    }
                }
            }
            loadPromotionsByTypes(context, list, mainCallback)
        }
    }

    fun forceLoadPromotions(context: Context, callback: ((Boolean) -> Unit)?): Unit {
        scope.launch(Dispatchers.IO) {
            val loadSuccess = withContext(Dispatchers.Default) {
                // Locks the EventTracker object, the same monitor that @Synchronized uses on
                // loadPromotionsByTypes, so the two never run at once.
                synchronized(EventTracker) {
                try {
                    // Falls back to the default type list when loadPromotionsByTypes has not
                    // recorded any types yet.
                    if (cachedTypes.isEmpty()) {
                        cachedTypes.add(0)
                        cachedTypes.add(3)
                        cachedTypes.add(4)
                        cachedTypes.add(5)
                        cachedTypes.add(6)
                        cachedTypes.add(7)
                        cachedTypes.add(8)
                        cachedTypes.add(9)
                        cachedTypes.add(10)
                        cachedTypes.add(12)
                        cachedTypes.add(11)
                    }
                    // isLoading = true skips the in-flight check in fetchPromotions, so this runs
                    // even while another fetch holds the flag.
                    fetchPromotions(context, cachedTypes, false, true)
                    // True means only that fetchPromotions returned without throwing.
                    true // 操作成功
                } catch (e: Exception) {
                    false // 操作失败
                }
                }
            }
            // Runs on an IO thread, not the main thread.
            callback?.invoke(loadSuccess)
        }

    }

    // 根据类型获取推广活动列表
    fun getPromotionsByType(type: Int): List<AdData> {
        return try {
            // Returns the default empty list when the type has no entry.
            promotionMap.get(type, emptyList())
        } catch (e: Exception) {
            emptyList()
        }
    }

    // 根据类型获取推广活动列表
    fun loadPromotionsForType(context: Context, type: Int): List<AdData> {
        val list = arrayListOf<Int?>(type)
        var result: List<AdData>? = null
        try {
            // The handler parses into the shared map, so this call also replaces the stored list
            // for this type.
            result = query(
                ImageLoader2.database,
                { param ->
                    param.put(

                        "bannerTypeList",
                        JSONArray(
                            "[" +
                                    list.joinToString() +
                                    "]"
                        )
                    )
                },
                {
                    parsePromotions(it)
                    // Gives an empty list if nothing was stored, or if the requested type is
                    // absent from the map.
                    if (promotionMap.size() == 0) {
                        emptyList()
                    } else {
                        getPromotionsByType(type)
                    }
                },
            )
        } catch (e: Exception) {
        }
        // A null result, an empty result or a swallowed exception all produce an empty list.
        val adList: List<AdData> =
            if (result.isNullOrEmpty()) emptyList() else result as List<AdData>
        return adList

    }

    // 判断是否需要刷新数据
    private fun shouldRefresh(minutes: Long, threshold: Int): Boolean {
        // Above the channel limit, a refresh is allowed once per new channel id and time is
        // ignored. Otherwise it depends on elapsed minutes, e.g. 30 minutes with a threshold of 20
        // gives true.
        return if (AppInfo.channelId > AppInfo.channelLimit) {
            if (BaseFragment.lastChannelId == AppInfo.channelId) {
                false
            } else {
                BaseFragment.lastChannelId = AppInfo.channelId
                true
            }
        } else {
            minutes >= threshold
        }
    }

    // 解析推广活动数据，按 bannerType 存入映射表
    private fun parsePromotions(obj: Any?) {
        // Any non-array input leaves the map unchanged.
        if (obj !is JSONArray) {
            return
        }

        try {
            // When skipFilter is set, the featureTag prefix filter below is turned off.
            val skip = if (AppInfo.skipFilter) 1 else 0
            for (i in 0 until obj.length()) {
                val group = obj.optJSONObject(i) ?: continue

                val groupList = group.optJSONArray("list") ?: continue

                // A group with no bannerType is stored under 0.
                val bannerType = group.optInt("bannerType")
                val arrayList = ArrayList<AdData>()

                for (j in 0 until groupList.length()) {
                    val jsonObject = groupList.optJSONObject(j) ?: continue
                    val adData = AdData(jsonObject)
                    if (adData.isValid()) {
                        if (skip == 0) {
                            // A null featureTag passes, because the comparison with true then
                            // fails.
                            if (adData.featureTag?.startsWith("grow_old") != true) {
                                if (adData.featureTag?.startsWith("function_play") != true) {
                                    if (adData.featureTag?.startsWith("music_album") != true) {
                                        arrayList.add(adData)
                                    }
                                }
                            }
                        } else {
                            arrayList.add(adData)
                        }
                    }
                }

                // Replaces the whole list for this type; types missing from the response keep
                // their earlier lists.
                promotionMap.put(bannerType, arrayList)
            }
        } catch (e: Exception) {
        }
    }

    private fun fetchPromotions(
        context: Context, typeList: List<Int>, isCache: Boolean = false, isLoading: Boolean = false,
        callback: Callback2? = null
    ) {
        if (isCache) {
            val string = MediaFiles.readFile(context, "promotion_cache_file.json", 10485760L)
            val cached = if (string != null && !string.isBlank()) {
                try { JSONArray(string) } catch (e: Exception) { null }
            } else null
            // On a cache hit, the map is filled, the flag is cleared and the callback fires, with
            // no network call.
            if (cached != null) {
                parsePromotions(cached)
                this.isLoading = false
                callback?.onComplete()
                return
            }
        }
        // When the caller passes false, the shared flag is checked and then claimed; true bypasses
        // it.
        if (!isLoading) {
            if (this.isLoading) {
                return
            }
            this.isLoading = true
        }
        try {
            query(
                ImageLoader2.database,
                { param ->
                    param.put(

                        "bannerTypeList", JSONArray(
                            "[" +
                                    typeList.joinToString() +
                                    "]"
                        )
                    )
                },
                {
                    parsePromotions(it)
                    // The file is written, the timestamp set and the callback fired only if the
                    // map holds something after parsing.
                    if (promotionMap.size() != 0) {
                        MediaFiles.writeFile(context, it.toString(), "promotion_cache_file.json")
                        val key = typeList.joinToString("_") + "cache_key_all"
                        BaseFragment.Accessor.setTimestamp(key)
                        callback?.onComplete()
                        this.isLoading = false
                    }
                }
            )
        } catch (e: Exception) {
        }
    }
    /**
     * Locks the EventTracker object, the same lock taken in forceLoadPromotions.
     */
    @Synchronized
    fun loadPromotionsByTypes(
        context: Context,
        typeList: List<Int>,
        callback: Callback2?
    ) {
        // 空参数检查
        if (typeList.isEmpty()) {
            // An empty list returns without calling the callback.
            return
        }

        // Records these types so forceLoadPromotions can reuse them.
        cachedTypes.clear()
        cachedTypes.addAll(typeList)

        val key = typeList.joinToString("_") + "cache_key_all"
        val timestamp = BaseFragment.getTimestamp(key)

        val accessCollector = ImageLoader2.accessCollector
        // Whole minutes since the stored timestamp, e.g. 90,000 ms becomes 1; abs turns a future
        // timestamp into a positive value.
        val minutesSinceLastCache = Math.abs((System.currentTimeMillis() - timestamp) / 60000)

        // The cache is always tried first, so the callback can fire here and again after the
        // network fetch.
        fetchPromotions(context, typeList, isCache = true, isLoading = false, callback)
        // A network fetch happens only when a refresh is due and a timestamp was stored;
        // accessCollector serves as the threshold in minutes.
        if (!shouldRefresh(minutesSinceLastCache, accessCollector) || timestamp == 0L) return
        try {
            fetchPromotions(context, typeList, isCache = false, isLoading = false, callback)
        } catch (e: Exception) {
            // Clears the flag if the fetch throws, so later loads are not blocked.
            isLoading = false
        }

    }

}
