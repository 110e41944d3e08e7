package com.filter.camera.base

import android.content.Context

/** Pixels for a length in dp on this context's screen. */
fun Context.dp(value: Float): Float = value * resources.displayMetrics.density
