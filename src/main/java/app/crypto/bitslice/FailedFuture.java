/*
 * A ListenableFuture already completed with a failure: both get overloads wrap the stored cause in
 * an ExecutionException, cancel fails, and isDone is always true.
 */
package app.crypto.bitslice;

import java.util.concurrent.Executor;

/**
 * Implementation of a {@code ListenableFuture} that has been failed.
 *
 */
@SdkInternal
final class FailedFuture<T> implements ListenableFuture<T> {
    private final Throwable cause;
    private final ListenerRegistry listeners;

    FailedFuture(Throwable cause) {
        this.cause = cause;
        this.listeners = new ListenerRegistry();
        // Running the still-empty registry marks it executed, so every listener added later is
        // handed straight to its executor.
        this.listeners.runListeners();
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        listeners.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        // A completed future cannot be cancelled, so this returns false and isCancelled stays
        // false.
        return false;
    }

    @Override
    public final T get() throws java.util.concurrent.ExecutionException {
        throw new java.util.concurrent.ExecutionException(cause);
    }

    @Override
    public final T get(long timeout, java.util.concurrent.TimeUnit unit) throws java.util.concurrent.ExecutionException {
        throw new java.util.concurrent.ExecutionException(cause);
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final boolean isDone() {
        return true;
    }
}
