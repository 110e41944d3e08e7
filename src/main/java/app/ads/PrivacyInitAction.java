/*
 * Holds the background body of the coroutine that onCreateInit launches after privacy agreement.
 * invoke builds a fresh instance through create and runs invokeSuspend on it. invokeSuspend
 * initializes config, analytics, HTTP, the AppInner switch, a point sync and the sync helper in
 * that order, then returns Unit. The body has no suspension points and label is never advanced, so
 * every step runs in one pass on the IO dispatcher.
 */
package app.ads;

import android.app.Application;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.config.core.AppConfigManager;
import app.display.hdr.device.StringDecryptor;
import app.module.core.support.helper.AnalyticsHelper;
import app.module.core.support.helper.AppInner;
import app.module.core.support.helper.Point;
import app.module.core.support.helper.SPHelper;
import app.module.core.support.http.HttpHelper;
import app.sync.core.SyncHelper;

@DebugMetadata(c = "com.bramerel.edit.free.AppSdkAgreedPrivacyInit$onCreateInit$2", f = "AppSdkAgreedPrivacyInit.kt", l = {}, m = "invokeSuspend")
public final class PrivacyInitAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
 // This is the resume state. Nothing here changes it, so a run that sees a nonzero value goes
 // straight to the exception below.
 public int label;
 public final Application application;

 @Override
 public final Object invokeSuspend(Object $result) {
  IntrinsicsKt.getCOROUTINE_SUSPENDED();
  if (this.label != 0) {
   throw new IllegalStateException(StringDecryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
  }
  // Rethrows a failure passed in as the resume result, before any initialization runs.
  ResultKt.throwOnFailure($result);
  AppConfigManager.getInstance(application).init(application);
  AnalyticsHelper.init(application);
  HttpHelper.Companion.getInstance().init(application);
  // Each run sets AppInner to match the flag read from SPHelper.
  if (SPHelper.getInstance().isEnabled()) {
   AppInner.enable();
  } else {
   AppInner.disable();
  }
  // 以默认参数调用
  Point.sync(Point.INSTANCE, false, 1, null);
  SyncHelper.init(application);
  return Unit.INSTANCE;
 }

 public PrivacyInitAction(Application application, Continuation<? super PrivacyInitAction> continuation) {
  // Arity 2 matches Function2's two inputs, the scope and the continuation.
  super(2, (Continuation) continuation);
  this.application = application;
 }

 @Override
 public final Continuation<Unit> create(Object value, Continuation<?> completion) {
  // Each start gets a new instance carrying the same application and the given completion. The
  // scope value is not stored.
  return (Continuation<Unit>) (Continuation) new PrivacyInitAction(application, (Continuation) completion);
 }

 @Override
 public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
  // invoke never reuses this instance. It starts the new one with Unit as the initial result.
  return ((PrivacyInitAction) (Object) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
 }
}
