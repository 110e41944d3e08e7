package com.filter.camera.lite.tricks

import app.gender.flow.AgeLabel

/** A template was tapped in the tricks list. */
interface TemplateTapListener {
    fun switchTap(tap: AgeLabel)
}
