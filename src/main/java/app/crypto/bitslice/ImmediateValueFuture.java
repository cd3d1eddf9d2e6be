/*
 * A ListenableFuture already completed with a fixed value, which both get overloads return at
 * once; it can never be cancelled.
 */
package app.crypto.bitslice;

import java.util.concurrent.Executor;

/**
 * Implementation of a {@code ListenableFuture} that holds an immediate value.
 *
 */
@SdkInternal
final class ImmediateValueFuture<T> implements ListenableFuture<T> {
    private final T value;
    private final ListenerRegistry listeners;

    ImmediateValueFuture(T value) {
        this.value = value;
        this.listeners = new ListenerRegistry();
        // Marking the registry executed here means listeners added later run immediately through
        // their executor rather than being queued.
        this.listeners.runListeners();
    }

    @Override
    public final void addListener(Runnable runnable, Executor executor) {
        listeners.addListener(runnable, executor);
    }

    @Override
    public final boolean cancel(boolean mayInterruptIfRunning) {
        return false;
    }

    @Override
    public final T get() {
        return value;
    }

    /**
     * The timeout and unit are ignored because the value is always available without waiting.
     */
    @Override
    public final T get(long timeout, java.util.concurrent.TimeUnit unit) {
        return value;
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
