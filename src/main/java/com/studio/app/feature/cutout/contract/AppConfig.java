package com.studio.app.feature.cutout.contract;

/** What the cutout background page calls on its host. */
public interface AppConfig {
}
