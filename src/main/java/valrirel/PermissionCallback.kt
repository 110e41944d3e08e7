package valrirel

import app.resource.permission.PermissionListener
import app.ui.common.widget.StickerView
import noncommercial.camerax.ImageEditor
import app.camera.model.MediaAlbumManager

// Saves the edited photo once the storage permission has been granted.
class PermissionCallback(private val activity: PhotoEditActivity3) : PermissionListener {
    override fun onGranted(permission: List<String>, allGranted: Boolean) {
        // Only a grant of all requested permissions saves; a partial grant is reported as a
        // failure, like a denial.
        if (allGranted) {
            // Same tag lookup and ImageEditor cast as the save path in PhotoEditActivity3.
            val fragment: ImageEditor = activity.supportFragmentManager.findFragmentByTag("EditFragment") as ImageEditor
            val bitmap = fragment.bitmap
            if (bitmap != null) {
                MediaAlbumManager.saveBitmap(activity, bitmap)
                StickerView.toast("Photo save succeeded")
            } else {
                StickerView.toast("Photo save failure")
            }
        } else {
            StickerView.toast("Photo save failure")
        }
    }

    override fun onDenied(permission: List<String>, doNotAskAgain: Boolean) {
        StickerView.toast("Photo save failure")
    }
}
