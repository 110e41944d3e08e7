/*
 * Starts the app's third-party and in-app components at application startup. onCreateInit runs a
 * fixed sequence of synchronous setup calls and reports a startup event. When webViewHelper
 * reports agreement, it also runs extra setup on the calling thread. It then stops early in one
 * specific child process, and otherwise hands the remaining work to PrivacyInitAction on an IO
 * coroutine. initStatSdk wires the stat SDK to isEnabled and onEvent, so stat events flow into
 * AppInfo.track. initMatching registers isReady as the matching callback, and initBasic records a
 * wake time only in the main process.
 */
package app.ads;

import android.app.Application;
import android.os.Bundle;

import com.bramerel.edit.free.CameraApp;

import org.corelab.fornax.Fornax;
import org.hera.crash.ndk.ANRCapture;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import base.ads.common.AdSdk;
import app.channel.AppInfo;
import base.app.common.util.Navigation;
import app.config3.ProcessNameResolver;
import app.cache.broadcast.AssetHelper;
import base.gdt.sdk.common.GdtSdkX;
import app.cache.remote.RemoteConfig;
import base.stat.core.config.StatConfig;
import base.stat.core.config.StatSdk;
import base.stat.core.report.EventReporter;

import app.matching.core.service.MatchingService;
import app.module.core.common.FeatureChecker;
import app.display.hdr.device.StringDecryptor;
import app.module.core.support.helper.DebuggerCheck2;
import app.module.core.support.link.LinkRouter;
import app.deeplink.navigation.DeepLinks;
import app.module.core.support.preload.task.PreloadManager;
import app.module.core.support.report.ReportManager;
import app.module.core.support.settings.SettingsStore;
import app.utils.common.UtilsHolder;

/**
 * 已同意隐私政策之后需要初始化的所有三方
 */
public final class AppSdkAgreedPrivacyInit {

 /**
  * The helper is queried once per onCreateInit call, and that single answer decides both the
  * synchronous agreed-only block and whether the background coroutine starts.
  */
 public final WebViewProcessHelper webViewHelper = new WebViewProcessHelper();

 /**
  * Registered as the EventReporter listener in initStatSdk, this forwards each reported event code
  * and bundle to AppInfo.track under one fixed event id.
  */
 public static final void onEvent(int eventCode, Bundle bundle) {
  AppInfo.track(StringDecryptor.decrypt(""), eventCode, bundle);
 }

 /**
  * Passed to the stat config as its enabled checker, so whether the stat SDK is enabled comes from
  * FeatureChecker.check.
  */
 public static final boolean isEnabled() {

  return FeatureChecker.check();
 }

 public final void onCreateInit(Application application) {
  AssetHelper.INSTANCE.setTimeout(10_000L);

  DeepLinks.init(application);

  UtilsHolder.init(application);

  ANRCapture.nativeInit();

  AdSdk.init();
  GdtSdkX.init();

  String eventId = StringDecryptor.decrypt("");
  Bundle eventData = new Bundle();
  eventData.putString(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
  // The two Fornax values are joined as "d,v". Any Throwable here is swallowed, so the event is
  // still sent, just without that entry.
  try {
   eventData.putString(StringDecryptor.decrypt(""),
       Fornax.INSTANCE.d() + "," + Fornax.INSTANCE.v());
  } catch (Throwable t) {
  }
  // The startup event is reported with the fixed code 67244405 whether or not agreement was given.
  AppInfo.track(eventId, 67244405, eventData);

  Navigation.setText(StringDecryptor.decrypt(""));

  RemoteConfig.init();

  // Stored once and reused at both checks below, so a change in agreement during this call does
  // not affect this run.
  boolean agreed = webViewHelper.isAgreed();
  if (agreed) {
   // These four calls run on the calling thread, and they also run in the child process that
   // returns early below.
   DebuggerCheck2.check(application);
   ReportManager.init(application.getApplicationContext());
   PreloadManager.start();
   LinkRouter.INSTANCE.apply(SettingsStore.INSTANCE.load());
  }

  // 在指定的子进程中不再继续后续的初始化
  if (Intrinsics.areEqual(
                  ProcessNameResolver.getProcessName(), application.getPackageName() +
                  StringDecryptor.decrypt(""))) {
   // Returning here skips the background coroutine for that process, even when agreement was
   // given.
   return;
  }

  // The scope is created inline and not kept, so nothing in this class can cancel the launched
  // work. The null continuation is fine because launch supplies the completion.
  if (agreed) {
      // 已同意隐私协议时，在后台协程中初始化其余SDK
   BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE,
       CoroutineStart.DEFAULT, new PrivacyInitAction(application, null));
  }
 }

 public final void initBasic(Application application) {
  // In non-main processes registerWakeTime is left untouched.
  if (!AppInfo.isMainProcess()){
      return;
  }
  try {
   CameraApp.registerWakeTime = System.currentTimeMillis();
  } catch (Exception ignore) {
   // 启动监控数据记录失败后不影响App正常运行
  }
 }

 public final void initStatSdk(Application application) {
  StatConfig.Builder builder = new StatConfig.Builder();
  builder.setEnabledChecker(AppSdkAgreedPrivacyInit::isEnabled);

  builder.setDebug(false);

  // Debug is off, and the interval is 30 in whatever unit StatConfig defines.
  builder.setInterval(30);
    StatSdk.init(application,builder.build());

  EventReporter.setListener(AppSdkAgreedPrivacyInit::onEvent);

  // Outside the main process a callback with empty bodies is added, so both success and failure
  // are ignored there.
  if(!AppInfo.isMainProcess()){
      AssetHelper.INSTANCE.addCallback(new AssetHelper.Callback() {
          @Override
          public void onFailure() {
          }

          @Override
          public void onSuccess() {

          }
      });
  }
 }

 public final void initMatching(Application application) {
  MatchingService.init(application);
  MatchingService.setMatchingCallback(AppSdkAgreedPrivacyInit::isReady);
 }

 public static final void isReady(boolean ready) {
 }
}
