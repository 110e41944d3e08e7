package app.mvp.impl

import app.ui.loading.Attachment
import app.ui.loading.ViewHost
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * Keeps the screen only through a weak reference and runs work in one main-thread coroutine scope
 * that release() cancels.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
abstract class BasePresenter: Attachment{

    override fun release() {
        // Once cancelled, this scope starts no new coroutines, so runOnIO and runOnUI do nothing
        // afterwards.
        scope.cancel()
    }

    private var viewRef: WeakReference<ViewHost>? = null
    val scope: CoroutineScope = MainScope()

    override fun attachView(view: ViewHost) {
        this.viewRef = WeakReference<ViewHost>(view)
    }

    override  fun detachView(view: ViewHost) {
        // The argument is ignored: whatever screen is attached gets dropped.
        this.viewRef?.clear()
        this.viewRef = null
    }

    /** The attached screen, under the name result pages use. */
    val host: ViewHost?
        get() = getView()

    open fun getView(): ViewHost? {
        // Null if never attached, detached, or the screen was garbage-collected.
        return viewRef?.get()
    }


    fun runOnIO(block: suspend CoroutineScope.() -> Unit) {
        // The block runs off the main thread, so screen updates inside it need runOnUI.
        scope.launch(Dispatchers.IO) { block.invoke(this) }
    }

    fun runOnUI(block: suspend CoroutineScope.() -> Unit) {
        scope.launch(Dispatchers.Main) { block.invoke(this) }
    }

}
