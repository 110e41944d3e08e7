/*
 * Hosts a tabbed sticker store: bindCategories turns each AppConfig category into a BaseFragment
 * page inside a NoScrollViewPager with a matching custom tab, and records each fragment in a map
 * keyed by category id. Callers then send per-category results (topics, word lists, download
 * progress, errors) through the notify, set and update methods. Those methods look the fragment up
 * in that map and do nothing before binding or for an unknown id. An ExceptionLayout shows
 * store-wide loading, empty, no-network and error states. It starts in LOADING until binding
 * switches it to DATA, and page selection and shuffle taps go out through OnTabChangedListener.
 */
package valrirel

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import app.album.image.AlbumImageHelper
import app.download.service.DownloadTask
import app.editor.base.module.store.R
import app.editor.base.module.store.data.model.AppConfig
import app.camera.edit.cutout.common.sticker.api.StatusCode as ErrorCode
import valrirel.EditorAction
import app.editor.base.module.store.data.sticker.model.StickerTopic
import app.classify.ClassifyFragmentFactory
import app.editor.base.module.store.ui.page.BaseFragment
import valrirel.StickerAdapter
import app.editor.base.module.store.ui.tab.MaskParams
import app.editor.base.module.store.ui.tab.MaskParamsFactory
import app.editor.base.util.display.StringDecoder
import app.base.editor.widget.model.edit.EditRendererBean
import com.google.android.material.tabs.TabLayout

