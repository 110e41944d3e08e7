package com.bramerel.edit.free

import app.banner.AppInitializer
import AppEnv.Const.CrashHandler
import android.app.Application
import android.content.Context
import ads.config.AdSdkManager
import ads.config.ConfigReader
import app.ads.AppSdkAgreedPrivacyInit
import app.banner.AppServiceApi
import app.banner.AppServiceImpl
import app.channel.AppInfo
import app.core.crash.log.CrashLogRecorder
import app.display.hdr.device.privacy.PrivacyPrefs
import app.ipc.storage.MultiProcessPrefs
import app.store.ForegroundTracker
import service.config.AppConfig

/**
 * The app object. onCreate runs what may run before the privacy consent (crash capture, the
 * activity trackers, the service holders, the basic SDK setup); the rest runs in [onPrivacyAgreed],
 * at start when consent was given earlier, else when the splash dialog reports it.
 */
class CameraApp : Application() {

    val privacyInit = AppSdkAgreedPrivacyInit()

    @Volatile
    private var agreedInitDone = false

    override fun onCreate() {
        super.onCreate()
        instance = this
        AppInfo.init(this)
        MultiProcessPrefs.registerProvider(this)
        // Crash capture: the config with its handlers goes to CrashReporter.init (app.core.crash.AppContext.setup).
        app.deeplink.navigation.module.adapter.download.AppContext.init(this)
        CrashHandler.getConfig()?.addHandler(CrashLogRecorder(this))
        app.camera.order.ActivityTracker.register(this)
        app.ads.tracking.ActivityTracker.register(this)
        ForegroundTracker.register(this)
        setupAppServices()
        privacyInit.onCreateInit(this)
        privacyInit.initBasic(this)
        if (PrivacyPrefs.isAgreed(this)) {
            onPrivacyAgreed()
        }
    }

    /** AppInitializer.setup: the service holders and the privacy dialog factory. */
    private fun setupAppServices() {
        AppInitializer.INSTANCE.setup(this, AppServiceImpl(), object : AppConfig {})
    }

    /** Initialisation that needs the user's consent; runs once. */
    fun onPrivacyAgreed() {
        if (agreedInitDone) return
        agreedInitDone = true
        privacyInit.initStatSdk(this)
        privacyInit.initMatching(this)
        // The update push receiver (update pushes, the home start, finished update downloads).
        app.notify.AppContext.register(this)
        // Installs of a tracked update download (counted and saved by PackageAddedReceiver).
        app.notify.PackageAddedReceiver.register(this)
        AdSdkManager.init(this, ConfigReader.Config().toReader())
        // The share panel's target lists (installed apps that take a picture or text).
        app.camera.order.ShareTargetHelper.init(this)
        // The collage start-up list: the account service, the share rule, the sticker requests' base info and
        // reporter, the ad cache's host limits, the share SDK and the API requests' base info and signer, the
        // analytics reporter, the share context, the watchers, the puzzle-edit callback, the deep-link router's
        // reporter, the face actions, the share host, the privacy-text callback and the filter-path resolver.
        app.collage.share.camera.editor.cache.StickerView.init(this)
        // The push setup: the notifications' look per type and what opening one does.
        app.collage.share.cache.setup.startup.ClickThrottle.INSTANCE.init()
    }

    companion object {
        /** Start time of the app (ms), set by AppSdkAgreedPrivacyInit.initBasic. */
        @JvmField
        var registerWakeTime: Long = 0L

        @get:JvmName("instanceValue")
        lateinit var instance: CameraApp

        @JvmStatic
        fun getInstance(): CameraApp = instance

        @JvmStatic
        fun instance(): CameraApp = instance

        @JvmStatic
        fun getGlobalContext(): Context = instance

        @JvmStatic
        fun getAppContext(): Context = instance

        @JvmStatic
        fun appContext(): Context = instance

        @JvmStatic
        fun getContext(): Context = instance

        @JvmStatic
        fun context(): Context = instance

        @JvmStatic
        fun debug(): Context = instance

        /** Returns the app object; callers use it to be sure the app is up before reading config. */
        @JvmStatic
        fun init(): CameraApp = instance

        @JvmStatic
        fun prepare(): CameraApp = instance
    }
}
