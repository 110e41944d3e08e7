/*
 * Builds a one-item carousel menu that asks the listener to enter photo mode when dispatched. It
 * is disabled when ShareContext reports QINGHOU support.
 */
package camera.ui.options;

import com.lanlevel.cameraaccts.R;

import java.util.ArrayList;

import app.display.hdr.device.ShareContext;
import app.camera.ui2.ItemSelector;
import app.ui.carousel.model.BaseMenu;
import app.ui.carousel.model.IndexListener;
import app.ui.carousel.model.MenuItem;

public class PhotoModeMenu extends BaseMenu {
	public PhotoModeMenu(ItemSelector selector) {
		super(null);
		this.selector = selector;
		this.items = new ArrayList<MenuItem>();
		
		// The item has icons only, with no title or description.
		MenuItem menu = new MenuItem();
		menu.setIconRes(R.drawable.a6c);
		menu.setSelectedIconRes(R.drawable.a6d);
		items.add(menu);
		
		if (ShareContext.supports(ShareContext.Feature.QINGHOU)) {
			setEnabled(false);
		}
	}

	@Override
	public void dispatchIndex(IndexListener listener) {
		if (listener != null) {
			listener.onPhotoMode();
		}
	}
}
