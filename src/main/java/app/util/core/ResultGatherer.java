/*
 * Runs a fixed set of tasks together, retrying failed ones, and hands over all outcomes at once.
 * gather enqueues every task with a callback bound to its index, wrapped in ExecutorCallback so it
 * runs on the executor from TaskExecutor.getMainThreadExecutor. A task's final outcome, a response
 * or a failure once its retries are used up, is stored at its index and counts remaining down; at
 * zero the callback receives the whole array. The counters are set in the constructor and never
 * reset, so one instance serves one gather.
 */
package app.util.core;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ResultGatherer {
    
    
    public final Task2<?, ?>[] tasks;
    public final Object[] results;
    public final AtomicInteger remaining;
    /**
     * One counter per task, starting at its attemptCount; it counts retries left, not runs.
     */
    public final AtomicInteger[] attemptCounters;
    
    public ResultGatherer(@NonNull Task2<?, ?>... tasks) {
        this.tasks = tasks;
        this.results = new Object[tasks.length];
        // With zero tasks, gather enqueues nothing and onGathered is never called.
        this.remaining = new AtomicInteger(tasks.length);
        this.attemptCounters = new AtomicInteger[tasks.length];
        for (int i = 0; i < this.attemptCounters.length; i++) {
            this.attemptCounters[i] = new AtomicInteger(tasks[i].attemptCount());
        }
    }
    
    public final void gather(@NonNull GatherCallback callback) {
        for (int i = 0; i < this.tasks.length; i++) {
            final int index = i;
            Task2<?, ?> task = this.tasks[i];
            ResultCallback<Object, Object> resultCallback =
                    new ResultCallback<Object, Object>() {
                        @Override
                        public void onResponse(@NonNull Task2<?, ?> task, @NonNull Object object) {
                            // Slots are filled by task index, not completion order, so results[i]
                            // belongs to tasks[i].
                            results[index] = object;
                            finishIfDone(callback);
                        }
                        
                        @Override
                        public void onFailure(@NonNull Task2<?, ?> task, @NonNull Object object) {
                            // Count down the attempts: at zero the failure becomes the result, above zero the task is tried again, below zero nothing happens.
                            int previous = attemptCounters[index].getAndDecrement();
                            // With attemptCount 2 the counter reads 2, then 1, then 0 on
                            // successive failures, so the task runs three times and the third
                            // failure is stored.
                            if (previous == 0) {
                                // We have exhausted our attempts, so we get the result now and the var will end up being negative.
                                results[index] = object;
                                finishIfDone(callback);
                            } else if (previous > 0) {
                                // We still have attempts, enqueue again, the variable must be > 0.
                                Task2<?, ?> retry = task.copy();
                                retry.enqueue(new ExecutorCallback<>(TaskExecutor.getMainThreadExecutor(),
                                        this), true);
                            }
                        }
                    };
            task.enqueue(new ExecutorCallback<>(TaskExecutor.getMainThreadExecutor(), resultCallback), false);
        }
    }
    
    public final void finishIfDone(GatherCallback callback) {
        // Each task reaches this once, on its final outcome, since failures with retries left
        // return before it.
        if (remaining.decrementAndGet() == 0) {
            // Every task has reported, so hand over the collected results.
            callback.onGathered(results);
        }
    }
    
    public interface GatherCallback {
        void onGathered(@NonNull Object[] results);
    }
    
    
    public interface Task2<ResponseT, FailureT> {
        
        void enqueue(@NonNull ResultCallback<? super ResponseT, ? super FailureT> callback,
                     boolean isRetry);
        
        
        /**
         * Retries allowed after the first failure; zero means the first failure is stored.
         */
        int attemptCount();
        
        
        @NonNull
        Task2<? extends ResponseT, ? extends FailureT> copy();
    }
    
    
    public interface ResultCallback<ResponseT, FailureT> {
        
        void onResponse(@NonNull Task2<? extends ResponseT, ? extends FailureT> task,
                        @NonNull ResponseT response);
        
        
        void onFailure(@NonNull Task2<? extends ResponseT, ? extends FailureT> task,
                       @NonNull FailureT failure);
    }
    
    
    /**
     * Forwards each outcome onto the given executor instead of running the wrapped callback on the
     * thread that reported it.
     */
    public static class ExecutorCallback<ResponseT, FailureT>
            implements ResultCallback<ResponseT, FailureT> {
        
        @NonNull
        public final Executor executor;
        
        @NonNull
        public final ResultCallback<ResponseT, FailureT> callback;
        
        public ExecutorCallback(@NonNull Executor executor,
                                @NonNull ResultCallback<ResponseT, FailureT> callback) {
            this.executor = executor;
            this.callback = callback;
        }
        
        
        @Override
        public void onFailure(@NonNull Task2<? extends ResponseT, ? extends FailureT> task,
                              @NonNull FailureT failure) {
            executor.execute(() -> callback.onFailure(task, failure));
        }
        
        @Override
        public void onResponse(@NonNull Task2<? extends ResponseT, ? extends FailureT> task,
                               @NonNull ResponseT response) {
            executor.execute(() -> callback.onResponse(task, response));
        }
    }
}
