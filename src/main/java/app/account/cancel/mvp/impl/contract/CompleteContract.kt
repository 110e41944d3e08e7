package app.account.cancel.mvp.impl.contract

import app.promotion.model.FeedBean
import app.ui.complete.CompleteSource
import app.ui.loading.ViewHost

/** The save-complete page's presenter. */
interface CompleteContract {
    fun loadItems()
    fun onItemClick(id: String)
    fun showAd()
    fun onResume()
    fun onAction()
    fun setData(path: String, pathNoWatermark: String, source: CompleteSource?)
    fun saveNoWaterMarkImage()
    fun onComplete()

    /** The save-complete page the presenter drives. */
    interface View : ViewHost {
        fun setItems(items: List<FeedBean>, animate: Boolean)
        fun dismissAd()
        fun hideAd()
        fun onRewarded()
        fun onComplete()
        /** Action of a type-1 source, with the ad key that unlocks it. */
        fun onOne(adKey: String)
        fun onTwo()
        fun onThree()
        fun onFour()
        fun onFive(rewarded: Boolean)
    }
}
