/*
 * Shows one hairstyle category's stickers as a selectable list whose category id and name come
 * from the arguments set by newInstance. initView creates the adapter, hooks up the reload
 * listener and starts a load. loadData checks the network, puts the ExceptionLayout into a loading
 * state and asks StickerPageLoader for stickers. The callback either hands the first result's
 * items to the adapter or maps the status code to an error, empty or no-network state. A tap is
 * tracked and then either opens the purchase screen for users who are not logged in, or selects
 * the item and passes it to the host HairstyleActivity.
 */
package app.hairstyle

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.account.cancel.SessionManager
import app.core.common.feature.stats.EventTracker
import app.base.common.feature.ui.base.BaseFragment
import app.camera.edit.cutout.common.sticker.api.StatusCode
import app.camera.edit.cutout.common.sticker.material.api.StickerPageCallback
import app.camera.edit.cutout.common.sticker.material.model.StickerPageLoader
import app.camera.edit.cutout.common.sticker.material.model.StickerListItem
import app.ui.util.ToastUtils
import app.imageshare.VipBuyLauncher
import com.filter.camera.lite.R
import valrirel.ExceptionLayout
import valrirel.ExceptionLayout.LayoutState
import valrirel.ExceptionLayout.ReloadListener
import valrirel.HairstyleActivity
import app.channel.AppInfo
import app.core.network.info.NetworkUtils
import settings.base.debug.DebugConfig

class HairstyleSolidCategoryFragment : BaseFragment(), ReloadListener {
    
