package app.sticker.template.download

import com.bramerel.edit.free.CameraApp

/**
 * Each invoke builds a new EventTracker from the application context.
 */
internal object CameraAppFactory : Function0<EventTracker> {
    override fun invoke(): EventTracker {
        val context = CameraApp.getContext()
        return EventTracker(context)
    }
}
