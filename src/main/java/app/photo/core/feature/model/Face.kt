package app.photo.core.feature.model

/**
 * A face of the face-swap answer the face editor's strip is filled from (valrirel
 * faceSwapDateCoroutine): whether the photo it was found in held several faces, in which case
 * every template of the swap is offered.
 */
class Face(private val multiple: Boolean) {
    fun isMultiple(): Boolean = multiple
}
