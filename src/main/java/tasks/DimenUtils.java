package tasks;

import bolts.Continuation;

/** A step that runs when a bolts Task ends, under the name the task chains use for it. */
public interface DimenUtils<TTaskResult, TContinuationResult> extends Continuation<TTaskResult, TContinuationResult> {
}
