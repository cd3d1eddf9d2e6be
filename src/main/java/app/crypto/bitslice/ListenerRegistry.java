/*
 * Holds completion listeners until runListeners is first called; after that, newly added listeners
 * are dispatched straight away, and a shared lock keeps adding and running from racing.
 */
package app.crypto.bitslice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

@SdkInternal
final class ListenerRegistry {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean executed = false;

    public ListenerRegistry() {}

    public final void runListeners() {
        ArrayList<Runnable> pending = new ArrayList<>();
        synchronized (this.lock) {
            // A second call finds executed set and returns, so each queued listener runs at most
            // once.
            if (this.executed) {
                return;
            } else {
                pending.addAll(this.listeners);
                this.listeners.clear();
                this.executed = true;
            }
        }
        // Queued wrappers run outside the lock, so slow executors do not block concurrent
        // addListener calls.
        Iterator<Runnable> iterator = pending.iterator();
        while (iterator.hasNext()) {
            Runnable listener = iterator.next();
            listener.run();
        }
    }

    public final void addListener(Runnable runnable, Executor executor) {
        synchronized (this.lock) {
            if (this.executed) {
                executor.execute(runnable);
            } else {
                listeners.add(() -> executor.execute(runnable));
            }
        }
    }
}
