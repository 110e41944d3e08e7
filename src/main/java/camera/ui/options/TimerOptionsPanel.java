/*
 * Builds the four-entry self-timer carousel menu and turns the selected position into a countdown
 * stored in CameraPrefs. The constructor only fills the list. Each getIndex call reads the
 * superclass index, looks up a delay and saves it as a side effect before returning the index
 * unchanged. The listener hook is empty, so this menu reports nothing through it.
 */
package camera.ui.options;

import com.lanlevel.cameraaccts.R;
import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;

import app.camera.order.CameraPrefs;
import app.camera.ui2.ItemSelector;
import app.display.hdr.device.ShareContext;
import app.ui.carousel.model.BaseMenu;
import app.ui.carousel.model.IndexListener;
import app.ui.carousel.model.MenuItem;

public class TimerOptionsPanel extends BaseMenu {

    public TimerOptionsPanel(ItemSelector itemSelector) {
        super(null);
        this.selector = itemSelector;
        items = new ArrayList<>();
        MenuItem item = new MenuItem();
        // All four entries share the key "timer" and the description di; they differ only in
        // title, value and icons.
        item.setKey("timer");
        item.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.f1));
        item.setValue(0);
        item.setIconRes(R.drawable.a6u);
        item.setSelectedIconRes(R.drawable.a6v);
        item.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.di));
        items.add(item);

        MenuItem item1 = new MenuItem();
        item1.setKey("timer");
        item1.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.dj));
        item1.setValue(1);
        item1.setIconRes(R.drawable.a6w);
        item1.setSelectedIconRes(R.drawable.a6x);
        item1.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.di));
        items.add(item1);

        MenuItem item2 = new MenuItem();
        item2.setKey("timer");
        item2.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.dk));
        item2.setValue(2);
        item2.setIconRes(R.drawable.a6y);
        item2.setSelectedIconRes(R.drawable.a6z);
        item2.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.di));
        items.add(item2);

        MenuItem item3 = new MenuItem();
        item3.setKey("timer");
        item3.setTitle(CameraApp.getGlobalContext().getResources().getString(R.string.dl));
        item3.setValue(3);
        item3.setIconRes(R.drawable.a70);
        item3.setSelectedIconRes(R.drawable.a71);
        item3.setDescription(CameraApp.getGlobalContext().getResources().getString(R.string.di));
        items.add(item3);

    }

    @Override
    public int getIndex() {
        // Both start at 0, so position 0 and the default branch alike save a zero delay.
        int timer = 0;
        int timerValue = 0;
        int index = super.getIndex();
        // There are two parallel tables: timer for most builds and timerValue for the QINGHOU
        // editor. For example, position 2 saves 5, or 6 under QINGHOU, and position 3 saves 10, or
        // 9.
        switch (index) {
            case 0:
                timer = 0;
                timerValue = 0;
                break;
            case 1:
                timer = 3;
                timerValue = 3;
                break;
            case 2:
                timer = 5;
                timerValue = 6;
                break;
            case 3:
                timer = 10;
                timerValue = 9;
                break;
            default:
                break;
        }
        // The QINGHOU editor app uses its own set of timer values
        if (ShareContext.isEditorApp(ShareContext.EditorApp.QINGHOU)) {
            CameraPrefs.getInstance().setTimer(timerValue);
        } else {
            CameraPrefs.getInstance().setTimer(timer);
        }

        // The raw position is returned, not the delay, so callers can still use it as an index
        // into items.
        return index;
    }

    /**
     * Ignores the listener entirely, whereas the ratio menu forwards a shifted index to it.
     */
    @Override
    public void setIndexListener(IndexListener listener) {

    }
}
