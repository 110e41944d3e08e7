/*
 * Shows pictures held by a shared playlist view and routes taps on them to a preview, a
 * single-choice result or a toggle. On construction it looks up the playlist view from
 * AppComponents and registers itself with ListenerRegistry and as a listener on that view; onClose
 * undoes both. When the view calls onChecked, the presenter copies the view's pictures into its
 * own list, and later click positions index into that copy. onShow and onHide pass through to the
 * view's resume and refresh.
 */
package app.album.core.portrait.presenter

import android.app.Activity
import android.util.Log
import app.res.StringRes2
import app.gallery.picture.player.contract.PlaylistView
import app.gallery.picture.player.contract.SelectionListener
import app.album.image.AppComponents
import app.album.image.MediaStoreHelper
import presenters.ItemEditor
import presenters.ItemSelectionListener
import app.gallery.picture.model.Picture
import app.camera.order.ListenerRegistry
import app.mvp.impl.BasePresenter
import app.ui.util.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File

class AlbumPortraitPresenter : BasePresenter(), ItemEditor, SelectionListener,
    ListenerRegistry.Listener2 {
    @JvmField
    var pictures = ArrayList<Picture>()
    @JvmField
    var faceFusionResultLive: PlaylistView? = null
    /**
     * Holds the last flag given to onChecked; isAttempted reports it, and it decides whether an
     * empty list shows the empty state.
     */
    @JvmField
    var attemptCount = false

    companion object {
        @JvmField
        var debug = false
    }

    init {
        // May be null when no selection helper exists, in which case every later call on the view
        // is skipped through the safe calls.
        faceFusionResultLive = AppComponents.getSelectionHelper()?.getPlaylistView()
        ListenerRegistry.register(this)
        faceFusionResultLive?.addListener(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(msg: ListenerRegistry.Message2<*>?) {
        if (Companion.debug) {
            Log.d("AlbumPortraitPresenter", "onEventMainThread")
        }
        // Events with code 2 carry a String payload for the playlist view
        if (msg?.what == 2) {
            // The payload must be a String; any other type makes this cast throw.
            val data = msg.obj as String
            faceFusionResultLive?.remove(data)
        }
    }

    override fun onClick() {
        if (Companion.debug) {
            Log.d("AlbumPortraitPresenter", "loadDataList")
        }
        faceFusionResultLive?.start()
    }

    override fun isAttempted(): Boolean {
        return attemptCount
    }

    override fun onClose() {
        ListenerRegistry.unregister(this)
        faceFusionResultLive?.removeListener(this)
    }

    override fun onChecked(checked: Boolean) {
        // Stored before the early returns below, so isAttempted reflects the flag even when the
        // list is not refreshed.
        attemptCount = checked
        if (Companion.debug) {
            Log.d("AlbumPortraitPresenter", "onDataChanged $checked")
        }
        val viewHost = getView() as? ItemSelectionListener ?: return
        if (isActivityGone) {
            return
        }
        // A missing view yields an empty list, so the copy is cleared rather than left stale.
        val list = faceFusionResultLive?.pictures ?: emptyList()
        pictures.clear()
        pictures.addAll(list)
        // An empty list reaches onItemsChanged instead when the flag is false, e.g. size 0 with
        // checked false gives the host an empty list.
        if (pictures.size == 0 && attemptCount) {
            viewHost.showEmpty()
        } else {
            viewHost.onItemsChanged(pictures)
        }
    }

    /**
     * True when there is no view, its context is not an Activity, or that Activity is finishing or
     * destroyed.
     */
    val isActivityGone: Boolean
        get() {
            val context = getView()?.context
            val activity = context as? Activity ?: return true
            return activity.isFinishing || activity.isDestroyed
        }

    override fun onItemClick(position: Int) {
        if (isActivityGone) {
            return
        }
        val activity = getView()?.context as? Activity ?: return
        // Modes are tested in order: playlist, then single choice with nothing yet selected, then
        // toggling. In each branch an out-of-range position is ignored, and a picture whose file
        // is gone triggers a toast and a media store delete instead of the action.
        if (AppComponents.getSelectionHelper()?.isPlaylist == true) {
            val listener = getView() as? ItemSelectionListener ?: return
            val picture = pictures.getOrNull(position) ?: return
            if (!(File(picture.path).exists())) {
                ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted))
                MediaStoreHelper.deleteImage(activity, picture.path)
                return
            }
            listener.showPreview(picture.path)
        } else if (AppComponents.getSelectionHelper()?.isSingleChoice == true && AppComponents.getSelectionHelper()?.getSelectedIds()?.isNotEmpty() != true) {
            val picture = pictures.getOrNull(position) ?: return
            if (!(File(picture.path).exists())) {
                ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted))
                MediaStoreHelper.deleteImage(activity, picture.path)
                return
            }
            val list = ArrayList<Picture>()
            list.add(picture)
            val helper = AppComponents.getSelectionHelper() ?: return
            // The one picture is passed as the chooser result for the activity.
            helper.setChooserResult(activity, list, true)
        } else {
            val listener = getView() as? ItemSelectionListener ?: return
            val picture = pictures.getOrNull(position) ?: return
            if (!(File(picture.path).exists())) {
                ToastUtils.showToast(activity, activity.getString(StringRes2.photo_has_already_deleted))
                MediaStoreHelper.deleteImage(activity, picture.path)
                return
            }
            listener.toggleItem(pictures, position)
        }
    }

    override fun onHide() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onPauseFragment")
        }
        // Hiding asks the view to refresh; showing, below, asks it to resume.
        faceFusionResultLive?.refresh()
    }

    override fun onShow() {
        if (debug) {
            Log.d("AlbumPortraitPresenter", "onResumeFragment")
        }
        faceFusionResultLive?.resume()
    }
}
