package noncommercial.ui.web

import android.view.View
import app.view.click.ViewClickKt

/**
 * Click listener that drops repeated taps: a tap runs [action] only when more than [interval] ms
 * have passed since the last accepted one.
 */
fun View.setOnSafeClick(interval: Long = 500L, action: (View) -> Unit) {
    ViewClickKt.throttleClick(this, interval) { view -> action(view) }
}
