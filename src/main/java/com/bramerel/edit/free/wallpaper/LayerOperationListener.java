/*
 * Holds two named int constants for other code to reference.
 */
package com.bramerel.edit.free.wallpaper;

public final class LayerOperationListener {
    public static final int keep = 2131755017;
    
    public static final int activate_boot_hand_touch = 2131755008;
}
