/*
 * Decides whether and which recommendation popups can be shown, and keeps counters in one
 * shared-preferences file. On first use the object loads a bundled JSON config, which fills the
 * per-type interval and max-count fields and the recommendItems list; reloadIfConfig repeats that
 * load. canShow checks the type's switch, the stored show count against maxCount, and the time
 * since saveLastShownTime against intervalSeconds, then asks pickItems for candidates. Item
 * selection prefers a remotely configured recommendation id, then the first item whose id
 * addShownId has not recorded, and returned lists hold at most seven items. The remaining methods
 * read and write trial and reward counters keyed by feature source.
 */
package app.display.hdr.device.order

import android.content.Context
import android.text.TextUtils
import app.display.hdr.device.analytics.EventTracker
import app.camera.order.PopupData
import app.camera.order.PopupType
import app.display.hdr.device.feature.FeatureSwitch
import app.display.hdr.device.storage.counter.DeepLinkRouter
import com.filter.camera.common.pref.CommonSharedPrefs
import com.bramerel.edit.free.CameraApp
import app.cache.broadcast.AssetHelper
import app.payment.config.RemoteConfig
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds process-wide mutable state, so values parsed by parseConfig are seen by every caller until
 * the next reload.
 */
object ListUtils {
    private const val SP_FILE_NAME = "gamely_play_sp"
    private const val SP_KEY_FIRST_PAGE_CLOSE_COUNT = "key_sp_first_page_count_"
    private const val SP_KEY_FIRST_PAGE_CLOSE_LAST_DATE = "key_sp_first_page_last_date"
    private const val SP_KEY_EXIT_CUTOUT_CLOSE_COUNT = "key_sp_exit_cutout_count_"
    private const val SP_KEY_EXIT_CUTOUT_CLOSE_LAST_DATE = "key_sp_exit_cutout_last_date"
    private const val SP_KEY_EXIT_GROW_OLD_CLOSE_COUNT = "key_sp_exit_grow_old_count_"
    private const val SP_KEY_EXIT_GROW_OLD_CLOSE_LAST_DATE = "key_sp_exit_grow_old_last_date"
    
    // GrowOld 功能试用次数
    private const val SP_KEY_GROW_OLD_TRY_COUNTS = "key_sp_grow_old_try_counts"
    private const val SP_KEY_GROW_OLD_SERVER_TRY_COUNTS = "key_sp_grow_old_server_try_counts"
    private const val SP_KEY_GROW_OLD_REWARD_COUNTS = "key_sp_grow_old_reward_counts"

    /**
     * Base key for shown ids: the string-set form is read under this key, the comma-joined string
     * form under this key plus "_string".
     */
    private const val SP_KEY_RECOMMEND_ID = "key_sp_gamely_play_recommend_id"
    private const val JSON_ATTR_RECOMMEND_ID = "id"
    private const val JSON_ATTR_FLAG = "enable"
    private const val JSON_ATTR_INTERVAL_SECONDS = "interval_date"
    private const val JSON_ATTR_MAX_COUNT = "max_count"
    private const val JSON_ATTR_RECOMMEND_ARRAY = "data"
    private const val JSON_ATTR_RECOMMEND_DEEP_LINK = "deepLink"

    private const val JSON_THEME_NAME = "gamely_play.json"

    /**
     * One hour, used by intervalSeconds when the configured value is below zero or above one day.
     */
    private const val DEFAULT_INTERVAL_SECONDS = 3600
    private const val DEFAULT_MAX_COUNT = 3

    private const val BACK_FIRST_PAGE = "home_page"
    private const val BACK_CUTOUT = "exit_cutout"
    private const val BACK_GROW_OLD = "exit_grow_old"
    private const val BACK_EXIT_APP = "exit_app"

    /**
     * Upper bound on the size of the lists built by takeFrom and takeWrapped.
     */
    private const val MAX_ITEM_SIZE = 7

    // 是否拦截关闭弹框
    @JvmField
    var isInterceptCloseDialog = true

    /**
     * intervalSeconds reads this as the grow-old display interval; parseConfig fills it from the
     * interval_date value of the exit_grow_old section.
     */
    @JvmField
    var attemptCount = 3

    /**
     * Read as seconds by intervalSeconds; parseConfig stores 0 here when the cutout section exists
     * but lacks interval_date.
     */
    @JvmField
    var cutoutIntervalDate = 3

