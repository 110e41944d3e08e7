/*
 * Builds a one-item carousel menu that, when dispatched, asks the listener to switch cameras
 * whatever index is selected.
 */
package camera.ui.options;

import android.hardware.Camera;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.camera.order.CameraUtils;
import app.camera.ui2.ItemSelector;
import app.ui.carousel.model.BaseMenu;
import app.ui.carousel.model.IndexListener;
import app.ui.carousel.model.MenuItem;

public class CameraSwitchMenu extends BaseMenu {
	public CameraSwitchMenu(ItemSelector selector) {
		// The base constructor gets null, so the selector and item list are assigned straight to
		// inherited fields.
		super(null);
		this.selector = selector;
		this.items = new ArrayList<MenuItem>();
		
		MenuItem menu = new MenuItem();
		menu.setIconRes(R.drawable.a6s);
		menu.setSelectedIconRes(R.drawable.a6t);
		menu.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dh));
		items.add(menu);

		// Disabled when CameraUtils.hasFrontCamera finds no front camera; the single item stays
		// listed either way.
		if (!CameraUtils.hasFrontCamera(new Camera.CameraInfo())) {
			setEnabled(false);
		}
	}

	@Override
	public void dispatchIndex(IndexListener listener) {
		if (listener != null) {
			// The index is ignored because the menu has only one item.
			listener.onCameraSwitch();
		}
	}
}
