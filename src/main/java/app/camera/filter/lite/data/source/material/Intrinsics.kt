package app.camera.filter.lite.data.source.material

/** The names of the remote material configs. */
object Intrinsics {
    const val MATERIAL_MAGIC = "material_magic"
}