    @JvmField
    var cutoutMaxCount = 3

    @JvmField
    var firstPageIntervalDate = 3

    /**
     * Null until parseConfig has run; parsePopupDatas assigns a fresh list on each load, and the
     * methods below read it into a local before iterating.
     */
    @JvmField
    var recommendItems: ArrayList<PopupData>? = null

    @JvmField
    var firstPageMaxCount = 3

    @JvmField
    var growOldMaxCount = 3

    /**
     * Runs on first access of the object, so the bundled config is parsed before any field is
     * read; if the asset cannot be opened or parsed, the defaults above stay.
     */
    init {
        loadConfig()
    }

    fun setFlag(argFlag: Boolean) {
    }

    /**
     * 数组随机从recommend获取
     */
    fun getRecommendList(context: Context): List<PopupData>? {
        // Uses the same preference order as pickItems, but when every item has been shown it falls
        // back to a random start and wraps around, so it returns null only when the list is
        // missing or empty.
        val recommends = recommendItems
        val showedIdSet = getShownIds(context) ?: ArrayList()
        val newItem = findNewItem(showedIdSet)
        if (newItem != null) return listOf(newItem)
        // Example: with ten items and the ids of items 0 to 2 already shown, takeFrom(3) returns
        // items 3 to 9, seven in all.
        recommends?.indices?.forEach { i ->
            if (!showedIdSet.contains(recommends[i].id)) return takeFrom(i)
        }
        if (recommends == null || recommends.size < 1) return null
        // Example: with five items all shown and a random start of 3, takeWrapped returns items 3,
        // 4, 0, 1, 2.
        val startPos = Random().nextInt(recommends.size)
        return takeWrapped(startPos)
    }

    fun canShow(context: Context, type: PopupType): Boolean {
        if (!isEnabled(type)) return false
        // Counts and limits are kept per type, so each popup type is capped independently.
        if (getCount(context, type) >= maxCount(type)) return false
        val lastDate = getLastShownTime(context, type)
        val currentTime = System.currentTimeMillis()
        // lastDate is 0 when nothing was saved, so the first check passes; the interval is
        // multiplied by 1000 to match milliseconds, e.g. 3 seconds becomes 3000 ms.
        if (currentTime - lastDate < intervalSeconds(type) * 1000) return false
        // Candidates come without the random fallback, so once every item id is recorded as shown
        // and no remote recommendation is pending, the popup is not offered.
        val selectedItems = pickItems(context)
        return !selectedItems.isNullOrEmpty()
    }

    fun pickItems(context: Context): List<PopupData>? {
        val recommends = recommendItems
        val showedIdSet = getShownIds(context) ?: ArrayList()
        val newItem = findNewItem(showedIdSet)
        if (newItem != null) return listOf(newItem)
        recommends?.indices?.forEach { i ->
            if (!showedIdSet.contains(recommends[i].id)) return takeFrom(i)
        }
        return null
    }

    /**
     * 增加已显示id
     */
    fun addShownId(context: Context, id: String?) {
        if (id == null) return
        // Reading through getShownIds also picks up ids kept in the string-set form, since the
        // merged list is then rewritten as the comma-joined string.
        val showedIdSet = getShownIds(context) ?: ArrayList()
        if (showedIdSet.contains(id)) return
        // Duplicates were skipped above, so each id appears once; joinToString separates with a
        // comma and a space, and parseIds trims each piece, so "a, b" reads back as a and b.
        showedIdSet.add(id)
        // 默认SharePreference不支持String[]数组的保存,将数组合并为以","分割的字符串
        CommonSharedPrefs.saveString(SP_FILE_NAME, context, SP_KEY_RECOMMEND_ID + "_string",
            showedIdSet.joinToString())
    }
    /**
     * 根据ClearCache类型返回当前类型的最大显示次数,大于0且小于100有效
     */
    fun maxCount(clearCacheType: PopupType): Int {
        val i: Int = when (clearCacheType) {
            PopupType.TYPE_FIRST_PAGE -> firstPageMaxCount
            PopupType.TYPE_EXIT_CUTOUT -> cutoutMaxCount
            PopupType.TYPE_EXIT_GROW_OLD -> growOldMaxCount
            else -> DEFAULT_MAX_COUNT
        }
        // Values outside 1..99 fall back to DEFAULT_MAX_COUNT; e.g. a section without max_count
        // parses to 0 and becomes 3.
        return if (i < 1 || i > 99) DEFAULT_MAX_COUNT else i
    }

