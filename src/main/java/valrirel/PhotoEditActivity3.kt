/*
 * Lets the user apply one edit tool to a passed photo and saves the edited bitmap to the media
 * album when the generate button is tapped. initViews reads the photo extra and shows a dialog
 * with five options; each option adds its matching fragment under the "EditFragment" tag. The save
 * path later finds that fragment by the same tag, casts it to ImageEditor and takes its bitmap. On
 * API 28 and lower, saving waits for PermissionCallback, which repeats the same lookup once the
 * storage permission is granted.
 */
package valrirel

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import app.dialog.core.builder.base.option.OptionDialog
import app.resource.permission.AdError2
import app.ui.common.widget.StickerView
import noncommercial.camerax.ImageEditor
import noncommercial.camerax.R
import app.photo.crop.ui.CropFragment
import app.camera.databinding.PhotoEditorBinding
import app.photo.ui.PhotoEnhanceFragment
import filter.ui.FilterFragment
import noncommercial.camerax.graffiti.ui.GraffitiFragment
import app.camera.model.MediaAlbumManager
import app.camera.model.Photo
import app.editor.ui.sticker.StickerFragment
import app.ui.BaseBindingActivity
import noncommercial.ui.web.setOnSafeClick

class PhotoEditActivity3 : BaseBindingActivity<PhotoEditorBinding>() {

    override fun initViews(binding: PhotoEditorBinding, savedInstanceState: Bundle?) {
        // The activity must be started through start, which stores the photo under this same
        // "Photo" key; a missing extra throws here.
        val photo = intent.getParcelableExtra<Photo>("Photo")!!
        val builder: OptionDialog = OptionDialog(this)
        builder.addOption(getString(R.string.nc_camerax_option_effect)) { dialog: DialogInterface, index: Int ->
            showFragment(FilterFragment.newInstance(photo))
            dialog.dismiss()
        }
        builder.addOption(getString(R.string.nc_camerax_option_sticker)) { dialog: DialogInterface, index: Int ->
            showFragment(StickerFragment.newInstance(photo))
            dialog.dismiss()
        }
        builder.addOption(getString(R.string.nc_camerax_option_clipping)) { dialog: DialogInterface, index: Int ->
            showFragment(CropFragment.newInstance(photo))
            dialog.dismiss()
        }
        builder.addOption(getString(R.string.nc_camerax_option_graffiti)) { dialog: DialogInterface, index: Int ->
            showFragment(GraffitiFragment.newInstance(photo))
            dialog.dismiss()
        }
        builder.addOption(getString(R.string.nc_camerax_option_enhance)) { dialog: DialogInterface, index: Int ->
            showFragment(PhotoEnhanceFragment.newInstance(photo))
            dialog.dismiss()
        }

        builder.setTitle(R.string.nc_camerax_please_choose)
        // With both cancel paths blocked, the dialog only closes through an option, so an
        // EditFragment is added before the button can be used.
        builder.setCancelable(false)
        builder.setCanceledOnTouchOutside(false)
        builder.create().show()

        binding.generateButton.setOnSafeClick {
            if (Build.VERSION.SDK_INT <= 28) {
                // Android 9 以及以下版本需要申请写入权限
                val request = AdError2.with(this)
                request.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                // The callback holds this activity so it can find the tagged fragment after the
                // grant.
                request.callback(PermissionCallback(this))
            } else {
                // The cast requires the chosen fragment to implement ImageEditor; a null bitmap
                // means nothing to save and is reported as a failure.
                val fragment: ImageEditor = supportFragmentManager.findFragmentByTag("EditFragment") as ImageEditor
                val bitmap = fragment.bitmap
                if (bitmap != null) {
                    MediaAlbumManager.saveBitmap(this, bitmap)
                    StickerView.toast("Photo save succeeded")
                } else {
                    StickerView.toast("Photo save failure")
                }
            }
        }
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().run {
            // This tag is the key that both save paths look up, so it must stay identical here, in
            // the save branch and in PermissionCallback.
            add(binding.container.id, fragment, "EditFragment")
            commit()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): PhotoEditorBinding {
        return PhotoEditorBinding.inflate(inflater)
    }

    companion object {
        /**
         * Starts the activity; the key must match the one initViews reads.
         */
        fun start(context: Context, photo: Photo) {
            val intent = Intent(context, PhotoEditActivity3::class.java)
            // Photo must be Parcelable for initViews to read it back with getParcelableExtra.
            intent.putExtra("Photo", photo)
            context.startActivity(intent)
        }
    }
}
