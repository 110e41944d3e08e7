package app.editor.panel.edit.menu;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import app.channel.AppInfo;

/**
 * The photo editor's edit events: an applied tool is reported at once (track); choices made
 * inside an open panel wait (logEvent) until the panel is applied (onStart reports them) or
 * cancelled (reset drops them).
 */
public final class EventTracker {
    public static final EventTracker instance = new EventTracker();

    public final List<TrackEvent> pending = new ArrayList<>();

    public void track(TrackEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("value", event.value);
        AppInfo.logEvent(event.name, 0, bundle);
    }

    public void logEvent(TrackEvent event) {
        pending.add(event);
    }

    public void onStart() {
        for (TrackEvent event : pending) {
            track(event);
        }
        pending.clear();
    }

    public void reset() {
        pending.clear();
    }
}
