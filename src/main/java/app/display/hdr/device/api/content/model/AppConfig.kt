/*
 * Turns a JSON category tree into AppContext.AppConfig nodes and can store the top two levels
 * through PreferenceStore. parseCategories walks the "data" array, builds each node with
 * parseCategory, which recurses into every "list" array, and then hands the result to
 * saveCategories when shouldSave is true.
 */
package app.display.hdr.device.api.content.model

import android.content.Context
import app.display.hdr.device.api.content.AppContext
import app.api.PreferenceStore
import app.api.material.center.data.source.model.CategoryBean
import org.json.JSONObject

class AppConfig(val context: Context) : app.display.hdr.device.api.content.device.AppConfig {
    /**
     * Builds one node and all its descendants by recursion; a missing classifyId gives 0 and a
     * missing "list" gives a node with no children.
     */
    fun parseCategory(jsonObject: JSONObject): AppContext.AppConfig {
        val optInt = jsonObject.optInt("classifyId")
        val optString = jsonObject.optString("classifyName")
        val jSONArray = jsonObject.optJSONArray("list")
        val arrayList = ArrayList<AppContext.AppConfig>()
        if (jSONArray != null) {
            for (i in 0..<jSONArray.length()) {
                // Each entry must be a JSON object, or the cast throws.
                val opt = jSONArray.get(i) as JSONObject
                // Category 9007 is left out when it sits under category 900000.
                if (optInt != 900000 || opt.optInt("classifyId") != 9007) {
                    arrayList.add(parseCategory(opt))
                }
            }
        }
        return AppContext.AppConfig(optInt, optString, arrayList)
    }

    fun saveCategories(list: ArrayList<AppContext.AppConfig>) {
        for (version in list) {
            val id = version.id
            val name = version.name
            // Each category is stored under topic 0 and its direct sub-categories under its id;
            // deeper levels are not stored.
            PreferenceStore.INSTANCE.updateClassify(context, id, name, 0)
            PreferenceStore.INSTANCE.updateCategories(context, id, ArrayList<CategoryBean>(version.value))
        }
    }

    override fun parseCategories(jsonObject: JSONObject, shouldSave: Boolean): List<AppContext.AppConfig> {
        val optJSONArray = jsonObject.optJSONArray("data")
        val arrayList = ArrayList<AppContext.AppConfig>()
        // Without a "data" array the result is empty and nothing is saved.
        if (optJSONArray != null) {
            for (i in 0..<optJSONArray.length()) {
                arrayList.add(parseCategory(optJSONArray.get(i) as JSONObject))
            }
            if (shouldSave) {
                saveCategories(arrayList)
            }
        }
        return arrayList
    }
}
