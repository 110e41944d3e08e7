package com.filter.camera.lite.tricks

import ads.consent.bridge.AdLogHelper
import app.gender.flow.GenderPickerState
import app.gender.flow.Request2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GeneralTricksPresenter : com.filter.camera.lite.tricks.EventTracker(),
    com.filter.camera.lite.tricks.AdCallback,
    com.filter.camera.lite.flow.Cleaner.Cleanable {

    var labelByKey: HashMap<String, String> = HashMap()
    val pendingKeys: HashMap<String, String> = HashMap()
    var adEventObserver: com.filter.camera.lite.tricks.AdEventObserver? = null
    var faceFusionResultLive: String = ""
    var pickerState: GenderPickerState? = null
    var attemptCount = 0

    interface AdListener {
        fun onAdDismiss()

        fun onAdShow()

        fun onAdClick()

        fun onAdFail()
    }

    suspend fun getTapPosition(): GenderPickerState {
        try {
            this.pickerState?.let {
                // Clears the previous state's collections in place, so anyone still holding that
                // old object sees them emptied.
                it.getKeys()?.clear()
                it.getChoicesByLabel()?.clear()
                it.getChoicesByValue()?.clear()
            }
            return withContext(Dispatchers.IO) {
                findImageProcess(this@GeneralTricksPresenter)?.buildPickerState()
                    ?: GenderPickerState()
            }
        } catch (e: Exception) {
            // Any failure, including a null from the builder, yields a fresh empty state instead
            // of propagating.
            return GenderPickerState()
        }
    }

    // Names the gender to switch to: an image known not to be male offers the male label.
    fun switchGenderText(): String {
        val ctx = viewHost()?.context() ?: return ""
        val isMale = imageProcess?.isMale()
        // A null result, with no image process or an unknown gender, also picks the woman label;
        // only false picks the man label.
        val genderStr = if (isMale == false) ctx.getString(
            R.string.sex_man
        ) else ctx.getString(R.string.sex_woman)
        return String.format(
            ctx.getString(R.string.switch_gender),
            genderStr
        )
    }

    override fun onExpose() {
        val enabled = com.filter.camera.lite.tricks.AdError3.config.isEnabled()
        if (!enabled) {
            AdLogHelper.logEvent(
                "\u65b0\u4eba\u53d8\u5e74\u8f7b\u9884\u89c8\u9875",
                null,
                "\u4fdd\u5b58\u56fe\u7247"
            )
        }
        imageProcess?.applyChoice(
            adEventObserver,
            faceFusionResultLive,
            labelByKey[adEventObserver?.name()]
        )
    }

    fun addPendingKey(request: Request2) {
        // A repeated key overwrites its entry, so each key is held once.
        pendingKeys[request.getKey()] = ""
        val host = viewHost() as? com.filter.camera.lite.tricks.DownloadListener2
        // Registers only when the host implements DownloadListener2.
        host?.register(com.filter.camera.lite.tricks.ActionTaskAlt(host))
    }

    companion object {
        fun isBlocked(): Boolean {
            return checkBlocked()
        }
    }
}
