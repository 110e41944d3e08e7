/*
 * Listens to the menu dialog: closing it, or opening the named app, invokes the tab's closeMenu
 * callback if one is set.
 */
package valrirel

import android.content.Context
import app.ui.common.resource.popup.DialogBuilder
import app.ui.base.camera.order.ActivityHolder

class MenuActionListener(
    private val context: Context,
    private val spiralTab: SpiralTabView
) : DialogBuilder.Listener {

    override fun onClose() {
        spiralTab.closeMenu?.invoke()
    }

    override fun onOpenApp() {
        ActivityHolder.openApp(context, "com.lanlevel.cameraaccts")
        spiralTab.closeMenu?.invoke()
    }
}
