/*
 * Shows LOADING, fetches the tab's map on the IO dispatcher, then sets the layout to ERROR, EMPTY
 * or DATA and passes non-empty data with index to the tab.
 */
package valrirel

import app.net.http.ApiException as LoadException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitDataCoroutine(
    private val layout: ExceptionLayout,
    private val spiralLayout: SpiralTabView,
    private val index: Int,
) {
    suspend fun run() {
        layout.setLayoutState(ExceptionLayout.LayoutState.LOADING)
        val data = try {
            withContext(Dispatchers.IO) {
                DataLoadCoroutine(spiralLayout).load()
            }
        } catch (ex: LoadException) {
            layout.setLayoutState(ExceptionLayout.LayoutState.ERROR)
            return
        }
        try {
            if (data.isEmpty()) {
                layout.setLayoutState(ExceptionLayout.LayoutState.EMPTY)
            } else {
                layout.setLayoutState(ExceptionLayout.LayoutState.DATA)
                spiralLayout.setSpiralMap(data, index)
            }
        } catch (ex: LoadException) {
            layout.setLayoutState(ExceptionLayout.LayoutState.ERROR)
        }
    }
}
