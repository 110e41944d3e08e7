/*
 * Keeps cache records in SQLite table "a", keyed by k and the encoded module name in m_n, with
 * values stored as blobs that XorCodec decodes on read. Batch deletes and count increments each
 * run in one transaction under a class-wide monitor, so they never overlap across instances.
 * storeRecords and getCached share the instance lock and only use tryLock, so either one skips its
 * work while the other holds it. Failed queries are swallowed and give empty sets, empty maps, 0
 * or null.
 */
package app.store

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

class DatabaseStore(database: SQLiteDatabase) : BaseDbHelper(database) {
    /**
     * Taken only through tryLock, by storeRecords and getCached; the deletes and incrementCounts
     * use the class monitor instead and ignore this lock.
     */
    val lock: Lock = ReentrantLock()

    fun deleteRecords(records: MutableList<CacheRecord>?) {
        if (records == null || records.isEmpty()) {
            return
        }
        // Synchronizing on the class object means all DatabaseStore instances share this monitor,
        // not just this one.
        synchronized(DatabaseStore::class.java) {
            try {
                db.beginTransaction()
                for (record in records) {
                    val db = this.db
                    // A row is removed only when both its key and its encoded module name match.
                    db.delete("a", "k=? AND m_n=?", arrayOf<String?>(
                        record.key,
                        ModuleNameEncoder.encode(record.name)))
                }
                // Reached only if every delete ran without throwing; otherwise the transaction is
                // ended without being marked successful.
                this.db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                endTransactionSafely()
            }
        }
    }

