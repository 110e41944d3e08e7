package app.splash.viewmodel;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ub9fubbeubcdubbeubb8ubb0ubb8ubb7ubaa.ubaeub95ubaaub9fubbeubc7ubcdubcd.ubb7ub9fubb8ubbeubbeubae_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.uba9ubcdubcd_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.uba9ub9f.ubaeub95ubaaub9fubbeubc7ubcdubcd;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubaaub9fubbeub9fubae.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaaubb8ubaeubbeuba9ubcd_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubaaub9fubbeub9fubae.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeubcdubcdubb0ubbe;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubaaub9fubbeub9fubae.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8ubb7uba9ubaauba9ubcdubbe_2;
import uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubcd_2;

import ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ub95ubcdubb8ubb0ubb7ub95;
import ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubbeubc7ubb0ubbeub95ubcdub95.uba9ubcdubc7ubb7ub95ubb7ub9fubcd;
import ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubaeubb7ubcd_2;
import ubaaubc7ubb0ub9fubbeub95ubcdubc7ubb8.ubb0ubbeubc7ubb0ubbeub95ubcdub95.ubb8ubcdubbeubb7uba9ubbeubcdubbe;

import app.display.hdr.device.StringDecryptor;

/**
 * Splash screen state: checks whether the privacy policy was accepted and
 * publishes the resulting navigation step.
 */
public final class SplashViewModel extends ViewModel {
    public final MutableLiveData<Boolean> privacyAccepted;
    public final MutableLiveData<Integer> navigationStep;

    public SplashViewModel() {
        StringDecryptor.decrypt("");
        privacyAccepted = new MutableLiveData<>();
        navigationStep = new MutableLiveData<>();
        new MutableLiveData<>();
    }

    public final MutableLiveData<Integer> getNavigationStep() {
        return navigationStep;
    }

    public final MutableLiveData<Boolean> getPrivacyAccepted() {
        return privacyAccepted;
    }

    public final void checkPrivacyStatus(Context context) {
        uba9ubcdubc7ubb7ub95ubb7ub9fubcd scope = uba9ubcdubc7ubb7ub95ubb7ub9fubcd.பஷாரஸப;
        ubaeubb7ubcd_2.ர்(scope, ub95ubcdubb8ubb0ubb7ub95.ராேராக்க(),
                null, new PrivacyCheckContinuation(context, this, null), 2, null);
    }

    public final void advance(int step) {
        uba9ubcdubc7ubb7ub95ubb7ub9fubcd scope = uba9ubcdubc7ubb7ub95ubb7ub9fubcd.பஷாரஸப;

        // Coroutine body that writes the step into navigationStep.
        @ubaaubb8ubaeubbeuba9ubcd_2(c = "", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
        final class StepUpdate
                extends ubb8ubb7uba9ubaauba9ubcdubbe_2
                implements ubb7ub9fubb8ubbeubbeubae_2<ubb8ubcdubbeubb7uba9ubbeubcdubbe, ubb0ubcd_2<? super uba9ubcdubcd_2>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                ubaeub95ubaaub9fubbeubc7ubcdubcd.மகபடாே்்();
                if (label != 0) {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
                uba9ubbeubc7ubb8ubb0ubb8ub9fubaaubbe.ubaaub9fubbeub9fubae_2.ம்்ரா(result);
                SplashViewModel.this.getNavigationStep()
                        .setValue(ubaeubcdubcdubb0ubbe.ம்்ரா(step));
                return uba9ubcdubcd_2.ராேராக்க;
            }

            public StepUpdate(ubb0ubcd_2<? super StepUpdate> continuation) {
                super(2, (ubb0ubcd_2) continuation);
            }

            @Override
            public final ubb0ubcd_2<uba9ubcdubcd_2> create(Object value, ubb0ubcd_2<?> continuation) {
                return (ubb0ubcd_2<uba9ubcdubcd_2>) (ubb0ubcd_2) new StepUpdate((ubb0ubcd_2) continuation);
            }

            @Override
            public final Object invoke(ubb8ubcdubbeubb7uba9ubbeubcdubbe coroutineScope,
                    ubb0ubcd_2<? super uba9ubcdubcd_2> continuation) {
                return ((StepUpdate) (Object) create(coroutineScope, continuation))
                        .invokeSuspend(uba9ubcdubcd_2.ராேராக்க);
            }
        }
        ubaeubb7ubcd_2.ர்(scope, ub95ubcdubb8ubb0ubb7ub95.மகபடாே்்(),
                null, new StepUpdate(null), 2, null);
    }
}
