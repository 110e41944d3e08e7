package app.main.module.feature.utils.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;

/**
 * The saving step of an editor: while the picture is written it reports progress (ACTION_PROGRESS
 * broadcasts); once the save is marked finished and the page is active, the editor's finish listener runs.
 */
public class SaveProgressHelper {

    public static final String ACTION_PROGRESS = "app.main.module.feature.utils.task.SAVE_PROGRESS";

    public interface OnSaveFinishListener {
        void onSaveFinish();
    }

    /** Keeps the last progress broadcast (0-100) for the saving page. */
    public static class ProgressReceiver extends BroadcastReceiver {
        public int progress;

        @Override
        public void onReceive(Context context, Intent intent) {
            progress = intent.getIntExtra("progress", progress);
        }
    }

    public boolean active;
    public boolean saveFinished;
    public boolean saving;
    public String savingText;
    public Bitmap preview;
    public int progressType;
    public OnSaveFinishListener listener;

    /** Nothing is prepared ahead of the first save. */
    public static void preload(Context context, int type) {
    }

    public ProgressReceiver createReceiver() {
        return new ProgressReceiver();
    }

    public void registerReceiver(Context context, ProgressReceiver receiver) {
        if (receiver != null) {
            context.registerReceiver(receiver, new IntentFilter(ACTION_PROGRESS), Context.RECEIVER_NOT_EXPORTED);
        }
    }

    public void unregisterReceiver(Context context, ProgressReceiver receiver) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void showSaving(Activity activity, String text, Bitmap bitmap, int type, OnSaveFinishListener finishListener) {
        savingText = text;
        preview = bitmap;
        progressType = type;
        listener = finishListener;
        saving = true;
        saveFinished = false;
    }

    /** While the page is in front a finished save is handed on at once; otherwise when it comes back. */
    public void setActive(boolean value) {
        active = value;
        notifyIfDone();
    }

    public void setSaveFinished(boolean value) {
        saveFinished = value;
        notifyIfDone();
    }

    private void notifyIfDone() {
        if (active && saving && saveFinished && listener != null) {
            saving = false;
            listener.onSaveFinish();
        }
    }

    public void release() {
        listener = null;
        preview = null;
    }
}
