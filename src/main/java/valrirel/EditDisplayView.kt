/*
 * Shows an adapter's items as tabbed pages: it inflates a layout holding a status overlay and a
 * tab strip, then adds a ViewPager below them and builds one CollageDisplayFragment per adapter
 * item. Setting an EditDisplayDataAdapter routes that adapter's selection, range and status
 * notices to the pager adapter, then rebuilds the tabs. Each fragment gets a callback object that
 * hands child counts, view types, view holder creation and binding back to the adapter, while ad
 * and selection calls reach only a PhotoAdapter. setFragmentManager must come before the adapter
 * is set, since rebuildTabs returns without building anything while the fragment manager is null.
 */
package valrirel

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.core.lib.ads.model.AdEventObserver as NativeAd
import app.gallery.puzzle.LayoutIds
import app.gallery.puzzle.PhotoAdapter
import app.gallery.puzzle.ViewIds
import app.display.hdr.device.collage.ui.AppContext
import app.display.hdr.device.collage.ui.BaseFragment
import app.collage.ui.display.CollageDisplayFragment
import com.google.android.material.tabs.TabLayout

/** Component which shows the items of its adapter as tabbed pages */
class EditDisplayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    //This inner class connect the Adapter of the each item and the data structure of EditDisplayView
    abstract class EditDisplayDataAdapter {

        /**
         * Supplies the custom view for tab position, with the tab layout passed as parent;
         * rebuildTabs applies it to each tab after the pager adapter is set.
         */
        abstract fun getTabView(parent: ViewGroup, position: Int): View
        /**
         * The fragment callback's getChildCount returns this value, so it serves as the number of
         * children on page position.
         */
        abstract fun getItemType(position: Int): Int
        /**
         * Reached through createChildViewHolder in the fragment callback, where parent is the
         * fragment's view group.
         */
        abstract fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
        /**
         * Here parent is the page index and position the child within that page, as passed on by
         * bindChildViewHolder.
         */
        abstract fun bindViewHolder(parent: Int, position: Int, viewHolder: RecyclerView.ViewHolder?)
        abstract fun getCount(): Int

        /**
         * Called when a page fragment reports selectGroup.
         */
        abstract fun setCurrentItem(position: Int)
        /**
         * Called when a page fragment reports onChildClick, with the clicked position and count.
         */
        abstract fun onItemRangeInserted(position: Int, count: Int)

        /**
         * A negative position is dropped; any other is sent on as not selected, so it reaches
         * pagerAdapter.setDirty(position, false).
         */
        fun selectItem(position: Int) {
            if (position < 0) {
                return
            }
            changedListener?.onSelectionChanged(position, false)
        }

        /**
         * Sends the given state on to pagerAdapter.setDirty once the view has installed its
         * listener.
         */
        fun setItemSelected(position: Int, isSelected: Boolean) {
            if (position < 0) {
                return
            }
            changedListener?.onSelectionChanged(position, isSelected)
        }

        /**
         * Example: notifyRangeChanged(2, 3, 5) reaches pagerAdapter.resize(2, 3, 5); a negative
         * position is dropped.
         */
        fun notifyRangeChanged(position: Int, oldCount: Int, newCount: Int) {
            if (position < 0) {
                return
            }
            changedListener?.onRangeChanged(position, oldCount, newCount)
        }

        /**
         * Unlike the methods above it does not check parent, so every value goes on to
         * pagerAdapter.setLoadState.
         */
        fun notifyStatusChanged(parent: Int, statusCode: EditDisplayStatus) {
            errorListener?.onStatusError(parent, statusCode)
        }

        /**
         * Only one listener is kept; a later call replaces the earlier one.
         */
        fun setEditDisplayDataErrorListener(editDisplayDataErrorListener: EditDisplayDataErrorListener) {
            errorListener = editDisplayDataErrorListener
        }

        fun setEditDisplayDataChangedListener(editDisplayDataChangedListener: EditDisplayDataChangedListener) {
            changedListener = editDisplayDataChangedListener
        }

        //interface for notify display and tabs layer its states
        interface EditDisplayDataChangedListener {
            fun onSelectionChanged(position: Int, newSelectionState: Boolean)
            fun onRangeChanged(position: Int, oldCount: Int, newCount: Int)
        }

        interface EditDisplayDataErrorListener {
            fun onStatusError(parent: Int, statusCode: EditDisplayStatus)
        }

        /**
         * Stays null until setEditDisplayAdapter installs listeners; until then the notify methods
         * do nothing.
         */
        private var changedListener: EditDisplayDataChangedListener? = null
        private var errorListener: EditDisplayDataErrorListener? = null

    }

    //This Enum Type define all types the Display will be show, working as a simple view state machine functions
    enum class EditDisplayStatus {
        LOADING,
        EMPTY,
        EMPTY_NO_TRY,
        ERROR,
        NO_NET,
        DATA
    }

    // The main adapter
    private var editDisplayAdapter: EditDisplayDataAdapter? = null

    /**
     * The installed listeners reach pagerAdapter through safe calls, so notices that come before
     * rebuildTabs has created the pager adapter are dropped.
     */
    fun setEditDisplayAdapter(editDisplayDataAdapter: EditDisplayDataAdapter) {
        editDisplayAdapter = editDisplayDataAdapter
        editDisplayAdapter?.setEditDisplayDataChangedListener(
            object : EditDisplayDataAdapter.EditDisplayDataChangedListener {
                override fun onSelectionChanged(position: Int, newSelectionState: Boolean) {
                    this@EditDisplayView.pagerAdapter?.setDirty(position, newSelectionState)
                }
                override fun onRangeChanged(position: Int, oldCount: Int, newCount: Int) {
                    this@EditDisplayView.pagerAdapter?.resize(position, oldCount, newCount)
                }
            })
        editDisplayAdapter?.setEditDisplayDataErrorListener(
            object: EditDisplayDataAdapter.EditDisplayDataErrorListener {
                override fun onStatusError(parent: Int, statusCode: EditDisplayStatus) {
                    this@EditDisplayView.pagerAdapter?.setLoadState(parent, statusCode)
                }
            })
        // Builds pages at once if a fragment manager is already set; otherwise this call does
        // nothing.
        rebuildTabs()
    }


    private lateinit var exceptionLayout: ExceptionLayout
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager
    /**
     * Replaced on each rebuild; index i is the fragment for tab i and page i.
     */
    private var tabFragments: ArrayList<CollageDisplayFragment>? = null
    private var pagerAdapter: BaseFragment? = null
    private var fragmentManager: FragmentManager? = null
    /**
     * Kept so the listener added by a previous rebuild can be removed before a new one is added.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    init {
        // Inflating with this view as root attaches the layout's children to it, so the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(LayoutIds.view_edit_display_layout, this)
        val llContainer = findViewById<LinearLayout>(ViewIds.ll_container)
        exceptionLayout = findViewById(ViewIds.exception_layout)
        tabLayout = findViewById(ViewIds.tablayout)
        // The pager is created in code and given a generated id so it has a distinct id inside the
        // container.
        viewPager = ViewPager(context).apply {
            this.id = View.generateViewId()
            val cplmlp = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            layoutParams = cplmlp
        }
        llContainer.addView(viewPager)
        // The overlay shows loading until rebuildTabs switches it to DATA.
        setEditDisplayStatus(EditDisplayStatus.LOADING)
        // Lets the scroll view stretch its content to the viewport height, so the MATCH_PARENT
        // pager gets room.
        isFillViewport = true
    }

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun setReloadOnclickListener(onClickListener: View.OnClickListener) {
        // On reload the overlay goes back to LOADING before the client's listener runs, and the
        // client receives this view as the clicked view.
        exceptionLayout.setReloadOnclickListener(object : ExceptionLayout.ReloadListener {
            override fun onReload() {
                exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING)
                onClickListener.onClick(this@EditDisplayView)
            }
        })
    }

    /**
     * Maps each status one to one onto the matching ExceptionLayout state.
     */
    fun setEditDisplayStatus(statusCode: EditDisplayStatus) {
        when (statusCode) {
            EditDisplayStatus.LOADING -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.LOADING)
            EditDisplayStatus.EMPTY -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY)
            EditDisplayStatus.EMPTY_NO_TRY -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.EMPTY_NO_TRY)
            EditDisplayStatus.ERROR -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.ERROR)
            EditDisplayStatus.NO_NET -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.NO_NET)
            EditDisplayStatus.DATA -> exceptionLayout.setLayoutState(ExceptionLayout.LayoutState.DATA)
        }
    }

    /**
     * Only a PhotoAdapter is acted on; getOrNull covers a selected position of -1 or beyond the
     * list, and then nothing is selected.
     */
    fun updateSelectedFragment() {
        if (editDisplayAdapter is PhotoAdapter) {
            val tabFragment = tabFragments?.getOrNull(tabLayout.selectedTabPosition)
            tabFragment?.select()
        }
    }

    fun deselectAll() {
        if (editDisplayAdapter is PhotoAdapter) {
            tabFragments?.forEach {
                it.deselect()
            }
        }
    }

    /**
     * Rebuilds every page fragment and tab from the adapter's current count; it needs both the
     * adapter and the fragment manager.
     */
    fun rebuildTabs() {
        val dataAdapter = editDisplayAdapter
        if (dataAdapter == null || this.fragmentManager == null) {
            return
        }

        tabFragments = ArrayList()
        val tabCount = dataAdapter.getCount()

        // DATA is set inside the loop, so a count of zero leaves the status unchanged, for example
        // still LOADING from init.
        for (i in 0 until tabCount) {
            setEditDisplayStatus(EditDisplayStatus.DATA)
            val f = CollageDisplayFragment()
            val args = Bundle()
            // Each fragment receives its page index under "index_id".
            args.putInt("index_id", i)
            f.arguments = args
            f.childFragmentListener = object : AppContext {
                override fun selectGroup(position: Int) {
                    editDisplayAdapter?.setCurrentItem(position)
                }

                override fun getChildViewType(position: Int, offset: Int): Int {
                    val adapter = editDisplayAdapter as? PhotoAdapter
                    // Returns -1 when the adapter is not a PhotoAdapter.
                    return adapter?.getItemKind(position, offset) ?: -1
                }

                override fun getChildCount(position: Int): Int {
                    // Returns 0 children when no adapter is set.
                    return editDisplayAdapter?.getItemType(position) ?: 0
                }

                override fun createChildViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerView.ViewHolder {
                    // Asserts the adapter is present; there is no fallback view holder.
                    return editDisplayAdapter!!.onCreateViewHolder(parent, viewType)
                }

                override fun bindChildViewHolder(
                    parent: Int,
                    position: Int,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    editDisplayAdapter?.bindViewHolder(parent, position, viewHolder)
                }

                // A child click is passed to the adapter as a range insertion at position with
                // count items.
                override fun onChildClick(position: Int, count: Int) {
                    editDisplayAdapter?.onItemRangeInserted(position, count)
                }

                override fun updateNativeAd(parent: Int, position: Int, nativeAd: NativeAd, isGoogle: Boolean) {
                    (editDisplayAdapter as? PhotoAdapter)?.addNativeAd(parent, position, nativeAd, isGoogle)
                }

                override fun bindNativeAd(parent: Int, position: Int, nativeAd: NativeAd) {
                    val adapter = editDisplayAdapter as? PhotoAdapter
                    // Yields Unit whether or not the adapter is a PhotoAdapter.
                    return adapter?.replaceNativeAd(parent, position, nativeAd) ?: Unit
                }

            }
            tabFragments?.add(f)
            tabLayout.addTab(tabLayout.newTab())
        }
        tabLayout.setupWithViewPager(viewPager, false)
        // The non-null assertions hold, since the early return above ensures a fragment manager
        // and the list was just created.
        pagerAdapter = BaseFragment(this.tabFragments!!, this.fragmentManager!!)
        viewPager.adapter = pagerAdapter

        for (i in 0 until tabCount) {
            // getTabAt returns null for an index with no tab, and the safe call then skips that
            // index.
            val tab = tabLayout.getTabAt(i)
            tab?.customView = dataAdapter.getTabView(tabLayout, i)
        }

        // Without this removal every rebuild would stack another listener on the same tab layout.
        tabSelectedListener?.let { tabLayout.removeOnTabSelectedListener(it) }
        tabSelectedListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            // Deselects every fragment for any adapter type, but only a PhotoAdapter then gets the
            // new tab's fragment selected.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tabFragments?.forEach {
                    it.deselect()
                }
                updateSelectedFragment()
            }
        }
        tabLayout.addOnTabSelectedListener(tabSelectedListener!!)

    }
}
