package app.avatar.option.model.feature.topic.option.data

import app.gender.flow.GenderPickerState
import com.filter.camera.lite.tricks.LoaderListener

/**
 * The pages of a face effect's topic: the steps its topic loader offers (the age steps of an age
 * effect), the shown one being the step the loader selects for the topic id.
 */
class TopicModel(private val loader: LoaderListener) {
    var type: String = ""
    var menuId: String = ""
    var gender: String = ""
    var topicId: String = ""

    /** The steps of the last load; empty before it. */
    var pages: List<String> = emptyList()

    private var state: GenderPickerState? = null

    fun count(): Int = pages.size

    fun name(): String = type

    fun currentTopicId(): String = topicId

    fun loadPages(): List<String> {
        val loaded = loader.loadTopic(menuId, topicId, false, true, 0)
        state = loaded
        pages = loaded.keys ?: emptyList()
        return pages
    }

    /** The step the last load selected; null before a load or when it selected none. */
    fun loadDetail(): String? = state?.selectedGender?.takeIf { it in pages }
}
