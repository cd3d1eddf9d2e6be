// Stand-in for the ad SDK's SettableFuture: a ListenableFuture completed by set or setException.
package app.crypto.bitslice;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Only the first of set, setException and cancel completes it; the later ones return false.
 */
final class SettableFuture<V> implements ListenableFuture<V> {
    private final CountDownLatch done = new CountDownLatch(1);
    private final ListenerRegistry listeners = new ListenerRegistry();
    private V value;
    private Throwable exception;
    private boolean cancelled;

    public boolean set(V value) {
        return complete(value, null, false);
    }

    /**
     * A null exception is not rejected here, so the future completes and get returns null, whereas
     * Guava's SettableFuture throws NullPointerException.
     */
    public boolean setException(Throwable exception) {
        return complete(null, exception, false);
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        return complete(null, null, true);
    }

    private boolean complete(V value, Throwable exception, boolean cancelled) {
        synchronized (this) {
            if (done.getCount() == 0) {
                return false;
            }
            this.value = value;
            this.exception = exception;
            this.cancelled = cancelled;
            done.countDown();
        }
        listeners.runListeners();
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        listeners.addListener(listener, executor);
    }

    @Override
    public V get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public V get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    private synchronized V result() throws ExecutionException {
        if (cancelled) {
            throw new CancellationException();
        }
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return value;
    }

    @Override
    public synchronized boolean isCancelled() {
        return cancelled;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }
}
