package org.lorvaria.ssplib

import android.app.job.JobParameters
import android.app.job.JobService
import app.display.hdr.device.StringDecryptor

/**
 * Sends the tracking urls that could not be sent when the ad showed or was clicked, once the
 * device is online again. Urls that still fail are kept for the next run.
 */
class SspAdReportJobService : JobService() {

    @Volatile
    private var worker: Thread? = null

    override fun onStartJob(params: JobParameters): Boolean {
        val urls = params.extras.getStringArray(StringDecryptor.decode(""))
        if (urls.isNullOrEmpty()) {
            return false
        }
        worker = Thread {
            var failed = false
            for (entry in urls) {
                val url = trackUrlOf(entry)
                val code = SspHttpRequest.INSTANCE.doTouchReBackCode(url)
                val ok = SspHttpRequest.INSTANCE.isTrackCodeOk(code)
                SspAdTrack.INSTANCE.`onUrlTracked$ssplib_1_6_6_glide4xRelease`(url, ok, code.toString())
                failed = failed || !ok
            }
            jobFinished(params, failed)
        }.apply { start() }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        worker?.interrupt()
        worker = null
        return true
    }

    /** An entry is the time it was queued followed by the tag and the url (see SspAdTrack). */
    private fun trackUrlOf(entry: String): String {
        val tag = SspAdTrack.PARSE_TIME_URL_TAG
        if (tag.isNotEmpty()) {
            val at = entry.indexOf(tag)
            return if (at >= 0) entry.substring(at + tag.length) else entry
        }
        return entry.dropWhile { it.isDigit() }
    }

    companion object {
        /** How long a report job may wait for its network condition, in milliseconds. */
        @get:JvmName("getDEADLINE\$ssplib_1_6_6_glide4xRelease")
        internal val DEADLINE: Long = 10 * 60 * 1000L
    }
}
