package app.ad.flow.nativead.data.source.template

import app.ad.flow.nativead.feature.home.template.model.AppContext
import app.display.hdr.device.config.AppConfig
import app.net.http.ApiRequester
import app.net.http.PagedResult
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/** The home template resource groups of the template server, a page at a time. */
object EventTracker {
    const val RES_LIST_PATH = "api/home/template/res"

    /** Asks for page [page]; a failed request throws. */
    suspend fun fetch(page: Int): PagedResult<AppContext> = suspendCancellableCoroutine { cont ->
        ApiRequester.query(AppConfig.getTemplateHost() + RES_LIST_PATH,
            { json -> json.put("page", page) },
            { data ->
                val obj = data as JSONObject
                val array = obj.optJSONArray("list")
                val items = ArrayList<AppContext>()
                for (i in 0 until (array?.length() ?: 0)) {
                    array!!.optJSONObject(i)?.let { items.add(AppContext(it)) }
                }
                PagedResult<AppContext>().apply { fill(items, obj) }
            },
            object : ApiRequester.Callback2<PagedResult<AppContext>> {
                override fun onFail(code: Int, errMessage: String?) {
                    cont.resumeWithException(Exception("home template res failed: $code $errMessage"))
                }

                override fun onSuccess(t: PagedResult<AppContext>) {
                    cont.resume(t)
                }
            })
    }
}
