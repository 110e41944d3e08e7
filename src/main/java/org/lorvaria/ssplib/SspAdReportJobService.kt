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
            val failed = urls.filterNot { SspHttpRequest.INSTANCE.doTouch(it) }
            jobFinished(params, failed.isNotEmpty())
        }.apply { start() }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        worker?.interrupt()
        worker = null
        return true
    }

    companion object {
        /** How long a report job may wait for its network condition, in milliseconds. */
        @get:JvmName("getDEADLINE\$ssplib_1_6_6_glide4xRelease")
        internal val DEADLINE: Long = 10 * 60 * 1000L
    }
}
