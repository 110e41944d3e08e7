package com.filter.camera.lite.tricks

import android.content.Context
import android.graphics.Bitmap
import com.filter.camera.common.pref.CommonSharedPrefs
import ads.consent.bridge.AdLogHelper
import com.filter.camera.lite.preview.PreviewPresenter
import app.gender.flow.GenderPickerState
import app.gender.flow.Request2

class GeneralTricksPresenter : BasePresenter(), AdFlag, PreviewPresenter.Callback {

    /** Latest gender-picker state. */
    @JvmField
    var genderPickerState: GenderPickerState? = null

    interface AdCallback {
        fun onAdDismiss()

        fun onAdShow()

        fun onAdClick()

        fun onAdLoadFailed()
    }

    override fun refreshGenderPicker() {
        // The event is logged only while this setting is disabled.
        if (!AdError3.Settings.isEnabled()) {
            AdLogHelper.logEvent("\u65b0\u4eba\u53d8\u5e74\u8f7b\u9884\u89c8\u9875", null, "\u5207\u6362\u6027\u522b")
        }
        // With no picker state, the face flag is left unchanged.
        genderPickerState?.let { state ->
            // Flip the face state and pick the choice set that belongs to the previous state.
            val nextChoices: LinkedHashMap<String, List<PreviewLoadingHandler>>? =
                if (faceProcess?.isFaceEnabled == true) {
                    faceProcess?.isFaceEnabled = false
                    genderPickerState?.choicesByLabel
                } else {
                    faceProcess?.isFaceEnabled = true
                    genderPickerState?.defaultChoices
                }
            (viewHost() as? DownloadListener2)?.applyGenderChoices(
                nextChoices,
                state.keys ?: emptyList(),
                state.title,
                faceProcess?.hasFace() ?: false,
                false,
                isGenderFlowEnabled(),
                false
            )
        }
    }

    /** demand to load a result*/
    fun loadResult(context: Context, request: Request2) {
        launchTask {
            // If no face process is found, loadFace is skipped and neither OnResult nor OnError is
            // created, so no result or error is reported.
            findFaceProcess(this@GeneralTricksPresenter)?.loadFace(
                context,
                request,
                OnResult(this@GeneralTricksPresenter, request),
                OnError(this@GeneralTricksPresenter, request)
            )
        }
    }

    override fun onBitmapLoaded(bitmap: Bitmap) {
        // Without a view host the method returns before the preference write and before the bitmap
        // is applied.
        val appContext = viewHost()?.context ?: return
        CommonSharedPrefs.saveBoolean(
            "sp_play_game_name",
            appContext,
            "key_user_privacy",
            true
        )

        applyBitmap(bitmap)
    }

    companion object {

        fun isNewYearEnabled() = isNewYearPreview()
    }
}
