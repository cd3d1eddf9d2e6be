/*
 * A Runnable that, when run, cancels the target future with interruption allowed, but only if the
 * source future reports itself cancelled.
 */
package app.crypto.bitslice;

import java.util.concurrent.Future;

final class CancelPropagator implements Runnable {
    private final ListenableFuture source;
    private final Future target;

    CancelPropagator(ListenableFuture source, Future target) {
        this.source = source;
        this.target = target;
    }

    @Override
    public final void run() {
        if (source.isCancelled()) {
            target.cancel(true);
        }
    }
}
