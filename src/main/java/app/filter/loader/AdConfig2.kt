/*
 * Flattens filter groups into one indexed list split into named sections, so callers can reach
 * each filter by position through get and size. buildSections fills the list, the section names
 * and the inclusive position range of each section. It merges the groups from getGroups(16) with
 * any extra groups held in the shared companion map, which loadData fills. Selection is kept as a
 * list index, and setTargetFilterId can move it when sections are rebuilt. download checks the
 * storage permission, starts a download for one filter and reports status changes to a DimenUtils
 * callback. cancelScope ends the coroutine scope that loadData uses.
 */
package app.filter.loader

import android.Manifest
import android.app.Activity
import android.content.Context
import app.cartoon.filter.download.BaseDownloadListener
import app.cartoon.filter.download.Filter
import app.cartoon.filter.download.FilterKind
import app.download.service.DownloadTask
import app.filter.loader.listener.DimenUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app2.IoUtils.AppConfig.AppContext.FileHelper
import base.permission.core.AppConfig
import permission.helper.PermissionManager
import java.io.File
import java.nio.charset.StandardCharsets

class AdConfig2: DimenUtils {
    /**
     * Section titles in display order; a title's index is its section number and a key in
     * sectionRanges.
     */
    private val categoryNames = mutableListOf<String>()
    /**
     * Flat list of every filter in all sections, in section order.
     */
    private val filters = mutableListOf<Filter>()
    /**
     * Maps each section number to its inclusive first and last index in filters, e.g. 1 to (1, 3)
     * for a second section of three filters.
     */
    private val sectionRanges = linkedMapOf<Int, Pair<Int, Int>>()

    /**
     * Index into filters; -1 means nothing is selected.
     */
    private var selectedIndex = -1
    private var onlyOriginal = false
    /**
     * Becomes null after cancelScope, and loadData then launches nothing.
     */
    private var scope: CoroutineScope? = MainScope()
    /**
     * Id that buildSections and updateProgress look for; -1 means none is set.
     */
    private var targetFilterId: Int = -1

    fun isEmptyData(): Boolean = categoryNames.isEmpty() || filters.isEmpty()

    fun filterList(): MutableList<Filter> = filters

    override fun get(position: Int): Filter? = filters.getOrNull(position)

    override fun size(): Int = filters.size

    /**
     * Matches by id, not by instance, and returns the first hit or -1.
     */
    fun indexOfFilter(target: Filter): Int {
        for (i in filters.indices) {
            if (filters[i].id == target.id) return i
        }

        return -1
    }

    fun loadData() {
        // Reads the extra groups at once, then reloads them on the IO dispatcher. Any exception
        // from the reload is swallowed.
        faceFusionResultLive = FilterKind.INSTANCE.getExtraGroups()
        scope?.launch(Dispatchers.Main) {
            try {
                // Loaded results are only stored when nothing is cached yet
                if (!faceFusionResultLive.isNullOrEmpty()) {
                    withContext(Dispatchers.IO) {
                        FilterKind.INSTANCE.getExtraGroups()
                    }
                } else {
                    faceFusionResultLive = withContext(Dispatchers.IO) {
                        FilterKind.INSTANCE.getExtraGroups()
                    }
                }
            } catch (_: Exception) {
            }
        }
    }

