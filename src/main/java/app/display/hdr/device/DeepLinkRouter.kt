package app.display.hdr.device

import app.download2.sticker.resource.model.BaseFragment
import org.json.JSONObject

/** The sticker category answers of the download module and what reads them. */
interface DeepLinkRouter {
    /** Reads the categories, each with its materials, of one category list answer. */
    interface ActionKeys {
        fun parseList(json: JSONObject, cache: Boolean): List<BaseFragment>
    }
}
