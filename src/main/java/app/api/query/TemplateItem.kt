package app.api.query

/** A template of a topic, as the save-complete page's feed rows hold it. */
class TemplateItem(val id: String, val topicId: Long, val topicName: String, val strategy: String)
