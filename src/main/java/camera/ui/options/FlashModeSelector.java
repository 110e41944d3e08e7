/*
 * Offers two flash choices, both keyed "flash" with attempt counts 0 and 1, and reports the choice
 * to listeners as value 1 or 2 rather than as a list position. loadItems runs from the
 * constructor, fills the list and resets the position to 0. refresh re-sends the current value to
 * the listener held by AppConfig.
 */
package camera.ui.options;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.image.loader.AppConfig;
import app.camera.ui2.ItemSelector;
import app.ui.carousel.model.BaseMenu;
import app.ui.carousel.model.IndexListener;
import app.ui.carousel.model.MenuItem;

public class FlashModeSelector extends BaseMenu {
	public boolean loaded;
	
	public FlashModeSelector(ItemSelector selector) {
		super(null);
		this.selector = selector;
		this.items = new ArrayList<MenuItem>();
		loadItems();
	}

	@Override
	public void loadItems() {
		// Items are built only once
		if (loaded && items.size() > 0) {
			return;
		}
		// The list is cleared before filling, so a rebuild of an emptied list never stacks
		// duplicate entries.
		items.clear();
		MenuItem menu = new MenuItem();
		menu.setKey("flash");
		menu.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.f1));
		menu.setAttemptCount(0);
		menu.setIconRes(R.drawable.a6g);
		menu.setSelectedIconRes(R.drawable.a6h);
		menu.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dg));
		items.add(menu);
		menu = new MenuItem();
		menu.setKey("flash");
		menu.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.bk));
		menu.setAttemptCount(1);
		menu.setIconRes(R.drawable.a6k);
		menu.setSelectedIconRes(R.drawable.a6l);
		menu.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dg));
		items.add(menu);

		// Each build resets the selection to the first entry.
		loaded = true;
		if (loaded) {
			index = 0;
		}
	}
	
	@Override
	public void refresh() {
		super.refresh();
		dispatchIndex(AppConfig.getInstance().getListener());
	}
	
	@Override
	public void dispatchIndex(IndexListener listener) {
		if (listener != null) {
			listener.onIndexChanged(resolveIndex());
		}
	}

	@Override
	public int getSelectedIndex() {
		// A position past the list end is rebuilt from resolveIndex: value 2 maps to position 1
		// and any other value to 0, so index 5 with loaded true resolves to 2 and yields 1.
		if (index < items.size()) {
			return index;
		}
		return resolveIndex() == 2 ? 1 : 0;
	}
	
	// Once loaded, list position 0 maps to value 1 and any other position to value 2
	public int resolveIndex() {
		if (loaded) {
			return index == 0 ? 1 : 2;
		}
		// Unloaded, the raw position passes through unchanged.
		return index;
	}
}
