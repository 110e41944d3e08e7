package app.sticker.template.download

import app.download.task.MaterialDownloader
import com.bramerel.edit.free.CameraApp

/**
 * Each invoke builds a new MaterialDownloader from the application context.
 */
internal object CameraAppFactory : Function0<MaterialDownloader> {
    override fun invoke(): MaterialDownloader {
        val context = CameraApp.getContext()
        return MaterialDownloader(context)
    }
}