    fun isEnabled(type: PopupType): Boolean = false

    /**
     * 获取上次显示的时间
     */
    fun getLastShownTime(context: Context, type: PopupType): Long {
        val spKey = when (type) {
            PopupType.TYPE_FIRST_PAGE -> SP_KEY_FIRST_PAGE_CLOSE_LAST_DATE
            PopupType.TYPE_EXIT_CUTOUT -> SP_KEY_EXIT_CUTOUT_CLOSE_LAST_DATE
            PopupType.TYPE_EXIT_GROW_OLD -> SP_KEY_EXIT_GROW_OLD_CLOSE_LAST_DATE
            else -> SP_KEY_FIRST_PAGE_CLOSE_LAST_DATE
        }
        // Returns 0 when nothing has been saved, which lets the interval check in canShow pass.
        return CommonSharedPrefs.loadLong(SP_FILE_NAME, context, spKey, 0)
    }

    /**
     * 获取某类型的显示间隔(秒),返回结果在0到24小时内有效,无效返回1小时
     */
    fun intervalSeconds(type: PopupType): Int {
        val i: Int = when (type) {
            PopupType.TYPE_FIRST_PAGE -> firstPageIntervalDate
            PopupType.TYPE_EXIT_CUTOUT -> cutoutIntervalDate
            PopupType.TYPE_EXIT_GROW_OLD -> attemptCount
            else -> 3
        }
        // Accepts 0 through 86400; e.g. -5 or 90000 becomes 3600, while 0 removes the wait
        // entirely.
        return if (i < 0 || i > 24 * 3600) DEFAULT_INTERVAL_SECONDS else i
    }

    /**
     * 从数组的startPos位置起循环取不超过限制值的列表
     */
    fun takeWrapped(startPos: Int): List<PopupData>? {
        val recommends = recommendItems ?: return null
        // An out-of-range start yields null rather than an empty list.
        if (startPos < 0 || startPos >= recommends.size) return null
        var count = 0
        val sublist = ArrayList<PopupData>()
        for (recommend in recommends.subList(startPos, recommends.size)) {
            sublist.add(recommend)
            count++
            if (count >= MAX_ITEM_SIZE) return sublist
        }
        // Wraps to the head only when the tail was shorter than MAX_ITEM_SIZE, adding items before
        // startPos until the total reaches seven.
        if (startPos > 0) {
            for (recommend in recommends.subList(0, startPos)) {
                sublist.add(recommend)
                count++
                if (count >= MAX_ITEM_SIZE) break
            }
        }
        return sublist
    }

    /**
     * 从数组的start位置起始取不超过限制值的列表
     */
    fun takeFrom(start: Int): List<PopupData>? {
        // Takes at most seven items from start to the end without wrapping; start must lie within
        // 0..size, since subList throws otherwise.
        val recommends = recommendItems ?: return null
        var count = 0
        val sublist = ArrayList<PopupData>()
        for (recommend in recommends.subList(start, recommends.size)) {
            sublist.add(recommend)
            if (++count >= MAX_ITEM_SIZE) break
        }
        return sublist
    }

    /**
     * 根据ClearCache类型保存显示次数
     */
    fun incrementCount(context: Context, type: PopupType) {
        // Uses the same key choice as getCount, so the two stay paired; unknown types share the
        // first-page counter.
        val spKey = when (type) {
            PopupType.TYPE_FIRST_PAGE -> SP_KEY_FIRST_PAGE_CLOSE_COUNT
            PopupType.TYPE_EXIT_CUTOUT -> SP_KEY_EXIT_CUTOUT_CLOSE_COUNT
            PopupType.TYPE_EXIT_GROW_OLD -> SP_KEY_EXIT_GROW_OLD_CLOSE_COUNT
            else -> SP_KEY_FIRST_PAGE_CLOSE_COUNT
        }
        DeepLinkRouter.increment(context, spKey)
    }

