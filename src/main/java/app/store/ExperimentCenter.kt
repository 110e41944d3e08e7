/*
 * Keeps an in-memory set of experiment cache entries, loaded through StoreFacade, and tracks which
 * ones are running (valid) and unexpired. A new entry list from updateExperiments is merged into
 * the set, persisted and announced by package-local broadcasts. The receiver registered in init
 * handles those begin, reload and finish broadcasts. Each reader copies the set under its lock and
 * works on the copy, but the copy holds the same entry objects, so flag changes on them also
 * change the set. Running experiments are exposed as a JSON array through the value source that
 * init installs.
 */
package app.store

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import app.channel.AppInfo
import app.core.thread.config.CloudConfig as ValueRegistry
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object ExperimentCenter {

    /**
     * Guarded by its own monitor, and every read or replacement happens inside synchronized. Entry
     * fields are changed outside the lock through copies that hold the same objects.
     */
    private val experiments = HashSet<CacheEntry>()
    /**
     * Recomputed on each read, and reading can finish expired experiments as a side effect.
     */
    val experimentData: String?
        get() = buildExperimentData()

    /**
     * Replaces the whole set with a fresh load on the CloudConfig dispatcher. The receiver calls
     * this on the reload broadcast, and it returns early in the main process.
     */
    fun reloadExperimentDataFromLocal() {
        if (AppInfo.isMainProcess())
            return
        GlobalScope.launch(CloudConfig.getDispatcher()) {
            synchronized(experiments) {
                experiments.clear()
                experiments.addAll(StoreFacade.loadCacheEntries())
            }
        }
    }

    /**
     * Packs the three ids and the action into a bundle under keys ending in _s and reports them
     * through AppInfo.
     */
    private fun reportAction(fid: String?, lid: String?, vid: String?, action: String?) {
        val bundle = Bundle()
        bundle.putString("action_s", action)
        bundle.putString("fid_s", fid)
        bundle.putString("lid_s", lid)
        bundle.putString("vid_s", vid)
        val context = EventReporter.getContext()
        AppInfo.reportEvent(context, 84017269, bundle)
    }

    /**
     * Mutates the caller's list, which ends up holding the merged result. Example: old set {A,B}
     * and list [B',C], where B' equals B. Then removed={A} and set2={B}; B takes its expiresAt and
     * tags from B'; list shrinks to [C]; set2 becomes {B,C}; and list is rewritten to [B,C].
     */
    fun updateExperiments(list: ArrayList<CacheEntry>) {
        val set = HashSet<CacheEntry>()
        val set2 = HashSet<CacheEntry>()
        synchronized(experiments) {
            set.addAll(experiments)
            set2.addAll(experiments)
        }
        // A size mismatch counts as a change even if no field differs.
        val countDifferent = set2.size != list.size
        // entries that are no longer part of the new list
        val removed = set2 - list
        removed.filter { it.valid }
        var isChanged = set2.removeAll(removed) || countDifferent
        set2.forEach {
            // After the removal, set2 only holds entries equal to some list element, so indexOf
            // finds a match. The old object is kept and updated in place, which preserves its
            // valid flag.
            val cacheEntry = list[list.indexOf(it)]
            var entryChanged = false
            if (it.expiresAt != cacheEntry.expiresAt) {
                it.expiresAt = cacheEntry.expiresAt
                entryChanged = true
            }
            if (it.tags != cacheEntry.tags) {
                it.tags = cacheEntry.tags
                entryChanged = true
            }
            isChanged = entryChanged || isChanged
        }
        // Leaves only entries that are new to the set.
        list.removeAll(set2)
        list.filter { it.flags == 1.toByte() }.forEach {
            it.valid = true
            reportAction(it.key, it.group, it.tag, "begin")
        }
        // The non-short-circuit or evaluates both sides, so addAll runs even when a change was
        // already detected.
        val isChanged2 = isChanged or set2.addAll(list)
        list.clear()
        list.addAll(set2)
        // compressed is set only after a successful insert. Other paths clear it whenever valid
        // changes, and beginExperiment saves only entries with it clear.
        val flag = StoreFacade.insertEntries(list)
        if (flag)
            list.forEach { it.compressed = true }
        // The reload broadcast makes receivers in other processes reload from storage.
        if (isChanged2) {
            val intent = Intent("act_exper_data_reload")
            intent.setPackage(AppInfo.getContext().getPackageName())
            try {
                AppInfo.getContext().sendBroadcast(intent)
            } catch (ignored: Throwable) {

            }
            // running experiments that were dropped get finished
            (set - set2).filter { it.valid }.forEach { finishExperiment(it) }
        }
        // The in-memory set is replaced only after persistence and the broadcasts.
        synchronized(experiments) {
            experiments.clear()
            experiments.addAll(set2)
        }
    }

    /**
     * Does not set valid itself. It clears compressed and broadcasts begin for each idle,
     * unexpired entry tagged with name, and the receiver's beginExperiment marks it running.
     */
    fun beginExperiments(name: String?) {
        val exp = HashSet<CacheEntry>()
        synchronized(experiments) {
            exp.addAll(experiments)
        }
        val at = exp.filter { !it.valid && name in it.tags && !it.isExpired() }
        at.forEach { it.compressed = false }
        at.forEach {
            val intent = Intent("action_experiment_begin")
            intent.setPackage(AppInfo.getContext().packageName)
            intent.putExtra("ext_fid", it.key)
            intent.putExtra("ext_lid", it.group)
            intent.putExtra("ext_vid", it.tag)
            try {
                AppInfo.getContext().sendBroadcast(intent)
            } catch (ignored: Throwable) {

            }
        }
    }

    /**
     * Finishes running entries that have expired, then serialises the rest, e.g.
     * [{"fid":"f","lid":"l","vid":"v"}]. Returns null when nothing is running.
     */
    private fun buildExperimentData(): String? {
        val exp = HashSet<CacheEntry>()
        synchronized(experiments) {
            exp.addAll(experiments)
        }
        exp.filter { it.valid && it.isExpired() }.forEach {
            finishExperiment(it)
        }
        val running = exp.filter { it.valid && !it.isExpired() }
        if (running.isEmpty()) return null
        return JSONArray().let {
            running.forEach { en ->
                it.put(JSONObject().put("fid", en.key).put("lid", en.group).put("vid", en.tag))
            }
            it.toString()
        }
    }

    /**
     * Stops the entry on the shared object, reports it, then broadcasts so the receiver evicts
     * cached properties and persists the change in the main process.
     */
    private fun finishExperiment(entry: CacheEntry) {
        entry.valid = false
        entry.compressed = false
        reportAction(entry.key, entry.group, entry.tag, "finish")
        val intent = Intent("action_experiment_finish")
        intent.setPackage(AppInfo.getContext().packageName)
        intent.putExtra("ext_fid", entry.key)
        intent.putExtra("ext_lid", entry.group)
        intent.putExtra("ext_vid", entry.tag)
        try {
            AppInfo.getContext().sendBroadcast(intent)
        } catch (ignored: Throwable) {
        }
    }

    /**
     * The receiver is registered as not exported on API 33 and above.
     */
    fun init() {
        val filter = IntentFilter().apply {
            addAction("action_experiment_begin")
            addAction("act_exper_data_reload")
            addAction("action_experiment_finish")
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            AppInfo.getContext().registerReceiver(ExperimentMainProcessReceiver(), filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            AppInfo.getContext().registerReceiver(ExperimentMainProcessReceiver(), filter)
        }
        // The source returns experimentData each time it is queried, so it reflects the current
        // set.
        ValueRegistry.configSourceSet(object : ValueRegistry.ValueSource {
            override fun getValue(): String? {
                return experimentData
            }
        })
        // Loads asynchronously and adds to the set without clearing it.
        GlobalScope.launch(CloudConfig.getDispatcher()) {
            val loaded = StoreFacade.loadCacheEntries()
            synchronized(experiments) {
                experiments.addAll(loaded)
            }
        }
    }

    /**
     * Ignores broadcasts that lack any id. Only an unstarted entry matching all three ids is
     * switched on.
     */
    private fun beginExperiment(fid: String?, lid: String?, vid: String?) {
        if (fid == null || lid == null || vid == null) return
        val exp = HashSet<CacheEntry>()
        synchronized(experiments) {
            exp.addAll(experiments)
        }
        val entry = exp.find { it.valid == false && it.key == fid && it.group == lid && it.tag == vid }
        entry?.run {
            compressed = false
            valid = true
        }
        // Only the main process persists running, unsaved entries and reports begin. The report is
        // sent even when no entry matched.
        if (AppInfo.isMainProcess()) {
            // A copy gives the background save a fixed list to work on.
            val newList = ArrayList(exp.filter { it.valid && !it.compressed })
            GlobalScope.launch(CloudConfig.getDispatcher()) {
                val flag = StoreFacade.saveEntries(newList, true)
                if (flag)
                    newList.forEach { it.compressed = true }
            }
            reportAction(fid, lid, vid, "begin")
        }
    }

    /**
     * True when any running, unexpired entry lists the name in its tags.
     */
    fun hasActiveExperiment(name: String): Boolean {
        val exp = HashSet<CacheEntry>()
        synchronized(experiments) {
            exp.addAll(experiments)
        }
        val entry = exp.find { name in it.tags && it.valid && !it.isExpired() }
        return entry != null
    }

    /**
     * Dispatches on the intent action. Begin and finish carry the ids in the ext_ extras.
     */
    private class ExperimentMainProcessReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            if ("action_experiment_begin" == intent.action) {
                val fid: String? = intent.getStringExtra("ext_fid")
                val lid: String? = intent.getStringExtra("ext_lid")
                val vid: String? = intent.getStringExtra("ext_vid")
                beginExperiment(fid, lid, vid)
            } else if ("act_exper_data_reload" == intent.action) {
                reloadExperimentDataFromLocal()
            } else if ("action_experiment_finish" == intent.action) {
                val fid: String? = intent.getStringExtra("ext_fid")
                val lid: String? = intent.getStringExtra("ext_lid")
                val vid: String? = intent.getStringExtra("ext_vid")
                val exp = HashSet<CacheEntry>()
                synchronized(experiments) {
                    exp.addAll(experiments)
                }
                // Matches regardless of valid state. Missing extras match only entries whose
                // fields are null.
                val entry = exp.find { it.key == fid && it.group == lid && it.tag == vid }
                entry?.run {
                    compressed = false
                    valid = false
                    // Evicts cached properties for the entry's tags.
                    PropertyCache.evict(tags)
                }
                if (entry != null) {
                    // Only the main process stores the stopped state and removes the tag names.
                    if (AppInfo.isMainProcess()) {
                        GlobalScope.launch(CloudConfig.getDispatcher()) {
                            StoreFacade.saveEntries(listOf(entry), false)
                            StoreFacade.removeNames(entry.tags)
                        }
                    }
                }
            }
        }

    }

}
