/*
 * Builds the ordered list of option groups for the camera menu bar and ties them to the hosting
 * Sticker. The constructor creates each group, keeping flash and camera switch only when the
 * device supports them. It orders the list by mode, then binds every listed group to one shared
 * binder that passes on the current index listener. The other methods switch groups on or off and
 * then ask the sticker for a single refresh.
 */
package app.camera.ui2;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

import app.lib.base.util.ModeSettings;
import app.camera.order.CameraUtils;
import camera.ui.options.TimerOptionsPanel;
import camera.ui.options.PhotoModeMenu;
import camera.ui.options.RatioOptionsPanel;
import camera.ui.options.CameraSwitchMenu;
import camera.ui.options.FlashModeSelector;
import app.ui.carousel.model.IndexListener;
import app.ui.carousel.model.ItemGroup;
import ratio.ListenerBinder;

/**
 * 通过一个Item分拣器 按照一定顺序
 */
public class ItemController {

    /**
     * indexListener is read each time onBind runs, so the value passed is whatever setRowHost last
     * stored, or null before it is called.
     */
    public Listener2 faceFusionResultLive = new Listener2() {
        @Override
        public void onBind(ListenerBinder binder) {
            binder.setIndexListener(indexListener);
        }
    };

    public IndexListener indexListener;
    public ItemGroup photoMenu;
    public TimerOptionsPanel timerPanel;
    public RatioOptionsPanel ratioPanel;
    public FlashModeSelector menuItem;
    public CameraSwitchMenu switchMenu;
    /**
     * Groups in display order; photoMenu is always first.
     */
    public List<ItemGroup> attemptCount;

    public Sticker sticker;

    public interface Listener2 extends ItemGroup.Binder {
        void onBind(ListenerBinder viewModel);
    }


    public ItemController(Sticker sticker) {
        this.sticker = sticker;
        this.attemptCount = new ArrayList<>();
        this.photoMenu = new PhotoModeMenu(sticker);
        if (CameraUtils.hasFlash()) {
            this.menuItem = new FlashModeSelector(sticker);
        }
        this.ratioPanel = new RatioOptionsPanel(sticker);
        this.timerPanel = new TimerOptionsPanel(sticker);

        // Kept in a local so the switch menu is created and listed under the same condition.
        boolean hasCamera = CameraUtils.hasFrontCamera(new Camera.CameraInfo());
        if (hasCamera) {
            this.switchMenu = new CameraSwitchMenu(sticker);
        }

        attemptCount.add(photoMenu);

        // Example on a device with flash and a front camera: in the QINGHOU case the order is
        // photo, switch, ratio, flash, timer; otherwise it is photo, flash, timer, ratio, switch.
        if (ModeSettings.isVisible(new ModeSettings.Mode[]{ModeSettings.Mode.QINGHOU})) {
            if (hasCamera) {
                attemptCount.add(switchMenu);
            }
            attemptCount.add(ratioPanel);
            // Must agree with the earlier hasFlash check, or a null menuItem would be added.
            if (CameraUtils.hasFlash()) {
                attemptCount.add(menuItem);
            }
            attemptCount.add(timerPanel);
        } else {
            if (CameraUtils.hasFlash()) {
                attemptCount.add(menuItem);
            }
            attemptCount.add(timerPanel);
            attemptCount.add(ratioPanel);
            if (hasCamera) {
                attemptCount.add(switchMenu);
            }
        }


        // Runs after the list is complete, so each listed group gets the same shared binder.
        for (int i = 0; i < attemptCount.size(); i++) {
            attemptCount.get(i).bind(faceFusionResultLive);
        }

    }

    public void setRowHost(IndexListener indexListener) {
        this.indexListener = indexListener;
    }

    /**
     * Sets the same shown flag on every group, then redraws once rather than per group.
     */
    public void setActive(boolean isActive) {
        for (ItemGroup item : attemptCount) {
            item.setShown(isActive);
        }
        sticker.refresh();
    }

    public ItemGroup getMenu() {
        if (menuItem != null) {
            return menuItem;
        } else {
            return null;
        }
    }

    public ItemGroup getSwitchMenu() {
        return switchMenu;
    }

    /**
     * Returns -1 when the device has no flash, so callers can tell there is no flash group.
     */
    public int getMenuIndex() {
        if (menuItem != null) {
            return menuItem.getIndex();
        } else {
            return -1;
        }
    }

    /**
     * Turns the flash group off and the ratio group on before one refresh.
     */
    public void selectRatio() {
        if (menuItem != null) {
            menuItem.setActive(false);
        }
        if (ratioPanel != null) {
            ratioPanel.setActive(true);
        }
        sticker.refresh();
    }

    /**
     * Flash items reload only when a flash group exists, but the sticker refreshes either way.
     */
    public void reloadMenu() {
        if (menuItem != null) {
            menuItem.loadItems();
        }
        sticker.refresh();
    }

    /**
     * Returns the live list, so changes made by callers alter the menu itself.
     */
    public List<ItemGroup> getItems() {
        return attemptCount;
    }

    /**
     * Unlike selectRatio, this leaves both the flash and ratio groups active.
     */
    public void selectMenuItem() {
        if (menuItem != null) {
            menuItem.setActive(true);
        }
        if (ratioPanel != null) {
            ratioPanel.setActive(true);
        }
        sticker.refresh();
    }
}
