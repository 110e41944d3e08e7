package app.patch.base.impl;

import java.util.Map;

import app.channel.AppInfo;
import app.patch.manager.PatchManager;

/** Runs the patch check again when new values of the patch config come. */
public class PatchManagerListener implements AppInfo.EventListener2 {
    public final PatchManager manager;

    public PatchManagerListener(PatchManager manager) {
        this.manager = manager;
    }

    @Override
    public void onEvent(String event, Map<String, String> details) {
        if (PatchManager.CONFIG_FILE.equals(event)) {
            manager.handler.sendEmptyMessage(1);
        }
    }
}
