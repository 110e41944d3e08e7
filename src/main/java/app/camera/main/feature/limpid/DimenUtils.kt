package app.camera.main.feature.limpid

import app.ui.dialog.BaseDialogFragment
import com.lanlevel.cameraaccts.R

/**
 * Waiting dialog of the photo clarity page. Back does not close it: the page hears the key through
 * the dialog's callback and tells the user the photo is still being processed.
 */
class DimenUtils : BaseDialogFragment() {
    companion object {
        fun newInstance() = DimenUtils()
    }

    override fun getLayoutId() = R.layout.limpid_36_loading

    override fun shouldDismissOnBack() = false
}
