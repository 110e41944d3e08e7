package app.display.hdr.device.download2.model

import app.download2.sticker.resource.model.AppContext
import org.json.JSONObject

/** The material list answers of the download module and what reads them. */
interface DeepLinkRouter {
    /** Reads the materials of one list answer. */
    interface ActionKeys {
        fun parseMaterials(obj: JSONObject, extraTitle: Boolean): List<AppContext>
    }
}
