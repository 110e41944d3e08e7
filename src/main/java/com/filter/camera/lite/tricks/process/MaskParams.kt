package com.filter.camera.lite.tricks.process

/** What a face query checks the faces against: the path of the mask picture, if any. */
class MaskParams(val maskSource: String?)
