package app.ui.base.camera.edit.resource.spiral

import app.calrilia.template.editor.spiral.menu.custom.EditCategory
import app.display.hdr.device.hosts.AppConfig
import app.net.http.ApiException
import app.net.http.HttpRequestKt
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure
import org.json.JSONObject
import valrirel.StickerUpdater
import java.io.File

/**
 * The editor's materials of one kind (spirals, effects, masks) from the material server, by group
 * name in the server's order. Each material knows its group and its index in the whole list; one
 * whose folder already holds its files counts as downloaded.
 */
object SpiralDataSource {

    @JvmStatic
    @Throws(ApiException::class)
    fun load(type: EditCategory): LinkedHashMap<String, List<IllegalStateFailure>> {
        return HttpRequestKt.postJson(
            AppConfig.getApiBase() + "v1/material/list",
            { body: JSONObject -> body.put("category", type.name); Unit },
            { data: Any -> parse(type, data) }
        )
    }

    private fun parse(type: EditCategory, data: Any): LinkedHashMap<String, List<IllegalStateFailure>> {
        val map = LinkedHashMap<String, List<IllegalStateFailure>>()
        val groups = (data as? JSONObject)?.optJSONArray("groups") ?: return map
        var position = 0
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i) ?: continue
            val name = group.optString("name")
            val materials = group.optJSONArray("materials") ?: continue
            val list = ArrayList<IllegalStateFailure>()
            for (j in 0 until materials.length()) {
                val material = materials.optJSONObject(j) ?: continue
                val item = IllegalStateFailure()
                item.id = material.optString("id")
                item.code = material.optString("code")
                item.name = material.optString("name")
                item.url = material.optString("icon")
                item.fileUrl = material.optString("url")
                item.type = type
                item.tagName = name
                item.directory = type.name.lowercase() + "/" + item.id
                item.position = position++
                val folder = File(StickerUpdater.getPath(item.directory))
                item.downloaded = folder.list()?.isNotEmpty() == true
                list.add(item)
            }
            map[name] = list
        }
        return map
    }
}
