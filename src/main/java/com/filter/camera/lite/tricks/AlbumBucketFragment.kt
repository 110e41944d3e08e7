package com.filter.camera.lite.tricks

import com.filter.camera.camera.isSwitchOn
import app.camera.order.ListenerRegistry
import app.gender.flow.AbsGeneralImageProcess
import com.filter.camera.lite.tricks.flow.AdEventObserver
import app.gender.flow.GenderPickerState
import app.mvp.impl.BasePresenter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AlbumBucketFragment : BasePresenter(),AdCallback, ListenerRegistry.Cleanable {
    var pickerState: GenderPickerState?=null
    var attemptCount:Int=0
    var process: AbsGeneralImageProcess?=null
    var observer: AdEventObserver?=null
    var title: String=""
    var name: String=""

    val items= arrayListOf<Face>()
    val cache= hashMapOf<String,String>()
    var goodsTags= hashMapOf<String, String>()
    /**
     * Read once at construction; onResume and event code 6 re-read it.
     */
    var canLoad =isSwitchOn()
    init { ListenerRegistry.register(this)}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ListenerRegistry.AppConfig<*>?) {
        // event code 6: re-read the switch state and refresh
        if (event?.getCode() == 6){
            canLoad= isSwitchOn()
            refreshItems()
        }
    }
    override fun onResume() {
        canLoad= isSwitchOn()
        // Refresh only when loading is switched on and there is both a non-empty list and a picker
        // state to refresh against.
        if (canLoad&&items.isNotEmpty()&&pickerState!=null){
            refreshItems()
        }
    }
    override fun release() {
        super.release()
        // Unregister here to balance the registration in init, so no further config events reach
        // this presenter after release.
        ListenerRegistry.unregister(this)
        items.clear()
        pickerState?.let {
            it.keys?.clear()
            it.choicesByLabel?.clear()
            it.choicesByValue?.clear()
            it.labels?.clear()
        }
        cache.clear()
        observer=null
        process=null
    }

    companion object {
        /**
         * Never reassigned, so isAvailable always returns false.
         */
        private val isReady = false
        fun isAvailable() = isReady
        fun runWithCallback(listener: DownloadListener2, fragment: AlbumBucketFragment){
            listener.execute {
                fragment.fetchTitle()?.let { path->
                    (fragment.getMaskParams() as? DownloadListener2)?.setPath(path)
                }
                // finish runs whether or not a title was found or the mask params accept a path.
                listener.finish()
            }
        }
    }

    interface AppContext {
        fun onAdDismiss()
        fun onAdShown()
        fun onAdClicked()
        fun onAdLoaded()
    }
}
