package app.avatar.option.model.feature.topic.option.data

import com.filter.camera.lite.tricks.GuideDialog

/** The topic model of a face type, on the topic loader the app picks for that type. */
object TopicModelFactory {
    fun create(type: String): TopicModel = TopicModel(GuideDialog.create(type))
}
