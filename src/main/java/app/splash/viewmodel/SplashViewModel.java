/*
 * Holds splash-screen state in LiveData and turns a background privacy check into a navigation
 * step. The first call to privacyNeeded launches PrivacyCheckContinuation on the IO dispatcher.
 * That coroutine calls advance, which launches StepUpdate on the main dispatcher to write 1 or 2
 * into navigationStep. This is the same LiveData that privacyNeeded returned, so observers receive
 * the step once it is set. recordNotchState stores the activity's notch status in a global flag.
 */
package app.splash.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.Boxing;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import com.gyf.immersionbar.NotchUtils;

import app.camera.order.GlobalFlags;
import app.display.hdr.device.StringDecryptor;
import core.base.app.AppContext;

/**
 * Splash screen state: checks whether the privacy policy was accepted and
 * publishes the resulting navigation step.
 */
public final class SplashViewModel extends ViewModel {
    public final MutableLiveData<Boolean> privacyAccepted;
    public final MutableLiveData<Integer> navigationStep;
    /** True once the splash is done and the activity may route on. */
    public final MutableLiveData<Boolean> resultLiveData;
    /**
     * Set on the first privacyNeeded call, so later calls only return navigationStep without
     * launching another check.
     */
    public boolean privacyChecked;

    public SplashViewModel() {
        StringDecryptor.decrypt("");
        privacyAccepted = new MutableLiveData<>();
        navigationStep = new MutableLiveData<>();
        resultLiveData = new MutableLiveData<>();
    }

    /** The step the privacy check publishes: 1 consent given, 2 consent needed; the check runs once. */
    public final LiveData<Integer> privacyNeeded() {
        if (!privacyChecked) {
            privacyChecked = true;
            // Uses the context from AppContext, so callers do not have to pass an activity in.
            checkPrivacyStatus(AppContext.getContext());
        }
        return navigationStep;
    }

    /**
     * Returns the same object as getResultLiveData, typed as mutable so callers can set it.
     */
    public final MutableLiveData<Boolean> splashReady() {
        return resultLiveData;
    }

    public final LiveData<Boolean> getResultLiveData() {
        return resultLiveData;
    }

    public final void recordNotchState(Activity activity) {
        GlobalFlags.Companion.setHasNotch(NotchUtils.hasNotchScreen(activity));
    }

    public final MutableLiveData<Integer> getNavigationStep() {
        return navigationStep;
    }

    public final MutableLiveData<Boolean> getPrivacyAccepted() {
        return privacyAccepted;
    }

    public final void checkPrivacyStatus(Context context) {
        GlobalScope scope = GlobalScope.INSTANCE;
        // GlobalScope means the launch is not tied to the ViewModel and is not cancelled when the
        // ViewModel is cleared. The IO dispatcher keeps the policy lookup off the main thread.
        BuildersKt.launch(scope, Dispatchers.getIO(),
                CoroutineStart.DEFAULT, new PrivacyCheckContinuation(context, this, null));
    }

    /**
     * Example: consent was already given, so the privacy check calls advance(1) from an IO thread.
     * A main-thread coroutine then sets navigationStep to 1, and its observers run.
     */
    public final void advance(int step) {
        GlobalScope scope = GlobalScope.INSTANCE;

        // Coroutine body that writes the step into navigationStep.
        @DebugMetadata(c = "", f = "SplashViewModel.kt", l = {}, m = "invokeSuspend")
        final class StepUpdate
                extends SuspendLambda
                implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            public int label;

            @Override
            public final Object invokeSuspend(Object result) {
                IntrinsicsKt.getCOROUTINE_SUSPENDED();
                if (label != 0) {
                    throw new IllegalStateException(StringDecryptor.decrypt(""));
                }
                ResultKt.throwOnFailure(result);
                // LiveData.setValue requires the main thread, which is why this runs in a
                // coroutine on Dispatchers.getMain instead of directly from the IO caller. The
                // value of step is captured from advance.
                SplashViewModel.this.getNavigationStep()
                        .setValue(Boxing.boxInt(step));
                return Unit.INSTANCE;
            }

            public StepUpdate(Continuation<? super StepUpdate> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new StepUpdate((Continuation) continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope,
                    Continuation<? super Unit> continuation) {
                return ((StepUpdate) (Object) create(coroutineScope, continuation))
                        .invokeSuspend(Unit.INSTANCE);
            }
        }
        BuildersKt.launch(scope, Dispatchers.getMain(),
                CoroutineStart.DEFAULT, new StepUpdate(null));
    }
}
