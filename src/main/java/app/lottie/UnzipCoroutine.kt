/*
 * Extracts a record's 7z archive into a folder beside it. The library reports results through
 * UnzipExtractCallback, and a thrown exception schedules UnzipCleanupCoroutine instead.
 */
package app.lottie

import com.hzy.lib7z.Z7Extractor
import java.io.File
import kotlinx.coroutines.CoroutineScope

class UnzipCoroutine(
    private val record: MusicRecord,
    private val presenter: MusicPhotoEditPresenter
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Extract next to the archive, into a folder named after the record
            val folder = File(record.path).parent?.plus(File.separator) + record.name
            Z7Extractor.extract7z(
                record.path,
                folder,
                UnzipExtractCallback(presenter, record),
                false,
                true
            )
        } catch (e: Exception) {
            // Exceptions from building the path or from extracting end up in the cleanup block.
            presenter.runOnScope(UnzipCleanupCoroutine(presenter, record))
        }
    }
}
