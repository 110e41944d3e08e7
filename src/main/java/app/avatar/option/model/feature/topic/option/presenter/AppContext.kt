/*
 * Presents one topic's pages. init builds a TopicModel from Bundle extras. loadContent then shows
 * the topic header and any pages the model already holds, loads pages and then a detail item on
 * the IO dispatcher, and pushes each result to the view. If init has not run, every model call
 * falls back to its null default.
 */
package app.avatar.option.model.feature.topic.option.presenter

import android.os.Bundle
import app.avatar.option.model.feature.topic.option.data.TopicModel
import app.avatar.option.model.feature.topic.option.data.TopicModelFactory
import app.ui.loading.ViewHost
import app.mvp.impl.BasePresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppContext : BasePresenter() {
    
    /**
     * Holds the model that init builds, and stays null until init runs.
     */
    private var attemptCount: TopicModel? = null
    
    fun init(bundle: Bundle?) {
        // A missing type becomes "", and that value picks the factory's model.
        val type = bundle?.getString("extra_type") ?: ""
        attemptCount = TopicModelFactory.create(type).apply {
            this.type = type
            menuId = bundle?.getString("extra_menu_id") ?: ""
            gender = bundle?.getString("extra_gender") ?: ""
            topicId = bundle?.getString("mTopicId") ?: ""
        }
    }
    
    /**
     * Reports a single page while no model exists.
     */
    fun pageCount(): Int = attemptCount?.count() ?: 1
    
    fun loadContent() {
        (getView() as? ViewHost)?.showTopic(
            attemptCount?.name() ?: "",
            attemptCount?.currentTopicId() ?: ""
        )
        
        scope.launch {
            try {
                val existingData = attemptCount?.pages
                val host = getView() as? ViewHost ?: return@launch
                // Pages the model already holds are shown at once, before the fresh load replaces
                // them.
                if (existingData?.isNotEmpty() == true) {
                    host.setItems(existingData)
                }
                
                host.showLoading()
                
                val fileInfo = withContext(Dispatchers.IO) {
                    attemptCount?.loadPages()
                }
                
                // A null or empty load ends here, so loadDetail never runs.
                if (fileInfo.isNullOrEmpty()) {
                    host.hideLoading()
                    return@launch
                }
                
                host.setItems(fileInfo)
                host.hideLoading()
                
                val updatedDetail = withContext(Dispatchers.IO) {
                    attemptCount?.loadDetail()
                } ?: return@launch
                
                // The position comes from looking up the detail inside the list just loaded.
                host.updateItem(updatedDetail, fileInfo.indexOf(updatedDetail))
                
            } catch (e: Exception) {
                (getView() as? ViewHost)?.hideLoading()
            }
        }
    }
}
