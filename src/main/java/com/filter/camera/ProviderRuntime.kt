package com.filter.camera

import android.content.Context
import android.widget.Toast

/** Runtime helpers the app's providers share. */
object ProviderRuntime {
    @JvmStatic
    fun showToast(context: Context?, text: String, duration: Int) {
        context ?: return
        Toast.makeText(context, text, duration).show()
    }
}
