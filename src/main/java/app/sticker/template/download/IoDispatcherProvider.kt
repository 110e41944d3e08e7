/*
 * Each call creates a new MainScope on the main dispatcher rather than returning a shared
 * instance.
 */
package app.sticker.template.download

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

object IoDispatcherProvider : Function0<CoroutineScope> {
    override fun invoke(): CoroutineScope = MainScope()
}
