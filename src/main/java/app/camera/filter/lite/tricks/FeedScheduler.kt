/*
 * Builds a tree of AppConfig entries from the remote material map fetched for a fixed key. Each
 * incoming config whose key has materials gets them, mapped through toConfig, as its children. The
 * input configs are changed in place and kept in their original order.
 */
package app.camera.filter.lite.tricks

import app.camera.filter.lite.data.source.material.IllegalStateFailure
import app.camera.filter.lite.data.source.material.Intrinsics
import app.camera.filter.lite.data.source.material.MaterialStore
import com.filter.camera.lite.tricks.Converter
import com.filter.camera.lite.tricks.config.camera.AppConfig

class FeedScheduler : Converter {
    fun IllegalStateFailure.toConfig() : AppConfig =
        AppConfig(
            key,
            name,
            tag,
            sortOrder
        )

    /**
     * 按 kind 分组后挂到匹配配置的 children 上，只返回挂上了子项的配置
     */
    override fun convert(simplePermissionCheck: String?, materialType: String?, configList: List<AppConfig>): List<AppConfig> {
        // A null materialType returns an empty list before the key check or the remote lookup.
        materialType ?: return emptyList()
        MaterialStore.checkKey(materialType)
        val configMap = MaterialStore.getRemoteConfig(Intrinsics.MATERIAL_MAGIC)
        // With no remote materials, no config can get children, so the result is empty.
        if (configMap.isEmpty()) return emptyList()
        var resultList: List<AppConfig> = emptyList()
        configList.forEach { config ->
            var needAdd = false
            if (configMap.keys.contains(config.key)) {
                val stickerList = mutableListOf<AppConfig>()
                val frameList = mutableListOf<AppConfig>()
                val outList = mutableListOf<AppConfig>()//其他

                configMap[config.key]?.forEach { s ->
                    when(s.kind) {
                        0 -> {
                            stickerList.add(s.toConfig())
                        }
                        1 -> {
                            frameList.add(s.toConfig())
                        }
                        else -> {
                            outList.add(s.toConfig())
                        }
                    }
                }
                // Children order is kind 0 first, then any other kind, then kind 1. For example,
                // kinds 1, 0, 5 become children ordered 0, 5, 1.
                if (!outList.isEmpty()) stickerList.addAll(outList)
                if (!frameList.isEmpty()) stickerList.addAll(frameList)
                if (!stickerList.isEmpty()) {
                    config.children = stickerList
                    needAdd = true
                }
            }
            if (needAdd) {
                // The result list is created only on the first match, so with no matches the
                // shared empty list is returned.
                if (resultList.isEmpty()) {
                    resultList = mutableListOf()
                }
                (resultList as MutableList<AppConfig>).add(config)
            }
        }
        return resultList
    }
}
