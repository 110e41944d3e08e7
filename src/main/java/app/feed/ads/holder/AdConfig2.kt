/*
 * Shows template-use records as cover tiles in a list adapter. Each bound tile keeps its record in
 * the view tag, so a click can pass that record and the enabled flag to the listener, and for
 * types 1 and 2 it also logs an event. When attemptCount is set, a long press builds a
 * confirmation dialog, and that dialog's cancel callback removes the record, tells the listener
 * and onRemove, and refreshes the list. The number of rows shown is capped by
 * faceFusionResultLive.
 */
package app.feed.ads.holder

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ads.AppContext
import app.cache.record.db.template.entity.TemplateUseRecord
import app.ads.widget.adapter.base.BaseListAdapter
import app.feed.ads.listener.RecordActionListener
import app.helper.AppStoreHelper
import app.core.common.feature.stats.EventTracker
import app.ui.dialog.ConfirmDialog2
import app.feed.AppConfig.AppConfig.EventTracker as AdHolder
import com.lanlevel.cameraaccts.R

class AdConfig2(private val listener: RecordActionListener?, private val enabled: Boolean, private val attemptCount: Boolean = false, private val manager: FragmentManager? = null, private val faceFusionResultLive: Int = Int.MAX_VALUE, private val type: Int = 0, private val onRemove: ((Int) -> Unit)? = null) : BaseListAdapter<TemplateUseRecord, AdHolder>() {

  /** The compiled form that Java callers use: the values, then the mask of those left out. */
  constructor(listener: RecordActionListener?, enabled: Boolean, attemptCount: Boolean, manager: FragmentManager?, faceFusionResultLive: Int, type: Int, onRemove: ((Int) -> Unit)?, mask: Int, marker: Any?) : this(
    listener, enabled,
    if (mask and 4 != 0) false else attemptCount,
    if (mask and 8 != 0) null else manager,
    if (mask and 16 != 0) Int.MAX_VALUE else faceFusionResultLive,
    if (mask and 32 != 0) 0 else type,
    if (mask and 64 != 0) null else onRemove)

  override fun onCreateHolder(viewGroup: ViewGroup, viewType: Int): AdHolder {
    return AdHolder.factory.create(viewGroup.context)
  }

  override fun onBindHolder(viewholder: AdHolder, position: Int) {
    val data = getItem(position) ?: return
    // Builds the aspect string from width divided by height, so a 720 by 1280 record gives
    // "h,0.5625:1".
    val ratio = "h,${data.width * 1f / data.height}:1"
    viewholder.bind(data.coverUrl.orEmpty(), -1, false, -1, ratio)
    // The tag holds the record so onItemClick can read it back from the clicked view without a
    // position lookup.
    viewholder.itemView.tag = data
    viewholder.itemView.setOnClickListener { onItemClick(it) }

    if (attemptCount) {
      // Long press asks for confirmation before the record is removed
      viewholder.setOnLongClick {
        val content = if (AppStoreHelper.isAppstoreHomepageEnabled()) {
          it.context.getString(R.string.eu)
        } else {
          it.context.getString(R.string.et)
        }
        val confirmDialog = ConfirmDialog2.create(it.context.getString(R.string.oi),
          content,
          it.context.getString(R.string.dx), it.context.getString(R.string.oh), type)

        // Removal is tied to the dialog's cancel callback.
        confirmDialog.setOnCancelListener { removeItem(data) }
        // With no fragment manager the dialog is built but never shown, so nothing visible happens
        // on a long press.
        if (manager != null) {
          confirmDialog.show(manager, "ExitCutEditDialogFragment")
        }
      }
    }
  }

  // Shows at most faceFusionResultLive items
  override fun getDataCount(): Int {
    // With 10 records and a cap of 4 the adapter reports 4, while the default Int.MAX_VALUE leaves
    // the count uncapped.
    return Math.min(super.getDataCount(), faceFusionResultLive)
  }

  private fun onItemClick(view: View) {
    listener?.onItemClick(view.tag as TemplateUseRecord, enabled)
    // Only types 1 and 2 log the event, and the event key comes from the type.
    if (type == 1 || type == 2) EventTracker.track(AppContext.getKey(type), page = "zuopin")
  }

  private fun removeItem(data: TemplateUseRecord?) {
    data ?: return
    // The listener is told before the record leaves items. onRemove then gets the new size, and
    // notifyDataSetChanged redraws every row.
    listener?.onItemRemoved(data)
    items.remove(data)
    onRemove?.invoke(items.size)
    notifyDataSetChanged()
  }
}
