/*
 * Runs on the presenter's scope after extraction throws, telling a listening view that unzipping
 * failed.
 */
package app.lottie

import kotlinx.coroutines.CoroutineScope

class UnzipCleanupCoroutine(
    private val presenter: MusicPhotoEditPresenter,
    private val record: MusicRecord
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (presenter.getView() as? MusicEditListener)?.onUnzipError(record)
        // Tasks are keyed by the hash of the record's name.
        presenter.downloadTasks.remove(record.name.hashCode())
    }
}
