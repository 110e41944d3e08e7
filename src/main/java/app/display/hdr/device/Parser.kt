package app.display.hdr.device

import org.json.JSONObject

/** Reads the list of one server answer, caching what it read when needCache is set. */
interface Parser {
    fun parse(jsonObject: JSONObject, needCache: Boolean): List<*>
}