class EditStoreView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(
        context,
        attrs,
        defStyleAttr
    ) {
    /**
     * Set by bindCategories in the same order as the pager pages, so a pager index is also an
     * index into this list; null until the first bind.
     */
    var categoriesList: List<AppConfig>? = null
        private set
    var tabChangedListener: OnTabChangedListener? = null
    /**
     * Keyed by categoryId, so two categories with the same id leave only the later fragment
     * reachable here, although both still get pages.
     */
    private var fragmentMap: HashMap<Int, BaseFragment>? = null
    private var viewPager: NoScrollViewPager
    private var exceptionLayout: ExceptionLayout
    private var container: LinearLayout
    private var tabLayout: TabLayout
    private var shuffleView: TextView
    /**
     * Read from the exception_height styled attribute, defaulting to 0 when the attribute is
     * absent.
     */
    private var exceptionHeight = 0
    /**
     * Only a pending value; it reaches the view when updateShuffleVisibility runs.
     */
    private var shuffleVisible = false

    init {
        val ta =
            context.obtainStyledAttributes(attrs, R.styleable.EditStoreViewV2, defStyleAttr, 0)
        exceptionHeight = ta.getDimensionPixelSize(R.styleable.EditStoreViewV2_exception_height, 0)
        ta.recycle()

        val linearLayout = LayoutInflater.from(context).inflate(
            R.layout.layout_edit_store_v2,
            this
        )
        // The inflated layout supplies the container, overlay, tabs and shuffle button, while the
        // pager is built in code and appended to the container.
        container = linearLayout.findViewById<LinearLayout>(R.id.ll_container)
        exceptionLayout = linearLayout.findViewById<ExceptionLayout>(R.id.exception_layout)
        tabLayout = linearLayout.findViewById<TabLayout>(R.id.tablayout)
        shuffleView = linearLayout.findViewById<TextView>(R.id.tv_shuffle)
        viewPager = NoScrollViewPager(getContext())
        // A view built in code has no id until one is assigned, so one is generated for the pager
        // here.
        viewPager.id = View.generateViewId()
        // -1 for both sizes is MATCH_PARENT, so the pager fills the container.
        val layoutParams = LinearLayout.LayoutParams(-1, -1)
        viewPager.layoutParams = layoutParams
        viewPager.setNoScroll(false)
        container.addView(viewPager)
        exceptionLayout.getLayoutParams().height = exceptionHeight
        // The overlay stays in LOADING until bindCategories or setLayoutByError changes it.
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING)
        val icon = ContextCompat.getDrawable(context, R.drawable.icon_shuffle_red);
        shuffleView.setCompoundDrawablesWithIntrinsicBounds(createPressedDrawable(icon), null, null, null)
        shuffleView.setOnClickListener { v: View? ->
            if (tabChangedListener != null) {
                tabChangedListener!!.onShuffleClick()
            }
        }
        // Only onPageSelected is used; the page index is forwarded unchanged, so listeners can map
        // it through categoriesList.
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                arg0: Int,
                arg1: Float,
                arg2: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                if (tabChangedListener != null) {
                    tabChangedListener!!.onTabSelected(position)
                }
            }

            override fun onPageScrollStateChanged(arg0: Int) {}
        })
    }

    /**
     * Builds a button icon that dims while pressed; with a null icon both states hold null.
     */
    fun createPressedDrawable(icon: Drawable?): StateListDrawable {
        val stateListDrawable = StateListDrawable()
        // The copy is mutated so that changing its alpha does not alter the original icon or
        // others sharing its constant state.
        val pressed = icon?.constantState?.newDrawable()?.mutate()
        pressed?.alpha = 128 // 50%透明
        val pressedStates = intArrayOf(android.R.attr.state_pressed)
        // The pressed state is added first because StateListDrawable uses the first matching
        // entry, and the empty state set added next matches every state, so it would shadow
        // pressed if it came first.
        stateListDrawable.addState(pressedStates, pressed)

        val normalStates = intArrayOf()
        stateListDrawable.addState(normalStates, icon)
        return stateListDrawable
    }

    /**
     * Wraps the caller's listener so a reload tap first puts the overlay back into LOADING, then
     * calls onClick with this view as the clicked view.
     */
    fun setReloadOnclickListener(onClickListener: OnClickListener) {
        exceptionLayout.setReloadOnclickListener(object : ExceptionLayout.ReloadListener {
            override fun onReload() {
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING)
                onClickListener.onClick(this@EditStoreView)
            }
        })
    }

    /**
     * Only GONE adds the 10dp top margin to the pager; other values leave the margin as it already
     * is.
     */
    fun setTabVisibility(visibility: Int) {
        tabLayout.setVisibility(visibility)
        if (tabLayout.getVisibility() == GONE) {
            val layoutParams = viewPager.getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.topMargin = StringDecoder.dpToPx(getContext(), 10f)
        }
    }

    /**
     * Store-wide counterpart of onErrorCode: only NO_NETWORK and DATA_NULL get their own overlay
     * states, and every other code, through the listed branch or else, shows ERROR.
     */
    fun setLayoutByError(errorCode: ErrorCode) {
        when (errorCode) {
            ErrorCode.CODE_SUCCESS -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR)
            ErrorCode.CODE_NO_NETWORK -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET)
            ErrorCode.CODE_DATA_NULL -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY)
            ErrorCode.CODE_UN_KNOW, ErrorCode.CODE_REQUEST_ERROR, ErrorCode.CODE_RESPONSE_NOT_OK, ErrorCode.CODE_PAGE_SIZE_ERROR, ErrorCode.CODE_RESPONSE_SERVICE_ERROR ->
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR)

            else -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR)
        }
    }

    /**
     * Returns -1 while categoriesList is null, for example before bindCategories; otherwise it
     * returns the id at the pager's current index, e.g. page 2 of categories with ids [4, 9, 12]
     * gives 12.
     */
    fun getCurrentCategoryId(): Int {
        var categoryId = -1
        val category = categoriesList?.get(viewPager.getCurrentItem())
        if (category != null) {
            categoryId = category.categoryId
        }
        return categoryId
    }


    interface OnTabChangedListener {
        fun onTabSelected(position: Int)
        fun onShuffleClick()
    }

    /**
     * Must run before any of the per-category methods have an effect, because it creates
     * fragmentMap; each call replaces the map with a fresh one.
     */
    fun bindCategories(
        stickerCategoriesList: List<AppConfig>,
        hide: Boolean?,
        tabResourceRequestListener: ClassifyFragmentFactory,
        bean: EditRendererBean?,
        fromSource: String,
        editBusinessType: Int,
        fragmentManager: FragmentManager
    ) {
        // Switches the overlay to DATA first, so the pages show as soon as they are attached.
        exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA)
        val adapter: StickerAdapter
        val fragments: MutableList<MaskParams?> =
            ArrayList<MaskParams?>()
        fragmentMap = java.util.HashMap<Int, BaseFragment>()
        // Business types 0, 1, 7 and 8 switch on the flag handed to every page fragment
        val isMimeType =
            (editBusinessType == 0 || editBusinessType == 1
                    || editBusinessType == 7 || editBusinessType == 8)
        categoriesList = stickerCategoriesList
        // Each category yields one fragment, one MaskParams and one tab, in list order, which
        // keeps the page index, the tab index and the categoriesList index aligned.
        for (category in stickerCategoriesList) {
            val categoryId = category.categoryId
            val key = category.name
            val f = BaseFragment(categoryId, key, isMimeType)
            f.setResourceListener(tabResourceRequestListener)
            f.setEditRendererBean(bean)
            f.setFromSource(fromSource)
            fragmentMap!![categoryId] = f
            val params: MaskParams = MaskParamsFactory.create(categoryId, key, editBusinessType)
            params.setFragment(false, f)
            fragments.add(params)
            tabLayout.addTab(tabLayout.newTab())
        }
        // The pager is linked to the tabs before the adapter is set, and the adapter is built from
        // the MaskParams list in category order.
        tabLayout.setupWithViewPager(viewPager, false)
        adapter = StickerAdapter(fragments, fragmentManager)
        viewPager.setAdapter(adapter)
        // Custom tab views are applied only after the adapter is set, so they go onto the tabs
        // TabLayout holds once the pager is wired; a missing tab at an index is skipped.
        for (i in 0..<stickerCategoriesList.size) {
            val tabCustomView = LayoutInflater.from(getContext())
                .inflate(R.layout.view_tab_item_layout_v2, tabLayout, false)
            val tvTitle = tabCustomView.findViewById<TextView>(R.id.tv_tab_item_title)
            tvTitle.setVisibility(View.VISIBLE)
            val tvSubtitle = tabCustomView.findViewById<TextView>(R.id.tv_tab_mission_item_title)
            tvSubtitle.setVisibility(View.GONE)
            // The tab title comes from the category key, while the fragment and MaskParams above
            // use the category name.
            val key: String = stickerCategoriesList[i].key
            tvTitle.setText(AlbumImageHelper.getTitle(key))
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(tabCustomView)
            }
        }
    }

    /**
     * A null categoryId, like an unknown one, finds no fragment in the map, so nothing happens.
     */
    fun notifyNoNetwork(categoryId: Int?) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.onNoNetwork()
        }
    }

    /**
     * Only refreshes when the current adapter is a StickerAdapter, so before bindCategories this
     * does nothing.
     */
    fun refreshAdapter() {
        val adapter = viewPager.getAdapter()
        if (adapter is StickerAdapter) {
            adapter.refresh()
        }
    }

    fun notifyError(categoryId: Int?) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.onError()
        }
    }

    fun notifyEmpty(categoryId: Int?) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.onEmpty()
        }
    }

    /**
     * Topics reach only the fragment registered for categoryId; hasMore is passed through
     * unchanged.
     */
    fun setTopics(categoryId: Int, stickerTopicsList: MutableList<StickerTopic?>, hasMore: Boolean) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.setTopics(stickerTopicsList, hasMore)
        }
    }

    /**
     * Stores the flag without touching the view; call updateShuffleVisibility afterwards to show
     * or hide the button.
     */
    fun setShuffleVisible(visible: Boolean) {
        this.shuffleVisible = visible
    }

    fun updateShuffleVisibility() {
        shuffleView.visibility = if (shuffleVisible) View.VISIBLE else View.GONE
    }

    /**
     * Per-category version of setLayoutByError: NO_NETWORK and DATA_NULL go to their own fragment
     * callbacks, and every other code goes to notifyError for that category.
     */
    fun onErrorCode(errorCode: ErrorCode, categoryId: Int) {
        when (errorCode) {
            ErrorCode.CODE_SUCCESS -> notifyError(categoryId)
            ErrorCode.CODE_NO_NETWORK -> notifyNoNetwork(categoryId)
            ErrorCode.CODE_DATA_NULL -> notifyEmpty(categoryId)
            ErrorCode.CODE_UN_KNOW, ErrorCode.CODE_REQUEST_ERROR, ErrorCode.CODE_RESPONSE_NOT_OK, ErrorCode.CODE_PAGE_SIZE_ERROR, ErrorCode.CODE_RESPONSE_SERVICE_ERROR ->
                notifyError(categoryId)

            else -> notifyError(categoryId)
        }
    }

    /**
     * Download failures and progress are routed by categoryId first, then the fragment matches
     * stickerId itself.
     */
    fun onStickerError(categoryId: Int, stickerId: String, error: DownloadTask) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.showError(stickerId, error)
        }
    }

    fun setStickerProgress(categoryId: Int, stickerId: String, status: Int) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.updateProgress(stickerId, status)
        }
    }

    fun updateSticker(categoryId: Int, stickerId: String, filePath: String) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.updateSticker(stickerId, filePath)
        }
    }

    /**
     * Every fragment is told about the resource: the one for categoryId through
     * updateSelectedResource, and all the others through updateResource, e.g. with ids {3, 7} and
     * categoryId 7, fragment 3 gets updateResource and 7 gets updateSelectedResource.
     */
    fun updateResource(categoryId: Int, resourceId: String) {
        if (fragmentMap == null) {
            return
        }
        for (key in fragmentMap!!.keys) {
            if (key != categoryId) {
                val fragment = fragmentMap!![key]
                if (fragment != null) {
                    fragment.updateResource(resourceId)
                }
                continue
            }
            val fragment = fragmentMap!![key]
            if (fragment != null) {
                fragment.updateSelectedResource(resourceId)
            }
        }
    }

    /**
     * Word lists go only to the fragment for categoryId, with hasMore passed through.
     */
    fun bindWordics(categoryId: Int, wordicsList: List<EditorAction?>, hasMore: Boolean) {
        if (fragmentMap == null) return
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.setWordics(wordicsList, hasMore)
        }
    }

    /**
     * The nullable categoryId is used both to find the fragment and as an argument to it, so a
     * null id finds no fragment and the call does nothing.
     */
    fun bindSticker(preId: Int?, categoryId: Int?, stickerId: String?, wordicsAction: EditorAction?) {
        if (fragmentMap == null) {
            return
        }
        val fragment = fragmentMap!![categoryId]
        if (fragment != null) {
            fragment.bindSticker(preId, categoryId, stickerId, wordicsAction)
        }
    }

    /**
     * Drops the resource listener, renderer bean and action listener from every bound fragment but
     * keeps the map, so later routing calls still reach the fragments.
     */
    fun clearListeners() {
        if (fragmentMap == null) {
            return
        }
        for (entry in fragmentMap!!.entries) {
            entry.value.setResourceListener(null)
            entry.value.setEditRendererBean(null)
            entry.value.setActionListener(null)
        }
    }
}
