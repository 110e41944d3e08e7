/*
 * Builds the aspect-ratio carousel menu and keeps the stored crop setting in step with the
 * selected position. The constructor fills the item list and picks a starting position from the
 * saved crop type. Each getIndex call turns the superclass index back into a crop type and writes
 * it to CameraPrefs. setIndexListener relies on that call before passing a shifted index on.
 */
package camera.ui.options;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.camera.order.CameraPrefs;
import app.camera.ui2.ItemSelector;
import app.display.hdr.device.ShareContext;
import app.camera.core.common.crop.data.CropType;
import app.ui.carousel.model.BaseMenu;
import app.ui.carousel.model.IndexListener;
import app.ui.carousel.model.MenuItem;

public class RatioOptionsPanel extends BaseMenu {

    public RatioOptionsPanel(ItemSelector itemSelector) {
        super(null);
        this.selector = itemSelector;
        items = new ArrayList<>();
        MenuItem item = new MenuItem();
        item.setKey("");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.pg));
        item.setValue(0);
        item.setIconRes(R.drawable.a76);
        item.setSelectedIconRes(R.drawable.a77);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.dd));

        MenuItem item1 = new MenuItem();
        item1.setKey("");
        item1.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.ph));
        item1.setValue(1);
        item1.setIconRes(R.drawable.a73);
        item1.setSelectedIconRes(R.drawable.a74);
        item1.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.de));
        // Insertion order sets the position: the value-1 item sits at position 0 and the value-0
        // item at position 1. getIndex maps by position, not by the value passed to setValue.
        items.add(item1);
        items.add(item);

        // A third position exists only in the QINGHOU editor, so index 2 can only come up there.
        if (ShareContext.isEditorApp(ShareContext.EditorApp.QINGHOU)){
            MenuItem item2 = new MenuItem();
            item2.setKey("");
            item2.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.x6));
            item2.setValue(2);
            item2.setSelectedIconRes(R.drawable.a63);
            item2.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.df));
            items.add(item2);
        }

        CropType type = CameraPrefs.getInstance().getCropSetting();
        // Only a saved 4:3 crop forces position 0; any other type leaves the superclass default in
        // place.
        if (CropType.CROP_TYPE_4_3.equals(type)) {
            defaultIndex = 0;
        }
    }

    @Override
    public void setIndexListener(IndexListener listener) {
        if (listener != null) {
            // Calling getIndex here also saves the crop type. For example, position 1 stores 1:1
            // and the listener receives 2.
            listener.setIndex(getIndex() + 1);
        }
    }

    @Override
    public int getIndex() {
        int index = super.getIndex();
        // An index outside 0 to 2 writes nothing to the preferences and is returned unchanged.
        switch (index) {
            case 0:
                CameraPrefs.getInstance().setCropSetting(CropType.CROP_TYPE_4_3);
                break;
            case 1:
                CameraPrefs.getInstance().setCropSetting(CropType.CROP_TYPE_1_1);
                break;
            case 2:
                CameraPrefs.getInstance().setCropSetting(CropType.CROP_TYPE_16_9);
                break;
        }
        return index;
    }

}