    /**
     * 获取ClearCache类型的已显示次数
     */
    fun getCount(context: Context, type: PopupType): Int {
        val spKey = when (type) {
            PopupType.TYPE_FIRST_PAGE -> SP_KEY_FIRST_PAGE_CLOSE_COUNT
            PopupType.TYPE_EXIT_CUTOUT -> SP_KEY_EXIT_CUTOUT_CLOSE_COUNT
            PopupType.TYPE_EXIT_GROW_OLD -> SP_KEY_EXIT_GROW_OLD_CLOSE_COUNT
            else -> SP_KEY_FIRST_PAGE_CLOSE_COUNT
        }
        return DeepLinkRouter.getCount(context, spKey)
    }

    fun getRecommendId(): String? = RemoteConfig.getRecommendId()

    /**
     * 保存当前展示时间
     */
    fun saveLastShownTime(context: Context, type: PopupType) {
        val spKey = when (type) {
            PopupType.TYPE_FIRST_PAGE -> SP_KEY_FIRST_PAGE_CLOSE_LAST_DATE
            PopupType.TYPE_EXIT_CUTOUT -> SP_KEY_EXIT_CUTOUT_CLOSE_LAST_DATE
            PopupType.TYPE_EXIT_GROW_OLD -> SP_KEY_EXIT_GROW_OLD_CLOSE_LAST_DATE
            else -> SP_KEY_FIRST_PAGE_CLOSE_LAST_DATE
        }
        // Stores wall-clock milliseconds, the unit canShow subtracts from
        // System.currentTimeMillis.
        CommonSharedPrefs.saveLong(SP_FILE_NAME, context, spKey, System.currentTimeMillis())
    }

    /**
     * 从sp中获取已经用过的推荐Id集合
     */
    fun getShownIds(context: Context): ArrayList<String>? {
        // 默认SharePreference不支持String[]数组的保存,将数组合并为以","分割的字符串
        val shownIds =
            CommonSharedPrefs.loadString(SP_FILE_NAME, context, SP_KEY_RECOMMEND_ID + "_string",
                "")
        // An empty joined string means nothing was saved in that form, so ids come from the
        // string-set key instead; a missing set gives an empty list, so this method never returns
        // null.
        if (TextUtils.isEmpty(shownIds)) {
            val showedIdSet = getShownIdSet(context)
            val showedIds = ArrayList<String>()
            showedIdSet?.forEach { showedIds.add(it) }
            return showedIds
        }
        return parseIds(shownIds)
    }

    fun getShownIdSet(context: Context): Set<String>? {
        return CommonSharedPrefs.loadStringSet(SP_FILE_NAME, context, SP_KEY_RECOMMEND_ID)
    }

    /**
     * 将","分割的字符串解析成ArrayList存储
     */
    fun parseIds(string: String): ArrayList<String> {
        if (TextUtils.isEmpty(string)) return ArrayList()
        try {
            val showedIds = ArrayList<String>()
            // Splits on commas and trims each non-empty piece, e.g. "a, b" gives a and b; a string
            // without commas is kept whole and untrimmed.
            if (string.contains(",")) {
                for (id in string.split(",")) {
                    if (TextUtils.isEmpty(id)) {
                        continue
                    }
                    showedIds.add(id.trim())
                }
            } else {
                showedIds.add(string)
            }
            return showedIds
        } catch (nfe: NumberFormatException) {
            return ArrayList()
        }
    }

    /**
     * 读取推荐属性
     */
    fun findNewItem(showedIdSet: ArrayList<String>?): PopupData? {
        // Returns the remotely configured item only when the feature switch is on and the id is
        // non-empty, not yet shown and present in recommendItems.
        if (!FeatureSwitch.isRecommendEnabled()) return null
        val recommendId = getRecommendId()
        if (recommendId.isNullOrEmpty() || (!showedIdSet.isNullOrEmpty() && showedIdSet.contains(recommendId))) return null
        var targetItem = findById(recommendId)
        // Each lookup that passes the id checks is tracked, as impress when the item was found and
        // as request when it was not.
        EventTracker.track("scene_restore", if (targetItem != null) recommendId else null,
            if (targetItem != null) "impress" else "request", recommendId, recommendItems?.size.toString(),
            null, null, null, null, null, null, null, null, null, null, null, null, 0, null)
        return targetItem
    }

