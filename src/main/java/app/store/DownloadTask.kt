/*
 * Downloads one entry's file on a worker thread, verifies it against the record's MD5 and moves it
 * to its final path. Up to three attempts are made, five seconds apart, and the http/https scheme
 * can be switched between attempts. The state integer is shared with other threads, which can set
 * 16 to stop the download. setState updates the record and calls the listener on completion or
 * failure. When run ends, the task removes itself from TaskManager's map under TaskManager.lock.
 */
package app.store

import android.os.Bundle
import android.os.SystemClock
import app.config3.StringCodec
import common.io.core.stream.StreamCloser
import java.io.FileOutputStream
import java.io.InputStream
import java.net.URL
import java.net.URLConnection
import java.util.concurrent.atomic.AtomicInteger

class DownloadTask(@JvmField val entry: AdConfig, @JvmField val listener: DownloadListener2?) : Comparable<DownloadTask>, Runnable {
    @JvmField
    var cleartextBlocked = false
    @JvmField
    var httpFallback = false
    // 1 = waiting, 2 = running, 16 = stop requested, 64 = completed, 128 = failed
    @JvmField
    val state: AtomicInteger = AtomicInteger(1)
    /**
     * The order is reversed, so higher priority sorts first: priority 5 against 3 returns -1.
     */
    override fun compareTo(other: DownloadTask): Int {
        val lp = entry.record.priority
        val rp = other.entry.record.priority
        if (lp < rp) {
            return 1
        } else if (lp > rp) {
            return -1
        }
        return 0
    }

    override fun run() {
        val file = entry.file
        val start = SystemClock.elapsedRealtime()
        val timeout = 10000
        val readTimeout = 20000
        var finished = false
        var count = 0
        while (true) {
            // A stop request ends the loop without calling setState, so the listener is not
            // notified.
            if (state.get() == 16) {
                break
            }
            setState(2)
            // A leftover partial file is removed. A file with no parent directory ends the loop
            // with no failure state set.
            if (file.exists()) {
                file.delete()
            } else {
                val dir = file.parentFile
                if (dir == null) {
                    break
                } else {
                    dir.mkdirs()
                }
            }
            val protocol = "http://"
            val secure = "https://"
            // The URL is used as given, since paths and queries can be case-sensitive.
            var url = entry.record.downloadUrl
            if (cleartextBlocked && url.contains(protocol)) {
                url = url.replace(protocol, secure)
            } else if (httpFallback && url.contains(secure)) {
                httpFallback = false
                url = url.replace(secure, protocol)
            }
            var `in`: InputStream? = null
            var out: FileOutputStream? = null
            try {
                val ref: URLConnection = URL(url).openConnection()
                ref.connectTimeout = timeout
                ref.readTimeout = readTimeout
                ref.connect()
                `in` = ref.getInputStream()
                out = FileOutputStream(file)
                val buf = ByteArray(1024)
                var cnt: Int
                // Copying ends at end of stream or on a stop request; finished is true only if the
                // state is still 2, so a mid-copy stop counts as not finished.
                while (`in`!!.read(buf).also { cnt = it } > 0 && state.get() != 16) {
                    out!!.write(buf, 0, cnt)
                }
                finished = state.get() == 2
            } catch (oops: Exception) {
                // Switch the scheme for the next attempt
                val error = oops.message
                if (error != null
                        && error.contains("Cleartext HTTP traffic") && error.contains("not permitted")) {
                    cleartextBlocked = true
                }
            } finally {
                StreamCloser.closeStream(`in`)
                StreamCloser.closeOutput(out)
            }
            // Up to three attempts, five seconds apart
            if (!finished) {
                count += 1
                // After the third failed attempt count is 3 and the task fails; earlier failures
                // sleep, then retry.
                if (count >= 3) {
                    setState(128)
                    break
                }
                android.os.SystemClock.sleep(5000)
                if (!finished) {
                    continue
                }
            }
            break
        }
        // The duration includes the retry sleeps.
        val duration = SystemClock.elapsedRealtime() - start
        EventReporter.logEvent(
            Bundle().apply {
                putString("action_s", "FD")
                putString("name_s", entry.record.fileName)
                putInt("number_l", if (finished) 1 else 0)
                putString("id_s", entry.record.md5)
                putInt("count_l", count)
                putLong("duration_l", duration)
            },
            true
        )
        if (finished) {
            var missing = false
            // missing becomes true only when the checksum matches; the file then replaces any
            // existing target, otherwise the task fails with 128.
            val actual = StringCodec.checksum(file)
            if (entry.record.md5 == actual) {
                missing = true
                val target = entry.record.toFile()
                if (target.exists()) {
                    target.delete()
                }
                file.renameTo(target)
            }
            setState(if (missing) 64 else 128)
        }
        // This deletes the download file whether or not the checksum matched.
        file.delete()
        val manager = TaskManager.InstanceHolder.getInstance()
        synchronized(TaskManager.lock) {
            manager.tasks.remove(entry.record.fileName)
        }
    }

    fun setState(value: Int) {
        // The early return keeps onFinish from firing twice for the same state; only 64 and 128
        // update the record and call the listener.
        if (value == state.get()) {
            return
        }
        state.set(value)
        when (value) {
            64 -> {
                entry.record.status = 64
                entry.record.finalFileName = entry.record.toFile().absolutePath
                listener?.onFinish()
            }
            128 -> {
                entry.record.status = 128
                listener?.onFinish()
            }
        }
    }
}
