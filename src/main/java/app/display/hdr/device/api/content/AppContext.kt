package app.display.hdr.device.api.content

import app.api.material.center.data.source.model.CategoryBean

/** The content categories of the material center. */
class AppContext {
    /** One category: its id and name, and its sub-categories (value). */
    class AppConfig(val id: Int, val name: String, val value: ArrayList<AppConfig>) : CategoryBean() {
        init {
            type = id
            classifyName = name
        }
    }
}