    fun deleteKeys(set: MutableSet<String>) {
        if (set.isEmpty()) {
            return
        }
        synchronized(DatabaseStore::class.java) {
            try {
                db.beginTransaction()
                for (str: String in set) {
                    // Deletes by key alone, so rows under every module name with that key go.
                    db.delete("a", "k=? ", arrayOf<String?>(str))
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                endTransactionSafely()
            }
        }
    }

    // Nothing is written when the lock is already held.
    fun storeRecords(list: List<CacheRecord>) {
        if (list.isEmpty()) {
            return
        }
        // The lock is reentrant, so a thread that already holds it still gets in here.
        if (this.lock.tryLock()) {
            try {
                this.db.beginTransaction()
                for (record in list) {
                    // This lookup does not take the lock, and it returns null both for a missing
                    // row and for a failed query, so either case leads to an insert.
                    val moduleName = getValue(record.name, record.key)
                    if (moduleName == null) {
                        this.db.insert("a", null as String?, record.toContentValues())
                    } else if (!TextUtils.equals(record.value, moduleName)) {
                        this.db.update("a", record.toContentValues(), "k=? AND m_n=?", arrayOf<String?>(
                            record.key,
                            ModuleNameEncoder.encode((record.name))))
                    }
                }
                this.db.setTransactionSuccessful()
            } catch (e: Exception) {
            } finally {
                endTransactionSafely()
                // Unlocked only here, after the transaction ends, so getCached cannot read while
                // the batch is open.
                this.lock.unlock()
            }
        }
    }

    fun queryModuleNames(keys: Set<String>): Set<String> {
        if (keys.isEmpty()) {
            return LinkedHashSet()
        }
        // Builds one placeholder per key, joined by OR: keys {p, q} give " k=?  OR  k=? " with
        // arguments [p, q].
        val sb = StringBuilder()
        for (String in keys) {
            if (sb.length > 0) {
                sb.append(" OR ")
            }
            sb.append(" k=? ")
        }
        var query: Cursor? = null
        val modules = LinkedHashSet<String>()
        try {
            query = db.query(
                    "a", arrayOf<kotlin.String>("m_n"), sb.toString(), keys.toTypedArray(), null, null, null
            )
            if (query != null && query.moveToFirst()) {
                do {
                    // Names come back as read from m_n, with no decoding, and the set drops
                    // duplicates while keeping row order.
                    modules.add(query.getString(0))
                } while (query.moveToNext())
            }
        } catch (e: Exception) {
        } finally {
            query?.close()
        }
        return modules
    }

    fun count(): Int {
        var query: Cursor? = null

        try {
            query =
                    db.query("a", arrayOf<kotlin.String>("k"), null, null, null, null, null, null)

            // An empty table fails moveToFirst and falls through to return 0.
            if (query != null && query.moveToFirst()) {
                val count = query!!.getCount()
                return count
            }
        } catch (e: Exception) {
        } finally {
            closeCursor(query)
        }
        return 0
    }

    fun getValue(moduleName: String, key: String?): String? {
        var query: Cursor? = null
        var value: String? = null
        try {
            query = db.query(
                    "a", arrayOf<kotlin.String>("v"), "k=? AND m_n=?",
                    arrayOf(key, ModuleNameEncoder.encode(moduleName))
                    , null, null, null
            )
            if (query != null && query.moveToFirst()) {
                // Only the first matching row is read if several share the key and module name.
                value = CacheRecord.XorCodec.decode(query.getBlob(0))
            }
        } catch (e: Exception) {
        } finally {
            closeCursor(query)
        }
        return value
    }

    fun loadMap(moduleName: String, updateTime: Long): MutableMap<String, String> {
        var query: Cursor? = null
        val map = HashMap<String, String>()
        try {
            // updateTime is compared as text, so only rows whose ut equals it exactly are loaded.
            query = db.query(
                    "a", arrayOf<kotlin.String>("k", "v"), "m_n=? AND ut=?",
                    arrayOf(ModuleNameEncoder.encode(moduleName), updateTime.toString())
                    , null, null, null
            )
            if (query != null && query.moveToFirst()) {
                do {
                    // If two rows share a key, the later row's value replaces the earlier one.
                    map[query.getString(0)] = CacheRecord.XorCodec.decode(query.getBlob(1))
                } while (query.moveToNext())
            }
        } catch (e: Exception) {
        } finally {
            closeCursor(query)
        }
        return map
    }

    fun incrementCounts(counts: MutableMap<String, Int>?) {
        if (counts == null || counts.isEmpty()) {
            return
        }
        synchronized(DatabaseStore::class.java) {
            try {
                db.beginTransaction()
                for ((key, count) in counts) {
                    var cursor: Cursor? = null
                    // The inner catch lets one key's failure skip just that key while the rest of
                    // the batch goes on.
                    try {
                        cursor = db.query(
                                "a", arrayOf<kotlin.String>("v_c"), "k=?", arrayOf(key), null, null, null
                        )
                        if (cursor != null && cursor.moveToFirst()) {
                            // Adds to the stored count: v_c 3 and count 2 write 5. Keys with no
                            // row are skipped, not inserted.
                            val count2: Int = cursor!!.getInt(0) + count
                            val contentValues = ContentValues()
                            contentValues.put("v_c", count2)
                            db.update("a", contentValues, "k=?", arrayOf<String?>(key))
                        }
                    } catch (e: Exception) {
                    } finally {
                        closeCursor(cursor)
                    }
                }
                db.setTransactionSuccessful()
            } catch (e2: Exception) {
            } finally {
                endTransactionSafely()
            }
        }
    }

    // Returns null when the lock is already held.
    @Synchronized
    fun getCached(str: String?): String? {
        var query: Cursor? = null
        var decode: String? = null
        // Both the instance monitor from @Synchronized and this lock must be free; if the lock is
        // busy the method returns the initial null at once without waiting.
        if (this.lock.tryLock()) {
            try {
                query = this.db.query(
                        "a", arrayOf<kotlin.String>("v"), "k=?", arrayOf<String?>(str), null, null, null
                )
                if (query != null) {
                    if (query.moveToFirst()) {
                        decode = CacheRecord.XorCodec.decode(query.getBlob(0))
                    }
                }
            } catch (e: java.lang.Exception) {
            } finally {
                closeCursor(query)
                this.lock.unlock()
            }
        }
        return decode
    }
}