    companion object {
        private val DEBUG = DebugConfig.DEBUG
        /**
         * Packs the id and name under the keys "classify_id" and "classify_name", which onCreate
         * reads back; a fragment created without this factory ends up with id 0 and an empty name.
         */
        fun newInstance(classifyId: Int, classifyName: String): HairstyleSolidCategoryFragment {
            val bundle = Bundle()
            bundle.putInt("classify_id", classifyId)
            bundle.putString("classify_name", classifyName)
            val fragment = HairstyleSolidCategoryFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
    
    private var classifyId = 0
    private lateinit var classifyName: String
    /**
     * Passed to the loader as the page size and not changed anywhere in this class.
     */
    private var pageSize: Int = 4
    private lateinit var solidCategoryAdapter: SolidCategoryAdapter
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = getArguments()
        // Missing arguments fall back to id 0 and an empty name rather than failing.
        classifyId = arguments?.getInt("classify_id") ?: 0
        classifyName = getArguments()?.getString("classify_name") ?: ""
        if (DEBUG) {
            Log.d("HairstyleSolidCategoryFragment", "onCreate CID:" + classifyId)
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(com.lanlevel.cameraaccts.R.layout.a15, container, false)
        return view
    }
    
    override fun initView() {
        // Order matters: the adapter must exist before loadData, because deliverData and
        // realOnResume use it.
        setupAdapter()
        setReloadListener()
        loadData()
    }
    
    override fun realOnResume() {
        if (DEBUG) {
            Log.d("HairstyleSolidCategoryFragment", "realOnResume mClassifyName:" + classifyName)
        }
        // Only runs the check when the host is a HairstyleActivity; for example, if the host's
        // current id is 5 and this fragment's id is 3, this list's selection is cleared.
        if (getActivity() is HairstyleActivity) {
            if ((getActivity() as HairstyleActivity).currentClassifyId != classifyId) {
                solidCategoryAdapter.clearSelection()
            }
        }
    }
    
    private fun setupAdapter() {
        solidCategoryAdapter = SolidCategoryAdapter()
        solidCategoryAdapter.setClickListener { _, position ->
            try {
                val stickerTopicInfo = solidCategoryAdapter.getData(position)
                if (stickerTopicInfo != null) {
                    EventTracker.track(stickerTopicInfo.id, "\u6362\u53d1\u578b\u9875")
                }
            } catch (e: Exception) {
                // tracking errors are ignored
            }
            notifyItemClick(position)
        }
        // Relies on the fragment's view already existing when this is called; the cast fails if
        // the view or the list is missing.
        val rvList = getView()?.findViewById<View>(R.id.rv_solid_category_list) as RecyclerView
        rvList.setAdapter(solidCategoryAdapter)
    }
    
    fun notifyItemClick(position: Int) {
        // Users who are not logged in get the purchase screen, and the selection stays unchanged.
        if (!SessionManager.isLoggedIn()) {
            VipBuyLauncher.launch(AppInfo.getContext(), "百变发型")
            return
        }
        // The adapter marks the selection before the host is told, so the highlight appears even
        // if the host is not a HairstyleActivity.
        solidCategoryAdapter.selectItem(position)
        if (getActivity() is HairstyleActivity) {
            val hostActivity = getActivity() as HairstyleActivity
            val stickerTopicInfo = solidCategoryAdapter.getData(position)
            hostActivity.selectHairStyle(stickerTopicInfo)
        }
    }
    
    private fun setReloadListener() {
        (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setReloadOnclickListener(this)
    }
    
    /**
     * Called from the ExceptionLayout's reload control, and repeats the whole load, including the
     * network check.
     */
    override fun onReload() {
        loadData()
    }
    
    private fun loadData() {
        val isNetConnected = checkNetwork()
        // When offline, checkNetwork has already shown a toast; the layout switches to the
        // no-network state and no request is sent.
        if (!isNetConnected) {
            (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(LayoutState.NO_NET)
            return
        }
        (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(LayoutState.LOADING)
        // Asks for this category's stickers using pageSize and the fixed values 99 and 0; the
        // answer can arrive after the screen is gone, so both callbacks check first.
        StickerPageLoader.Companion.loadStickers(
            AppInfo.getContext(),
            pageSize,
            classifyId,
            99,
            0,
            object : StickerPageCallback<List<StickerListItem>> {
                override fun onSuccess(
                    stickerTopicInfoList: List<StickerListItem>,
                    isWaitForNet: Boolean
                ) {
                    // Skips all view updates once the activity or the fragment is gone, because
                    // the view lookups would fail.
                    if (isActivityGone()) {
                        return
                    }
                    deliverData(stickerTopicInfoList, isWaitForNet)
                }
                
                override fun onError(errorCode: StatusCode) {
                    if (isActivityGone()) {
                        return
                    }
                    // CODE_DATA_NULL maps to EMPTY and CODE_NO_NETWORK to NO_NET; every other
                    // code, including a CODE_SUCCESS reported as an error, maps to ERROR.
                    when (errorCode) {
                        StatusCode.CODE_REQUEST_ERROR, StatusCode.CODE_UN_KNOW, StatusCode.CODE_RESPONSE_NOT_OK, StatusCode.CODE_PAGE_SIZE_ERROR, StatusCode.CODE_RESPONSE_SERVICE_ERROR -> {
                            (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(
                                LayoutState.ERROR
                            )
                        }
                        
                        StatusCode.CODE_DATA_NULL -> {
                            (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(
                                LayoutState.EMPTY
                            )
                        }
                        
                        StatusCode.CODE_NO_NETWORK -> {
                            (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(
                                LayoutState.NO_NET
                            )
                        }
                        
                        StatusCode.CODE_SUCCESS -> {
                            if (DEBUG) {
                                Log.e("HairstyleSolidCategoryFragment", "Wrong error code!")
                            }
                            (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(
                                LayoutState.ERROR
                            )
                        }
                        
                        else -> {
                            (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout).setLayoutState(
                                LayoutState.ERROR
                            )
                        }
                    }
                }
            })
    }
    
    private fun isActivityGone(): Boolean {
        // Returns true if any one of these holds: there is no activity, it is finishing, it is
        // destroyed, or the fragment is not added.
        return getActivity() == null || getActivity()?.isFinishing() == true || getActivity()?.isDestroyed() == true || !isAdded()
    }
    
    /**
     * Switches to the DATA state even when the list is empty, so an empty result shows an empty
     * list rather than the EMPTY state.
     */
    private fun deliverData(stickerTopicInfoList: List<StickerListItem>, isWaitForNet: Boolean) {
        (getView()?.findViewById<View>(R.id.exception_layout) as ExceptionLayout)
            .setLayoutState(LayoutState.DATA)
        if (DEBUG) {
            Log.d("HairstyleSolidCategoryFragment", "stickerTopicInfoList:" + stickerTopicInfoList + " isWaitForNet:" + isWaitForNet)
        }
        // Only the first StickerListItem's items are used; any later elements are ignored, and
        // null items leave the adapter's previous data in place.
        if (!stickerTopicInfoList.isEmpty()) {
            val stickerTopicInfo = stickerTopicInfoList.get(0)
            val stickerTopicInfoss = stickerTopicInfo.getItems()
            if (stickerTopicInfoss != null) {
                solidCategoryAdapter.setData(stickerTopicInfoss)
            }
        }
    }
    
    /**
     * Returns whatever NetworkUtils reports; a false result also shows a toast, so callers must
     * not show a second one.
     */
    private fun checkNetwork(): Boolean {
        if (NetworkUtils.isNetworkAvailable(AppInfo.getContext())) {
            return true
        }
        showToast("请检查您的网络")
        return false
    }
    
    private fun showToast(s: CharSequence) {
        ToastUtils.showToast(AppInfo.getContext(), s.toString())
    }
}
