package app.ui.base.camera.edit.resource.spiral

import app.calrilia.template.editor.spiral.menu.custom.EditCategory
import app.net.http.ApiException
import app.ui.common.resource.sticker.util.spiral.IllegalStateFailure
import com.filter.camera.lite.material.faceswap.model.FaceSplitter
import valrirel.StickerUpdater
import java.io.File

/**
 * The editor's materials of one kind (spirals, effects, masks) from the material server, by group
 * name in the server's order. Each material knows its group and its index in the whole list; one
 * whose folder already holds its files counts as downloaded.
 */
object SpiralDataSource {

    @JvmStatic
    @Throws(ApiException::class)
    fun load(type: EditCategory): LinkedHashMap<String, List<IllegalStateFailure>> {
        var position = 0
        return FaceSplitter.groups(type) { material, group ->
            val item = IllegalStateFailure()
            item.id = material.optString("id")
            item.code = material.optString("code")
            item.name = material.optString("name")
            item.url = material.optString("icon")
            item.fileUrl = material.optString("url")
            item.type = type
            item.tagName = group
            item.directory = type.name.lowercase() + "/" + item.id
            item.position = position++
            item.downloaded = File(StickerUpdater.getPath(item.directory)).list()?.isNotEmpty() == true
            item
        }
    }
}
