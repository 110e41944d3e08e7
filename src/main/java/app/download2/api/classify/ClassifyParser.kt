/*
 * Flattens a three-level classification JSON tree into a list that holds only the third-level
 * entries, each with an empty child list. When caching is requested, every node at every level is
 * also written to PreferenceStore with its parent id. The returned list drops the upper two
 * levels, but the cached entries keep the full hierarchy.
 */
package app.download2.api.classify

import android.content.Context
import app.api.PreferenceStore
import app.display.hdr.device.Parser
import app.download2.api.model.Classify
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ClassifyParser(val context: Context) : Parser {
    init {
        // The instance is created and discarded; the parser keeps no reference to it.
        ClassifyConfig(context)
    }

    @Throws(JSONException::class)
    override fun parse(jsonObject: JSONObject, needCache: Boolean): List<Classify?> {
        // A missing or non-array "data" field yields an empty list rather than an error.
        val data: JSONArray? = jsonObject.optJSONArray("data")
        val result: MutableList<Classify?> = ArrayList<Classify?>()
        if (data == null) return result

        var length: Int = data.length()
        if (length <= 0) return result

        for (i in 0..<length) {
            // The cast throws ClassCastException, not JSONException, when an element is not an
            // object.
            val obj: JSONObject = data.get(i) as JSONObject
            // Missing fields fall back to 0 and an empty string instead of failing.
            val id: Int = obj.optInt("classifyId")
            val name = obj.optString("classifyName")
            val secondClassifies: JSONArray? = obj.optJSONArray("list")

            if (needCache) {
                // Top-level entries are stored with parent 0, and lower levels pass the enclosing
                // id, e.g. third-level 30 under second-level 20 is stored with parent 20.
                PreferenceStore.INSTANCE.updateClassify(context, id, name, 0)
            }

            if (secondClassifies == null || secondClassifies.length() <= 0) continue

            var secondLength: Int = secondClassifies.length()
            if (secondLength <= 0) continue

            for (s in 0..<secondLength) {
                val secondObj: JSONObject = secondClassifies.get(s) as JSONObject
                val secondId: Int = secondObj.optInt("classifyId")
                val secondName = secondObj.optString("classifyName")
                val secondThirdClassifies: JSONArray? = secondObj.optJSONArray("list")

                if (needCache) {
                    PreferenceStore.INSTANCE.updateClassify(context, secondId, secondName, id)
                }

                if (secondThirdClassifies == null || secondThirdClassifies.length() <= 0) continue

                var thirdLength: Int = secondThirdClassifies.length()
                if (thirdLength <= 0) continue

                for (t in 0..<thirdLength) {
                    val thirdObj: JSONObject = secondThirdClassifies.get(t) as JSONObject
                    val thirdId: Int = thirdObj.optInt("classifyId")
                    val thirdName = thirdObj.optString("classifyName")

                    if (needCache) {
                        PreferenceStore.INSTANCE.updateClassify(context, thirdId, thirdName, secondId)
                    }

                    val children: MutableList<Classify?> = ArrayList<Classify?>()
                    // Only third-level nodes reach the result, e.g. one top item with two
                    // second-level items, each holding three, returns six entries.
                    result.add(Classify(thirdId, thirdName, children))
                }
            }
        }

        return result
    }
}
