package app.net.http

import org.json.JSONObject

/**
 * The synchronous form of ApiRequester.query: posts the JSON that [filler] fills to [url] on the
 * calling thread and returns what [parser] makes of the answer's data, or null when the request
 * fails.
 */
fun <T> query(url: String, filler: (JSONObject) -> Unit, parser: (Any?) -> T?): T? {
    var result: T? = null
    val id = ApiRequester.requestIdGen.incrementAndGet()
    ApiRequester.callbacks[id] = object : ApiRequester.Callback2<T> {
        override fun onFail(code: Int, errMessage: String?) {}
        override fun onSuccess(t: T & Any) {}
    }
    ApiRequester.doRequest(url, { filler(it) }, { data -> parser(data).also { result = it } }, id)
    ApiRequester.callbacks.remove(id)
    return result
}
