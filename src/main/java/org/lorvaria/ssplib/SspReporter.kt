/*
 * Builds a Bundle for one ad event, holding the action name and the offer's placement id and
 * title, and sends it under EVENT_CODE through EventReporter. Factory methods pick the action
 * string and chain the optional extra1, extra2, result and time entries. Each call to report sends
 * the bundle as it stands at that moment.
 */
package org.lorvaria.ssplib

import android.os.Bundle
import app.report.event.EventReporter

/**
 * One event of an SSP ad (acquired, impression and click tracking, download, install, deep link,
 * video): built by [Factory], sent to the app's event log by [report].
 */
internal class SspReporter private constructor(offer: SspAdOffer, action: String) {

    /**
     * The bundle is filled at construction, so every event carries action, placement and title
     * before any extras are chained.
     */
    private val bundle = Bundle().apply {
        putString(KEY_ACTION, action)
        putString(KEY_PLACEMENT, offer.adPlacementId)
        putString(KEY_TITLE, offer.adTitle)
    }

    /**
     * These apply-based setters return this reporter, which lets Factory chain them; setting the
     * same key twice keeps the last value.
     */
    fun extra1(value: String) = apply { bundle.putString(KEY_EXTRA1, value) }

    fun extra2(value: String) = apply { bundle.putString(KEY_EXTRA2, value) }

    private fun result(success: Boolean) = apply { bundle.putBoolean(KEY_RESULT, success) }

    private fun value(key: String, value: Long) = apply { bundle.putLong(key, value) }

    fun report() {
        EventReporter.getInstance().reportEvent(EVENT_CODE, bundle)
    }

    class Factory(private val offer: SspAdOffer) {
        fun newAcquire() = SspReporter(offer, "acquire")

        fun newImpressionTrack(success: Boolean) = SspReporter(offer, "impression_track").result(success)

        fun newClickTrack(success: Boolean) = SspReporter(offer, "click_track").result(success)

        fun newCloseTracker(closed: Boolean) = SspReporter(offer, "close").result(closed)

        fun newClickAction(type: String, success: Boolean) =
            SspReporter(offer, "click_action").extra1(type).result(success)

        /**
         * The three extra strings are joined with '|' into extra2, so "a", "b" and "c" become
         * "a|b|c", while type goes to extra1.
         */
        fun newClickAction(type: String, extra1: String, extra2: String, extra3: String, success: Boolean) =
            SspReporter(offer, "click_action").extra1(type).extra2("$extra1|$extra2|$extra3").result(success)

        fun newClickDownloadNotify() = SspReporter(offer, "click_download_notify")

        fun newDownloadClickOpenApp(isInstalled: Boolean) =
            SspReporter(offer, "download_click_open_app").result(isInstalled)

        fun newDownloadStart() = SspReporter(offer, "download_start")

        fun newDownloaded(success: Boolean, downloadTime: Long) =
            SspReporter(offer, "downloaded").result(success).value(KEY_TIME, downloadTime)

        fun newInstalled(installTime: Long) = SspReporter(offer, "installed").value(KEY_TIME, installTime)

        /**
         * installFinished is stored as the text "true" or "false" in extra1, and reason goes to
         * extra2.
         */
        fun onInstallStatusCheck(installFinished: Boolean, success: Boolean, reason: String) =
            SspReporter(offer, "install_status").extra1(installFinished.toString()).extra2(reason).result(success)

        fun newWebDeepLinkResult(success: Boolean) = SspReporter(offer, "web_deep_link").result(success)

        fun newVideoDisplay(progress: String) = SspReporter(offer, "video_display").extra1(progress)

        fun newVideoPlayTrack(success: Boolean) = SspReporter(offer, "video_play_track").result(success)
    }

    companion object {
        /** The event code under which the SSP's events are logged. */
        const val EVENT_CODE = 84018037
        private const val KEY_ACTION = "action"
        private const val KEY_PLACEMENT = "placement"
        private const val KEY_TITLE = "title"
        private const val KEY_EXTRA1 = "extra1"
        private const val KEY_EXTRA2 = "extra2"
        private const val KEY_RESULT = "result"
        private const val KEY_TIME = "time"
    }
}
