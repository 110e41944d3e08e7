package org.lorvaria.ssplib

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

/** Starts activities from any context (a new task unless started from an activity). */
object LaunchHelper {

    fun launchActivity(context: Context, intent: Intent): Boolean {
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        return try {
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            if (DEBUG) {
                Log.d("SspLaunchHelper", "cannot start $intent", e)
            }
            false
        }
    }
}
