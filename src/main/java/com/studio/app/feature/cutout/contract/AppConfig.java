package com.studio.app.feature.cutout.contract;

/** What the cutout background page calls on its host; it hears what happens to the editor's layers. */
public interface AppConfig extends app.brush.LayerOperationListener {
}
