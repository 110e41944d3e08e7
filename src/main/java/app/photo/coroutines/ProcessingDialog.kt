package app.photo.coroutines

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar
import com.lanlevel.cameraaccts.R

/**
 * The progress dialog of the face editor while a request runs: an open-ended bar that fills up
 * when the result arrives.
 */
class ProcessingDialog(activity: Activity) : Dialog(activity) {
    private val progressBar: ProgressBar

    init {
        setContentView(R.layout.face_processing_dialog)
        setCancelable(false)
        progressBar = findViewById(R.id.face_processing_progress)
    }

    override fun show() {
        progressBar.isIndeterminate = true
        super.show()
    }

    fun finishProgress() {
        progressBar.isIndeterminate = false
        progressBar.progress = progressBar.max
    }
}
