/*
 * Builds material entries from a JSON response: parseMaterials walks data.dataList and hands each
 * object to toMaterial. toMaterial reads each field with defaults and maps stickerType to a layer
 * kind. It then merges any solid material that MaterialRepository holds for the id. The cutout
 * flag, fixed at construction, overrides that kind for every entry built by this instance.
 */
package app.display.hdr.device.download2.model.content

import android.content.Context
import app.category.data.MaterialRepository
import app.category.data.SolidMaterial
import app.display.hdr.device.download2.model.DeepLinkRouter
import app.download2.sticker.resource.model.Layer as MaterialType
import app.download2.sticker.resource.model.AppContext as PortraitDao
import org.json.JSONObject

class BaseFragment(val context: Context, val cutout: Boolean) :
    DeepLinkRouter.ActionKeys {
    // Comma separated list: with three or more entries the second one is used, else the first
    fun pickClassifyName(s: String): String {
        // split always returns at least one element, so parts[0] exists even for an empty string,
        // which gives "".
        val parts = s.split(",")
        return if (parts.size >= 3) {
            parts[1]
        } else parts[0]
    }

    /**
     * Uses the same entry choice as pickClassifyName, so "4,17,9" gives 17 and "4,17" gives 4. A
     * chosen entry that does not parse as an Int, such as "" for a missing field, gives 0.
     */
    fun parseClassifyId(s: String): Int {
        val parts = s.split(",")
        return (if (parts.size >= 3) {
            parts[1].toIntOrNull()
        } else parts[0].toIntOrNull()) ?: 0
    }

    override fun parseMaterials(obj: JSONObject, extraTitle: Boolean): List<PortraitDao> {
        val resList: MutableList<PortraitDao> = ArrayList()
        val data = obj.optJSONObject("data")
        // A missing "data" object or "dataList" array yields an empty list rather than an error.
        if (data != null) {
            val list = data.optJSONArray("dataList")
            if (list != null) {
                val size = list.length()
                for (i in 0 until size) {
                    // An element that is not a JSONObject makes this cast throw, which aborts the
                    // whole parse.
                    val item = list.get(i) as JSONObject
                    resList.add(toMaterial(item))
                }
            }
        }
        return resList
    }

    fun toMaterial(json: JSONObject): PortraitDao {
        // optInt returns 0 for a missing or non-numeric id, so such items get the id "0".
        val materialId = json.optInt("materialId").toString()
        val cover = json.optString("preview")
        val url = json.optString("origin")
        val typeId = json.optInt("materialTypeId")
        val title = json.optString("title")
        val desc = json.optString("des")
        val author = json.optString("author")
        val stickerType = json.optInt("stickerType")
        val classifyListStr = json.optString("classifyList")
        val classifyId: Int = parseClassifyId(classifyListStr)
        val threeClassifyName = json.optString("threeClassifyName")
        val className = pickClassifyName(threeClassifyName)
        var price = json.optInt("price")
        val templateType = json.optInt("templateType")
        val originUrl = json.optString("originUrl")
        // A stickerType of 1 gives MUSCLE and 2 gives STATUS; anything else, including a missing
        // value read as 0, gives NORMAL.
        val material: MaterialType = when (stickerType) {
            1 -> {
                MaterialType.MUSCLE
            }
            2 -> {
                MaterialType.STATUS
            }
            else -> {
                MaterialType.NORMAL
            }
        }
        // With cutout set, every entry becomes CUTOUT_FOREGROUND whatever its stickerType.
        val materialType =
            if (cutout) MaterialType.CUTOUT_FOREGROUND else material
        var solidUrl = ""
        var hasSolid = false
        val solidMaterial: SolidMaterial? =
            MaterialRepository.INSTANCE.getSolidMaterial(context, materialId)
        // A stored solid material with a non-blank local path sets hasSolid and uses that path.
        // With a null or blank path, an enabled one instead zeroes the price, so 30 becomes 0.
        if (solidMaterial != null) {
            val uri = solidMaterial.local
            if (uri != null && !uri.isBlank()) {
                val url1 = solidMaterial.local
                if (url1 != null) {
                    solidUrl = url1
                }
                hasSolid = true
            } else {
                if (solidMaterial.isEnabled) {
                    price = 0
                }
            }
        }
        return PortraitDao(
            materialId,
            classifyId,
            className,
            typeId,
            author,
            title,
            desc,
            url,
            cover,
            hasSolid,
            solidUrl,
            materialType,
            price,
            templateType,
            originUrl
        )
    }
}
