package app.crypto.bitslice;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/**
 * A {@code Future} that accepts listeners to run on completion.
 *
 * @param <V> the result type returned by this {@code Future}'s {@code get}
 *            method
 */
public interface ListenableFuture<V> extends Future<V> {
    /**
     * Registers a listener to be {@linkplain Executor#execute(Runnable)
     * run} when the future's computation is {@linkplain #isDone() complete}.
     *
     * @param listener the listener to run when the future completes
     * @param executor the executor to run the listener in
     */
    void addListener(Runnable listener, Executor executor);
}
