package com.camera.core.ui

import valrirel.SplashActivity

/**
 * Where the home-screen shortcuts go: the launcher entry reads the "shortcutTag" extra and runs
 * the shortcut's job.
 */
object ShortcutRouter {

    @JvmStatic
    fun cleanupActivityClass(): Class<*> = SplashActivity::class.java
}
