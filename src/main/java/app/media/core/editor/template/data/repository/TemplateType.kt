package app.media.core.editor.template.data.repository

/** The kinds of editor templates the backend lists; id is the type the list request names. */
enum class TemplateType(val id: Int) {
    MUSIC_PICTURE(1)
}
