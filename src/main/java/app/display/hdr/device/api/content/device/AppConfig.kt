package app.display.hdr.device.api.content.device

import app.display.hdr.device.api.content.AppContext
import org.json.JSONObject

/** Reads the category tree of the material center's answer, caching it when shouldSave is set. */
interface AppConfig {
    fun parseCategories(jsonObject: JSONObject, shouldSave: Boolean): List<AppContext.AppConfig>
}
