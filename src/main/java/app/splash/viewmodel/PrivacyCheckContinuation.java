/*
 * Runs the splash privacy check as a one-shot coroutine body. It asks PrivacyPolicy whether the
 * policy must be shown for the captured context, then passes step 1 (no need) or step 2 (needed)
 * to SplashViewModel.advance, which publishes the step on the main thread.
 * SplashViewModel.checkPrivacyStatus launches it on the IO dispatcher. The coroutine machinery
 * calls invoke, which creates a fresh instance and runs invokeSuspend once.
 */
package app.splash.viewmodel;

import android.content.Context;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import app.display.hdr.device.StringDecryptor;
import app.ui.dialog.PrivacyPolicy;

/**
 * Coroutine body of {@link SplashViewModel#checkPrivacyStatus}: advances to step 1 when the
 * privacy policy need not be shown (consent given), otherwise to step 2.
 */
@DebugMetadata(c = "com.bramerel.edit.free.splash.SplashViewModel$checkPrivacyStatus$1", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
public final class PrivacyCheckContinuation extends SuspendLambda
		implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
	// Resume state. The body has no suspension point, so it is only ever entered with label 0.
	public int label;
	public final Context val$context;
	public final SplashViewModel val$viewModel;

	@Override
	public final Object invokeSuspend(Object object) {
		IntrinsicsKt.getCOROUTINE_SUSPENDED();
		if (this.label != 0) {
			throw new IllegalStateException(StringDecryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
		}
		// Rethrows if the value handed to the coroutine carries a failure, so no step is published
		// in that case.
		ResultKt.throwOnFailure(object);
		if (!PrivacyPolicy.Companion.shouldShowPolicy(this.val$context)) {
			this.val$viewModel.advance(1);
			return Unit.INSTANCE;
		}
		this.val$viewModel.advance(2);
		return Unit.INSTANCE;
	}

	@Override
	public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
		// Each launch gets its own instance starting at label 0, so one object is never resumed
		// twice.
		return (Continuation<Unit>) (Continuation) new PrivacyCheckContinuation(this.val$context,
				this.val$viewModel, (Continuation) continuation);
	}

	@Override
	public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
		return ((PrivacyCheckContinuation) (Object) this.create(coroutineScope, continuation))
				.invokeSuspend(Unit.INSTANCE);
	}

	public PrivacyCheckContinuation(Context context, SplashViewModel splashViewModel,
			Continuation<? super PrivacyCheckContinuation> continuation) {
		super(2, (Continuation) continuation);
		this.val$context = context;
		this.val$viewModel = splashViewModel;
	}
}
