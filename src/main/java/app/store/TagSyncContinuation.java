/*
 * Runs after the delayed sync task, ignores its result, and reports through AppContext that user
 * tags were updated.
 */
package app.store;

import bolts.Continuation;
import bolts.Task;

import sdk.app.common.context.AppContext;

public final class TagSyncContinuation<TTaskResult, TContinuationResult> implements Continuation<Void, Object> {
    public final static TagSyncContinuation INSTANCE = new TagSyncContinuation<>();

    @Override
    public final Object then(Task<Void> task) {
        AppContext.notifyTags(Sticker.USER_TAGS_UPDATED);
        return null;
    }
}
