package app.camera.filter.lite.data.source.material

import java.util.concurrent.ConcurrentHashMap

/**
 * The remote material configs by name, each mapping a config key to its materials, and the
 * material types asked for.
 */
object MaterialStore {
    val configs = ConcurrentHashMap<String, Map<String, List<IllegalStateFailure>>>()
    val checkedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    /** Notes that materials of this type were asked for. */
    @JvmStatic
    fun checkKey(materialType: String) {
        checkedKeys.add(materialType)
    }

    /** The config of this name; empty while none is loaded. */
    @JvmStatic
    fun getRemoteConfig(name: String): Map<String, List<IllegalStateFailure>> = configs[name] ?: emptyMap()
}
