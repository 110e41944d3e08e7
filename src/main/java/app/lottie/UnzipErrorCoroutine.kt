/*
 * Runs on the presenter's scope when UnzipExtractCallback gets an error, notifying a listening
 * view and removing the record's task.
 */
package app.lottie

import kotlinx.coroutines.CoroutineScope

class UnzipErrorCoroutine(
    private val presenter: MusicPhotoEditPresenter,
    private val record: MusicRecord
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (presenter.getView() as? MusicEditListener)?.onUnzipError(record)
        presenter.downloadTasks.remove(record.name.hashCode())
    }
}
