package valrirel

import android.content.Context
import android.widget.TextView
import app.feature.wallpaper.ui.privacy.AppConfig

/**
 * Only Exception subclasses are caught; Errors still reach the caller.
 */
object ViewApplier : (Context, TextView) -> Unit {
    override fun invoke(context: Context, view: TextView) {
        try {
            AppConfig.setPrivacyText(context, view)
        } catch (e: Exception) {
            // Failures while setting up the text view are ignored.
        }
    }
}