    /**
     * 根据id,获取推荐的item
     */
    fun findById(id: String?): PopupData? {
        if (id.isNullOrEmpty()) return null
        // Linear scan; with duplicate ids the first match wins.
        recommendItems?.forEach { if (it.id == id) return it }
        return null
    }

    fun loadConfig() {
        CameraApp.Companion.instance
        var inputStream: InputStream? = null
        try {
            inputStream = AssetHelper.loader.open(JSON_THEME_NAME)
            if (inputStream == null) return
            val cfg = readAll(inputStream)
            if (cfg == null) return
            // Malformed JSON throws in the JSONObject constructor before parseConfig runs, and the
            // catch below leaves the previous fields and list unchanged.
            parseConfig(JSONObject(cfg))
        } catch (e: Exception) {
        } finally {
            try {
                // Closes the stream on every path, including early returns and exceptions.
                inputStream?.close()
            } catch (e: IOException) {
            }
        }
    }

    /**
     * 读取输入流的全部内容
     */
    @Throws(IOException::class)
    fun readAll(stream: InputStream): String? {
        // Line breaks are dropped because readLine strips them; an empty stream yields an empty
        // string.
        val builder = StringBuilder()
        val reader = BufferedReader(InputStreamReader(stream))
        var line = reader.readLine()
        while (line != null) {
            builder.append(line)
            line = reader.readLine()
        }
        return builder.toString()
    }

    fun reloadIfConfig(fileName: String) {
        // Matches by substring, so any path containing gamely_play.json triggers a full reload.
        if (!TextUtils.isEmpty(fileName) && fileName.contains(JSON_THEME_NAME)) loadConfig()
    }

    fun parseConfig(theme: JSONObject?) {
        if (theme == null) return
        val data = theme.optJSONArray(JSON_ATTR_RECOMMEND_ARRAY)
        // Sections absent from the JSON leave their fields at previous values;
        // is_intercept_close_dialog counts as enabled when missing and for any nonzero value.
        val first = theme.optJSONObject(BACK_FIRST_PAGE)
        val cutout = theme.optJSONObject(BACK_CUTOUT)
        val oldAge = theme.optJSONObject(BACK_GROW_OLD)
        val exitApp = theme.optJSONObject(BACK_EXIT_APP)
        
        // 解析拦截弹框配置
        isInterceptCloseDialog = theme.optInt("is_intercept_close_dialog", 1) != 0
        
        // A present section overwrites both its interval and max count; a missing key inside it
        // yields 0, which maxCount replaces with 3 and intervalSeconds keeps as 0.
        first?.run {
            optInt(JSON_ATTR_FLAG)
            firstPageIntervalDate = optInt(JSON_ATTR_INTERVAL_SECONDS)
            firstPageMaxCount = optInt(JSON_ATTR_MAX_COUNT)
        }
        cutout?.run {
            optInt(JSON_ATTR_FLAG)
            cutoutIntervalDate = optInt(JSON_ATTR_INTERVAL_SECONDS)
            cutoutMaxCount = optInt(JSON_ATTR_MAX_COUNT)
        }
        oldAge?.run {
            optInt(JSON_ATTR_FLAG)
            attemptCount = optInt(JSON_ATTR_INTERVAL_SECONDS)
            growOldMaxCount = optInt(JSON_ATTR_MAX_COUNT)
        }
        exitApp?.run {
            optInt(JSON_ATTR_FLAG)
        }
        // Runs on every parse, so the item list is rebuilt even when data is absent, ending up
        // empty.
        parsePopupDatas(data)
    }

    /**
     * 解析推荐列表
     */
    fun parsePopupDatas(array: JSONArray?): List<PopupData> {
        // The list is replaced before parsing, so a failure midway leaves recommendItems holding
        // the items parsed so far while the return value is empty.
        recommendItems = ArrayList()
        if (array != null) {
            try {
                for (i in 0 until array.length()) {
                    val jsonObject = array.getJSONObject(i)
                    // Missing fields become empty strings; PopupData receives imgUrl before
                    // percent.
                    val id = jsonObject.optString(JSON_ATTR_RECOMMEND_ID, "") ?: ""
                    val deepLink = jsonObject.optString(JSON_ATTR_RECOMMEND_DEEP_LINK, "") ?: ""
                    val title = jsonObject.optString("title", "") ?: ""
                    val percent = jsonObject.optString("percent", "") ?: ""
                    val imgUrl = jsonObject.optString("imgUrl", "") ?: ""
                    val buttonContent = jsonObject.optString("buttonContent", "") ?: ""
                    recommendItems?.add(PopupData(id, deepLink, title, imgUrl, percent, buttonContent))
                }
            } catch (e: Exception) {
                return emptyList()
            }
        }
        return recommendItems ?: emptyList()
    }

