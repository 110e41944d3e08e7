/*
 * Passes the String result of a finished background task to an optional Kotlin callback, which
 * runs on whatever executor the task was continued with.
 */
package app.hairstyle;

import bolts.Task;

import bolts.Continuation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class HairstyleViewModelContinuation implements Continuation<String, Void> {
    public final Function1<String, Unit> callback;

    @Override
    public final Void then(Task<String> task) {
        Function1<String, Unit> function1 = this.callback;
        if (function1 != null) {
            // The callback always receives the task's result, with no separate path for a faulted
            // task.
            String result = task.getResult();
            function1.invoke(result);
        }
        return null;
    }

    public HairstyleViewModelContinuation(Function1<? super String, Unit> function1) {
        this.callback = (Function1<String, Unit>) function1;
    }
}
