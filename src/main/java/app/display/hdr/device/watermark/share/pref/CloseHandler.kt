/*
 * Logs a back event for the premium unlock dialog on the cutout edit page, then dismisses the
 * sticker view.
 */
package app.display.hdr.device.watermark.share.pref

import app.display.hdr.device.analytics.EventTracker
import app.editor.dialog.BaseBottomDialog
import app.sizing.DetailRecord

class CloseHandler : BaseBottomDialog.AppConfig {
	override fun onCloseClick() {
		// When no fragment is returned, the feature and content names are logged as null.
		val detail: DetailRecord? = StickerView.getFragment()
		val feature: String? = (detail?.featureName)
		val detail2: DetailRecord? = StickerView.getFragment()
		EventTracker.logEvent(
			"premium_unlock_dialog",
			"cutout_edit_page",
			"back",
			feature,
			"watermark",
			(detail2?.contentName),
			null, null, null, null, null, null, null, null, null, null, null, 0, null
		)
		StickerView.dismiss()
	}
}
