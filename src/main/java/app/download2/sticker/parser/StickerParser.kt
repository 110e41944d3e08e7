/*
 * Turns a JSON response into a list of categories, each holding its materials, and can save that
 * list through PreferenceStore. parseList walks data.dataList and hands each entry to
 * parseCategory, which builds its materials with parseMaterial. parseMaterial merges the
 * material's stored record from MaterialRepository into the parsed fields. Two split helpers
 * reduce comma-separated classification strings to one id or name.
 */
package app.download2.sticker.parser

import android.content.Context
import android.text.TextUtils
import app.download2.sticker.resource.model.AppContext as PortraitDao
import app.download2.sticker.resource.model.BaseFragment
import app.download2.sticker.resource.model.Layer
import app.api.PreferenceStore
import app.category.data.MaterialRepository
import app.display.hdr.device.DeepLinkRouter
import org.json.JSONObject

class StickerParser(val context: Context, val type: Int) : DeepLinkRouter.ActionKeys {
    /**
     * A missing "data" or "dataList" gives an empty list, and that empty list is still saved when
     * cache is true. An entry that is not a JSONObject makes the cast throw ClassCastException.
     */
    override fun parseList(json: JSONObject, cache: Boolean): List<BaseFragment> {
        val ret = ArrayList<BaseFragment>()
        val data = json.optJSONObject("data")
        data?.run {
            val list = optJSONArray("dataList")
            list?.run {
                for (i in 0 until length()) {
                    ret.add(parseCategory(get(i) as JSONObject))
                }
            }
        }
        // Caching runs only after every entry has parsed, so a cast failure above saves nothing.
        if (cache) {
            PreferenceStore.save(context, type, ret)
        }
        return ret
    }

    fun parseCategory(info: JSONObject): BaseFragment {
        val classifyId = info.optInt("classifyId")
        val classifyName = info.optString("classifyName")
        val thumb = info.optString("icon")
        val banner = info.optString("banner")
        var author = info.optString("author")
        val arr = info.optJSONArray("list")
        val list = ArrayList<PortraitDao>()
        arr?.run {
            for (j in 0 until length()) {
                list.add(parseMaterial(get(j) as JSONObject))
            }
        }
        // The category author falls back to its first material's author only when the category's
        // own author is blank.
        if (TextUtils.isEmpty(author) && list.isNotEmpty()) {
            author = list[0].author
        }
        return BaseFragment(classifyId, classifyName, author, thumb, banner, list)
    }

    fun parseMaterial(json: JSONObject): PortraitDao {
        // optInt gives 0 for a missing id, so such a material gets the id "0" and is looked up
        // under it.
        val materialId = json.optInt("materialId").toString()
        val thumb = json.optString("preview")
        val webp = json.optString("origin")
        val os = json.optInt("materialTypeId")
        val title = json.optString("title")
        val tag = json.optString("des")
        var rankType = json.optInt("stickerType")
        var author = json.optString("author")
        val classifyList = json.optString("classifyList")
        val classifyId = parseClassifyId(classifyList)
        val threeClassifyName = json.optString("threeClassifyName")
        val className = parseThreeClassifyName(threeClassifyName)
        var price = json.optInt("price")
        val templateType = json.optInt("templateType")
        val originUrl = json.optString("originUrl")
        // A stickerType of 1 maps to MUSCLE and 2 maps to STATUS. Any other value, including a
        // missing field that optInt reads as 0, stays NORMAL.
        var kind = Layer.NORMAL
        if (rankType == 1) {
            kind = Layer.MUSCLE
        } else if (rankType == 2) {
            kind = Layer.STATUS
        }
        // The stored record overrides the parsed state. A non-blank local path marks the material
        // downloaded with that path. Otherwise an enabled record sets the price to 0. With no
        // record, path stays "" and download stays false.
        val record = MaterialRepository.INSTANCE.getSolidMaterial(context, materialId)
        var path = ""
        var download = false
        if (record != null) {
            if (!record.local.isNullOrBlank()) {
                download = true
                path = record.local ?: ""
            } else if (record.isEnabled) {
                price = 0
            }
        }
        return PortraitDao(materialId, classifyId, className, os, author, title, tag, webp, thumb, download, path, kind, price, templateType, originUrl)
    }

    // With three or more comma-separated levels the second one is used, otherwise the first
    fun parseClassifyId(classifyList: String): Int {
        val arr = classifyList.split(",")
        // "3,12,45" gives 12 and "7" gives 7. A missing field arrives as "", which splits to [""]
        // and gives 0.
        return (if (arr.size >= 3) arr[1].toIntOrNull() else arr[0].toIntOrNull()) ?: 0
    }

    fun parseThreeClassifyName(threeClassifyName: String): String {
        // Parts are not trimmed, so "A, B, C" gives " B".
        val arr = threeClassifyName.split(",")
        // Like parseClassifyId, an empty field is no error; this one returns "".
        return if (arr.size >= 3) arr[1] else arr[0]
    }

}
