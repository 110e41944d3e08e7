/*
 * Function object that builds a new Handler bound to the main looper on each call.
 */
package valrirel

import android.os.Handler
import android.os.Looper

object MainHandlerFactory : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }

}
