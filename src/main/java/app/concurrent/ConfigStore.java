package app.concurrent;

import android.os.Bundle;

import app.channel.AppInfo;
import ubaeuba9ub95ubcdub9fubbeubcdubb0.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubaaub95.uba9ubaaub95.Tracker;

/**
 * The push and notification events' tracker: send and track put an event on the analytics queue
 * under "push". Its config gives the install's id for the device query of the requests.
 */
public class ConfigStore extends Tracker {
    public static volatile ConfigStore instance;

    public ConfigStore() {
        super("push");
    }

    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public static ConfigStore getConfig() {
        return getInstance();
    }

    public static ConfigSnapshot getSnapshot() {
        return new ConfigSnapshot(AppInfo.channelLimit);
    }

    public String getId() {
        return AppInfo.getClientId();
    }

    public void send(int eventId, Bundle params) {
        track(eventId, params);
    }
}
