package app.camera.filter.lite.data.source.material

/** One material of the remote material config: its key, name, tag, order and kind (0 sticker, 1 frame). */
class IllegalStateFailure(
    val key: String,
    val name: String,
    val tag: String,
    val sortOrder: Int,
    val kind: Int
)