    fun hasFaceFusionResults(): Boolean {
        return !onlyOriginal && !faceFusionResultLive.isNullOrEmpty()
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    /**
     * Checks every section, so the result is true only when selectedIndex falls inside this
     * section's range.
     */
    fun isSelectedSection(section: Int): Boolean {
        var matches = false
        for ((index, value) in sectionRanges) {
            if (selectedIndex >= value.first && selectedIndex <= value.second && section == index) {
                matches = true
            }
        }
        return matches
    }

    fun currentFilter(): Filter? = filters.getOrNull(selectedIndex)

    fun categories(): List<String> = categoryNames

    fun sectionStart(section: Int): Int = sectionRanges[section]?.first ?: -1

    /**
     * progress is a 0 to 100 value: 50 gives a percent of 0.5. The value is set on the selected
     * filter and on the first item with targetFilterId in the extra group named by this category.
     */
    fun updateProgress(progress: Float, category: Int) {
        selectedIndex.let { currentFilter()?.percent = progress / 100f }
        categoryNames.getOrNull(category)?.let {
            val target = faceFusionResultLive?.get(it) ?: emptyList()
            for (item in target) {
                val isValid = item.id == targetFilterId
                if (isValid) {
                    item.percent = progress / 100f
                    break
                }
            }
        }
    }

    /**
     * Clears and rebuilds all three collections, so indices returned before this call may point to
     * other filters afterwards.
     */
    fun buildSections() {
        val selectedResults = FilterKind.INSTANCE.getGroups(16)
        categoryNames.clear()
        filters.clear()
        sectionRanges.clear()

        // With no extra groups, "Original" goes first and putAll adds the other groups after it.
        // Empty groups are skipped, so section numbers stay consecutive: Original plus a group of
        // 3 gives 0 to (0,0) and 1 to (1,3).
        if (faceFusionResultLive == null || faceFusionResultLive!!.isEmpty()) {
            val source = linkedMapOf<String, List<Filter>>()
            source["Original"] = listOf(FilterKind.INSTANCE.getOriginalFilter())
            source.putAll(selectedResults)

            source.forEach { (name, list) ->
                if (list.isNotEmpty()) {
                    val start = filters.size
                    sectionRanges[categoryNames.size] = start to (start + list.size - 1)
                    categoryNames.add(name)
                    filters.addAll(list)
                }
            }
        } else {
            // With extra groups, the order comes from getFilters. Each kind's name keys both maps,
            // so a kind that only has extra filters still gets a section.
            onlyOriginal = false
            run {
                // The Original section always covers only index 0, because filters is empty at
                // this point.
                sectionRanges[categoryNames.size] = filters.size to filters.size
                categoryNames.add("Original")
                filters.addAll(listOf(FilterKind.INSTANCE.getOriginalFilter()))
            }

            FilterKind.INSTANCE.getFilters().entries.forEach { (_, kind) ->
                val selectedList = selectedResults[kind.name] ?: mutableListOf()
                val faceFusionList =
                    faceFusionResultLive?.get(kind.name) ?: mutableListOf()
                // A kind with 2 selected and 3 extra filters starting at index 1 gets the range
                // (1,5), with the selected filters placed first.
                val totalSize = selectedList.size + faceFusionList.size

                if (totalSize > 0) {
                    val start = filters.size

                    sectionRanges[categoryNames.size] =
                        start to (start + totalSize - 1)

                    categoryNames.add(kind.name)
                    if (selectedList.isNotEmpty()) {
                        filters.addAll(selectedList)
                    }

                    if (faceFusionList.isNotEmpty()) {
                        filters.addAll(faceFusionList)
                    }
                }
            }
        }

        // The selection moves only when a target id is set and present in filters; otherwise
        // selectedIndex keeps its old value, which may now point to a different filter.
        if (targetFilterId <= -1) return

        for (i in filters.indices) {
            if (filters[i].id == targetFilterId) {
                selectedIndex = i
                return
            }
        }
    }

    /**
     * Reports 1, not -1, when nothing is selected.
     */
    fun currentIndex(): Int = if (selectedIndex < 0) 1 else selectedIndex

    fun download(context: Context, f: Filter, callback: DimenUtils?) {
        // Returns without any callback when the context is not an Activity.
        val ac = context as? Activity ?: return
        val has = PermissionManager.of(ac)
            .checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Without the storage permission, the filter is marked with status 4 and reported through
        // onFilterUpdated, and no download starts.
        if (has != AppConfig.PERMISSION_GRANTED) {
            f.status  = 4
            callback?.onFilterUpdated(f)
            return
        }

        // Download state for f is reset before a new download is started.
        FilterKind.INSTANCE.resetDownloading(f)
        val listener = object : BaseDownloadListener() {
            override fun onCancel(task: DownloadTask) {
                // Each callback looks up the filter again by its id instead of using f. The
                // result may be null, and it is passed on as null here and in release.
                val filter = FilterKind.INSTANCE.getStickerById(getFilterId())
                callback?.onFilterUpdated(filter)
            }

            override fun onStart(task: DownloadTask) {
                setStartTime(System.currentTimeMillis())
                val filter = FilterKind.INSTANCE.getStickerById(getFilterId())
                if (filter != null) {
                    filter.enabled = true
                    filter.progress = 0
                    filter.status = 1
                    callback?.onFilterProgress(filter)
                }
            }

            override fun onProgress(progress: Int) {
                val filter = FilterKind.INSTANCE.getStickerById(getFilterId())
                if (filter != null) {
                    filter.enabled = true
                    filter.progress = progress
                    filter.status = 1
                    callback?.onFilterProgress(filter)
                }
            }

            // Runs once both files are fetched. Missing files, unreadable JSON or a "protocol"
            // above 2 all end in release instead of onFilterReady.
            override fun process(configFile: File, filterFile: File) {
                val filter = FilterKind.INSTANCE.getStickerById(getFilterId())
                if (filter == null) {
                    release()
                    return
                }
                try {
                    filter.enabled = false
                    FilterKind.INSTANCE.dirty(getFilterId())
                    if (!configFile.exists() || !filterFile.exists()) {
                        release()
                        return
                    }
                    val json = FileHelper.readFile(
                        configFile,
                        StandardCharsets.UTF_8
                    )
                    val data = JSONObject(json)
                    if (data.optInt("protocol") > 2) {
                        release()
                        return
                    }
                    filter.enabled = false
                    filter.progress = 100
                    filter.type = data.optInt("type")
                    // Default strength is 0.75. A "percent" of 40 gives 0.4, a value outside 0 to
                    // 100 such as 150 gives 0.75, and a missing key leaves 0.75 because getInt
                    // throws.
                    filter.percent = 0.75f
                    try {
                        val percent = data.getInt("percent")
                        filter.percent =
                            (if (percent < 0 || percent > 100) 75 else percent) / 100f
                    } catch (e: Exception) {
                        // Ignore
                    }
                    filter.onLinePreviewPath = filterFile.absolutePath
                    // Status 2 marks the filter as ready; start and progress callbacks set status
                    // 1.
                    filter.status = 2
                    callback?.onFilterReady(filter)
                } catch (e: Exception) {
                    release()
                }
            }

            override fun release() {
                val filter = FilterKind.INSTANCE.getStickerById(getFilterId())
                callback?.onFilterUpdated(filter)
            }
        }
        // The listener is given f before startDownload is called.
        listener.setFilter(f)
        FilterKind.INSTANCE.startDownload(context, f, listener)
    }

    /**
     * Returns -1 when position is outside every range. buildSections makes ranges that do not
     * overlap, so at most one section matches: position 3 with ranges (0,0) and (1,3) gives 1.
     */
    fun sectionForPosition(position: Int): Int {
        var section = -1
        for ((index, value) in sectionRanges) {
            if (value.first <= position && value.second >= position) {
                section = index
            }
        }
        return section
    }

    fun setTargetFilterId(targetId: Int) {
        this.targetFilterId = targetId
    }

    /**
     * After this call loadData does nothing, because scope is null.
     */
    fun cancelScope() {
        scope?.cancel()
        scope = null
    }

    companion object {
        /**
         * Shared by all instances: loadData writes it and buildSections reads it, so loadData's
         * result affects sections built by any instance.
         */
        var faceFusionResultLive: Map<String, List<Filter>>? = null
    }
}
