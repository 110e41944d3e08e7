package app.media.core.editor.template.data.repository

import app.display.hdr.device.config.AppConfig
import app.net.http.ApiRequester
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import org.json.JSONObject

/**
 * The editor templates of each type, grouped by group name in the backend's order, from the template
 * host's "api/music/template/list". Each type is asked for once until clear().
 */
object TemplateRepository {
    const val LIST_PATH = "api/music/template/list"

    private val cache = HashMap<TemplateType, Map<String, List<TemplateItem>>>()

    suspend fun getTemplates(type: TemplateType): Map<String, List<TemplateItem>> {
        synchronized(cache) { cache[type] }?.let { return it }
        val groups = suspendCoroutine<Map<String, List<TemplateItem>>> { cont ->
            ApiRequester.query(AppConfig.getTemplateHost() + LIST_PATH, { json ->
                json.put("type", type.id)
            }, { data -> parse(data as JSONObject) }, object : ApiRequester.Callback2<Map<String, List<TemplateItem>>> {
                override fun onSuccess(t: Map<String, List<TemplateItem>>) = cont.resume(t)

                override fun onFail(code: Int, errMessage: String?) =
                    cont.resumeWithException(IllegalStateException("template list failed: $code $errMessage"))
            })
        }
        synchronized(cache) { cache[type] = groups }
        return groups
    }

    private fun parse(data: JSONObject): Map<String, List<TemplateItem>> {
        val groups = LinkedHashMap<String, List<TemplateItem>>()
        val array = data.optJSONArray("groups") ?: return groups
        for (i in 0 until array.length()) {
            val group = array.getJSONObject(i)
            val list = group.optJSONArray("list") ?: continue
            groups[group.optString("name")] = (0 until list.length()).map {
                val item = list.getJSONObject(it)
                TemplateItem(item.optString("id"), item.optString("name"), item.optString("cover"), item.optString("url"))
            }
        }
        return groups
    }

    fun clear() {
        synchronized(cache) { cache.clear() }
    }
}
