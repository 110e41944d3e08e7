package app.splash.viewmodel;

import android.content.Context;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb7ub9fubb8ubbeubbeubae_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.uba9ubcdubcd_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.uba9ub9f.ubaeub95ubaaub9fubbeubc7ubcdubcd;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubaaub9fubbeub9fubae.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb8ubaeubbeuba9ubcd_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubaaub9fubbeub9fubae.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8ubb7uba9ubaauba9ubcdubbe_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubcd_2;

import ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8ubcdubbeubb7uba9ubbeubcdubbe;

import app.display.hdr.device.StringDecryptor;
import app.ui.dialog.PrivacyPolicy;

/**
 * Coroutine body of {@link SplashViewModel#checkPrivacyStatus}: advances to step 1 when the
 * privacy policy has not been accepted yet, otherwise to step 2.
 */
@ubaaubb8ubaeubbeuba9ubcd_2(c = "com.bramerel.edit.free.splash.SplashViewModel$checkPrivacyStatus$1", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
public final class PrivacyCheckContinuation extends ubb8ubb7uba9ubaauba9ubcdubbe_2
		implements ubb7ub9fubb8ubbeubbeubae_2<ubb8ubcdubbeubb7uba9ubbeubcdubbe, ubb0ubcd_2<? super uba9ubcdubcd_2>, Object> {
	public int label;
	public final Context val$context;
	public final SplashViewModel val$viewModel;

	@Override
	public final Object invokeSuspend(Object object) {
		ubaeub95ubaaub9fubbeubc7ubcdubcd.மகபடாே்்();
		if (this.label != 0) {
			throw new IllegalStateException(StringDecryptor.decrypt("AgtVOU0VBRlyHwQZTDgIRkpbMAsOGFx1SggETzoGBE0ZIgQVAhk2AhMFTCEEDw8="));
		}
		uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaub9fubbeub9fubae_2.ம்்ரா(object);
		if (!PrivacyPolicy.INSTANCE.isAccepted(this.val$context)) {
			this.val$viewModel.advance(1);
			return uba9ubcdubcd_2.ராேராக்க;
		}
		this.val$viewModel.advance(2);
		return uba9ubcdubcd_2.ராேராக்க;
	}

	@Override
	public final ubb0ubcd_2<uba9ubcdubcd_2> create(Object object, ubb0ubcd_2<?> continuation) {
		return (ubb0ubcd_2<uba9ubcdubcd_2>) (ubb0ubcd_2) new PrivacyCheckContinuation(this.val$context,
				this.val$viewModel, (ubb0ubcd_2) continuation);
	}

	@Override
	public final Object invoke(ubb8ubcdubbeubb7uba9ubbeubcdubbe coroutineScope, ubb0ubcd_2<? super uba9ubcdubcd_2> continuation) {
		return ((PrivacyCheckContinuation) (Object) this.create(coroutineScope, continuation))
				.invokeSuspend(uba9ubcdubcd_2.ராேராக்க);
	}

	public PrivacyCheckContinuation(Context context, SplashViewModel splashViewModel,
			ubb0ubcd_2<? super PrivacyCheckContinuation> continuation) {
		super(2, (ubb0ubcd_2) continuation);
		this.val$context = context;
		this.val$viewModel = splashViewModel;
	}
}
