package com.filter.camera.lite.material.faceswap.model

import app.calrilia.template.editor.spiral.menu.custom.EditCategory
import app.display.hdr.device.hosts.AppConfig
import app.net.http.ApiException
import app.net.http.HttpRequestKt
import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure
import org.json.JSONObject

/**
 * The face materials of one category from the material server, by group name in the server's
 * order. Each material's group is its "kind" in the list.
 */
object FaceSplitter {

    @JvmStatic
    @Throws(ApiException::class)
    fun split(type: EditCategory): LinkedHashMap<String, List<IllegalStateFailure>> =
        groups(type) { material, group -> IllegalStateFailure(material, material.optInt("kind", -1), group) }

    /** The materials of one category by group name, each made from its JSON and its group's name. */
    @JvmStatic
    @Throws(ApiException::class)
    fun <T> groups(type: EditCategory, make: (JSONObject, String) -> T): LinkedHashMap<String, List<T>> {
        return HttpRequestKt.postJson(
            AppConfig.getApiBase() + "v1/material/list",
            { body: JSONObject -> body.put("category", type.name); Unit },
            { data: Any -> parse(data, make) }
        )
    }

    /** Called when a face page goes; each split asks the server afresh, so no list is held to let go. */
    @JvmStatic
    fun release() {
    }

    private fun <T> parse(data: Any, make: (JSONObject, String) -> T): LinkedHashMap<String, List<T>> {
        val map = LinkedHashMap<String, List<T>>()
        val groups = (data as? JSONObject)?.optJSONArray("groups") ?: return map
        for (i in 0 until groups.length()) {
            val group = groups.optJSONObject(i) ?: continue
            val name = group.optString("name")
            val materials = group.optJSONArray("materials") ?: continue
            val list = ArrayList<T>()
            for (j in 0 until materials.length()) {
                val material = materials.optJSONObject(j) ?: continue
                list.add(make(material, name))
            }
            map[name] = list
        }
        return map
    }
}
