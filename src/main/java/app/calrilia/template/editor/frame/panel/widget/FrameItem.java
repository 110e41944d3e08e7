package app.calrilia.template.editor.frame.panel.widget;

/**
 * One frame of the frame panel's list: its id (1500 * 1000 stands for "no frame"), the address of
 * its icon, whether it must be bought, and its download progress (-1 while none runs).
 */
public class FrameItem {
    public int id;
    public String path;
    public boolean needBuy;
    public int progress = -1;

    public int getSelectedIndex() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public boolean isNeedBuy() {
        return needBuy;
    }

    public int getProgress() {
        return progress;
    }
}
