package app.media.core.editor.template.data.repository

/** One template of a group: its id, name, cover picture and package url. */
class TemplateItem(
    val templateId: String,
    val name: String,
    val cover: String,
    val url: String
)
