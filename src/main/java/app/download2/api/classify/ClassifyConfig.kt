package app.download2.api.classify

import android.content.Context

/** The classify list's settings, made with the parser that reads the list; it holds the app's context. */
class ClassifyConfig(context: Context) {
    val context: Context = context.applicationContext
}