    // ----------------------- 人脸融合试用次数管理 -----------------------
    /**
     * 获取试用次数Key
     */
    fun getTryCountKey(source: String?): String {
        // Each known source gets its own counter key; null and unknown sources share a default key
        // that differs from the one used for grow_old.
        return when (source) {
            "face_fusion" -> "key_sp_face_fusion_try_counts"
            "change_gender" -> "key_sp_change_sex_try_counts"
            "photo_age" -> "key_sp_face_value_try_counts"
            "younger" -> "key_sp_change_young_try_counts"
            "cartoon_face" -> "key_sp_cartoon_face_try_counts"
            "grow_old" -> SP_KEY_GROW_OLD_SERVER_TRY_COUNTS
            else -> SP_KEY_GROW_OLD_TRY_COUNTS
        }
    }

    /**
     * 获取试用次数
     */
    fun getTryCount(source: String?): Int {
        val key = getTryCountKey(source)
        return CommonSharedPrefs.loadInt(SP_FILE_NAME,
            CameraApp.Companion.instance, key, 0)
    }

    /**
     * 增加试用次数
     */
    fun incrementTryCount(source: String) {
        val key = getTryCountKey(source)
        // Stores one more than the current value, starting from 0 when nothing is saved.
        val count = getTryCount(source) + 1
        CommonSharedPrefs.saveInt(SP_FILE_NAME, CameraApp.Companion.instance, key, count)
    }

    /**
     * The face pages' cut count (ExitCutEditHelper.setCutCount/getCutCount).
     */
    fun saveCutCount(count: Int) {
        // Kept under one fixed key, so each save replaces the previous count.
        CommonSharedPrefs.saveInt(SP_FILE_NAME, CameraApp.Companion.instance, "key_sp_cut_count", count)
    }

    fun loadCutCount(): Int {
        return CommonSharedPrefs.loadInt(SP_FILE_NAME, CameraApp.Companion.instance, "key_sp_cut_count", 0)
    }

    // ----------------------- GrowOld 奖励管理 -----------------------
    /**
     * 获取GrowOld功能奖励次数
     */
    fun getGrowOldRewardCount(): Int {
        return CommonSharedPrefs.loadInt(SP_FILE_NAME,
            CameraApp.Companion.instance, SP_KEY_GROW_OLD_REWARD_COUNTS, 0)
    }

    /**
     * 是否有GrowOld奖励
     */
    fun hasGrowOldReward(): Boolean {
        // Any positive stored count counts as having a reward.
        return getGrowOldRewardCount() > 0
    }

    /**
     * 保存GrowOld奖励状态
     */
    fun saveGrowOldReward(rewarded: Boolean) {
        // Stores 1 or 0 instead of adding, so the reward state is replaced rather than
        // accumulated.
        CommonSharedPrefs.saveInt(SP_FILE_NAME, CameraApp.Companion.instance,
            SP_KEY_GROW_OLD_REWARD_COUNTS, if (rewarded) 1 else 0)
    }

    /**
     * 获取人脸融合奖励次数
     */
    fun getFaceFusionRewardCount(): Int {
        return CommonSharedPrefs.loadInt(SP_FILE_NAME,
            CameraApp.Companion.instance, "key_sp_face_fusion_reward_counts", 0)
    }

    /**
     * 保存人脸融合奖励次数
     */
    fun saveFaceFusionRewardCount(count: Int) {
        // Overwrites the stored count with the given value.
        CommonSharedPrefs.saveInt(SP_FILE_NAME, CameraApp.Companion.instance,
            "key_sp_face_fusion_reward_counts", count)
    }
    /**
     * 获取是否拦截关闭弹框
     */
    fun isInterceptCloseDialog(): Boolean {
        // Returns the flag last set by parseConfig, true until a config sets it to 0.
        return isInterceptCloseDialog
    }
}
