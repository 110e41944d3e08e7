package app.photo.coroutines

import com.filter.camera.lite.remote.model.fusion.IllegalStateFailure as TricksBean
import com.filter.camera.lite.material.faceswap.model.FaceSplitter
import app.calrilia.template.editor.spiral.menu.custom.EditCategory
import app.net.http.ApiException
import com.filter.camera.lite.tricks.ParseUtilsKt
import org.json.JSONObject

/**
 * Builds the age sticker list: the original image first, then the first bean
 * of every age group. On an [ApiException] the error message and code are
 * returned instead of the list.
 */
suspend fun StickerListFetch(previewUrl: String): Pair<Pair<String, Int>?, ArrayList<TricksBean>?> {
    // Slot 0 is filled before the try, so it is present even when no age group qualifies.
    val ageArr = ArrayList<TricksBean>()
    // Add original image for preview.
    val obj = JSONObject()
    obj.put("previewUrl", previewUrl)
    ageArr.add(0, TricksBean(obj, 0, "原图"))
    try {
        val ageMap = FaceSplitter.split(EditCategory.AGE_SET)
        // LinkedHashMap keeps the groups in the order groupByAge returned them.
        val tmpAge = LinkedHashMap<String, List<TricksBean>>()
        for (e in ageMap.entries) {
            if (e.key.contains("岁") && ParseUtilsKt.parseCateValue(e.key) >= 0) {
                tmpAge[e.key] = e.value
            }
        }
        for (e in tmpAge.entries) {
            val v = e.value
            if (v.isNotEmpty()) ageArr.add(v[0])
        }
        return Pair(null, ageArr)
    } catch (e: ApiException) {
        // On failure the list is null, so the original-image entry is dropped too.
        return Pair(Pair(e.messageText ?: "年龄列表获取失败", e.code), null)
    }
}
