/*
 * Polls the face-change record for a chain id until it returns a URL, fails with code 409 or 410,
 * or the wait budget runs out. The result pairs the first item's URL with 0, the error text with
 * its code, or null with -1 on timeout.
 */
package app.photo.coroutines

import ads.consent.bridge.ReportEventsKt.reportWithSource
import app.net.http.ApiException
import com.filter.camera.lite.tricks.FaceChangeApi
import kotlinx.coroutines.delay

internal suspend fun ChangeResultPoller(chainId: String): Pair<String?, Int> {
    var mDefaultDelayTime: Long = 2500
    var mTimer = mDefaultDelayTime
    var mMinDelayTime: Long = 1000
    var mReduceTime: Long = 500
    var mTimeOut: Long = 30000
    // Total time waited so far; polling stops once it reaches mTimeOut.
    var mRequestTimer = mDefaultDelayTime

    // The first request goes out only after this wait, which mRequestTimer already counts.
    delay(mDefaultDelayTime)

    while (mRequestTimer < mTimeOut) {
        try {
            val rsp = FaceChangeApi.INSTANCE.getChangeRecord(chainId)
            if (rsp.items.isNotEmpty()) {
                reportWithSource("fun_request", "remote_generate", "ok")
                return Pair(rsp.items[0].url, 0)
            }
        } catch (e: ApiException) {
            // Only these two codes stop polling; any other ApiException is swallowed and the loop
            // retries.
            if (e.code == 409 || e.code == 410) {
                val eCode = if (e.code == 0) -1 else e.code
                reportWithSource("fun_request", "remote_generate", eCode.toString())
                return Pair(e.messageText, eCode)
            }
        }

        // Each retry waits a little less, but never below mMinDelayTime.
        mTimer -= mReduceTime
        if (mTimer < mMinDelayTime) mTimer = mMinDelayTime
        // Waits run 2500, 2000, 1500, then 1000 ms each, so the total goes 2500, 4500, 6000, 7000
        // and rises by 1000 from there.
        mRequestTimer += mTimer
        delay(mTimer)
    }

    return Pair(null, -1)
}
