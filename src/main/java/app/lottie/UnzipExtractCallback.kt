/*
 * Passes the 7z extractor's result callbacks for one record on to the presenter.
 */
package app.lottie

import com.hzy.lib7z.IExtractCallback

class UnzipExtractCallback(
    private val presenter: MusicPhotoEditPresenter,
    private val record: MusicRecord
) : IExtractCallback {
    override fun onError(errorCode: Int, message: String?) {
        // Errors go through the presenter's scope, while success calls the presenter directly.
        presenter.runOnScope(UnzipErrorCoroutine(presenter, record))
    }

    override fun onSucceed() {
        presenter.onUnzipSucceed(record)
    }
}
