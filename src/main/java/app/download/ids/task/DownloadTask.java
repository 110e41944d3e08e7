/*
 * Holds task data for TaskInfo, whose getters return the public fields directly, so any later
 * write to a field shows up in the next call.
 */
package app.download.ids.task;

import app.download.ids.callback.TaskInfo;

public class DownloadTask implements TaskInfo {
    public boolean enabled=true;
    public String name;
    public int iconRes;

    /**
     * Stores name and iconRes; enabled keeps its field initializer value of true.
     */
    public DownloadTask(int id,String name,int serialNumber,int iconRes) {
        this.name=name;
        this.iconRes=iconRes;

    }

    @Override
    public int getIconRes() {
        return iconRes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
