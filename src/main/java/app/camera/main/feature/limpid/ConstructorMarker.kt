package app.camera.main.feature.limpid

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.ui.dialog.BaseDialogFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lanlevel.cameraaccts.R

/**
 * Dialog of the photo clarity page that asks whether to keep the photo for later (stay) or to go
 * on to unlock (leave); it shows the photo blurred.
 */
class ConstructorMarker : BaseDialogFragment() {
    companion object {
        fun newInstance(imagePath: String) = ConstructorMarker().apply {
            arguments = Bundle().apply { putString("arguments_image_path", imagePath) }
        }
    }

    private var onStay: (() -> Unit)? = null
    private var onLeave: (() -> Unit)? = null

    fun setOnStay(action: () -> Unit) {
        onStay = action
    }

    fun setOnLeave(action: () -> Unit) {
        onLeave = action
    }

    override fun getLayoutId() = R.layout.limpid_36_ask_stay

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val path = arguments?.getString("arguments_image_path") ?: ""
        Glide.with(view.context).load(path)
            .apply(RequestOptions.bitmapTransform(BlurTransformation(view.context, 10, 1)))
            .into(view.findViewById<ImageView>(R.id.limpid_36_stay_image))
        view.findViewById<View>(R.id.limpid_36_stay).setOnClickListener {
            dismissAllowingStateLoss()
            onStay?.invoke()
        }
        view.findViewById<View>(R.id.limpid_36_leave).setOnClickListener {
            dismissAllowingStateLoss()
            onLeave?.invoke()
        }
    }
}
