package valrirel

import android.content.Context
import android.widget.TextView
import app.privacy.ui.LinkTextHelper

/**
 * Only Exception subclasses are caught; Errors still reach the caller.
 */
object ViewApplier : (Context, TextView) -> Unit {
    override fun invoke(context: Context, view: TextView) {
        try {
            LinkTextHelper.applyTo(context, view)
        } catch (e: Exception) {
            // Failures while setting up the text view are ignored.
        }
    }
}
