package app.display.hdr.device.ad

import android.content.Context

/** How many times each counted action (by id) was taken, kept in the app's prefs. */
object ActionCounter {
    const val PREFS = "action_counter"

    @JvmStatic
    fun record(context: Context, actionId: Int) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit().putInt(actionId.toString(), prefs.getInt(actionId.toString(), 0) + 1).apply()
    }
}
