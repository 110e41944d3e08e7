/*
 * Supplies a new MainScope each time it is invoked as a function.
 */
package valrirel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

internal object DefaultInstanceSupplier : () -> CoroutineScope {
    override fun invoke(): CoroutineScope = MainScope()
}
