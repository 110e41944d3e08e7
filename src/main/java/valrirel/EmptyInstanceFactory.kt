/*
 * Function object that builds a fresh, empty BaseAdapter on each call.
 */
package valrirel

import app.imaging.core.base.adapter.BaseAdapter

object EmptyInstanceFactory : () -> BaseAdapter {
    override fun invoke(): BaseAdapter {
        return BaseAdapter()
    }
}
