/*
 * Tests the small future and listener helpers. QueueExecutor holds submitted work until run(), so
 * a test can tell when a listener was handed to its executor apart from when it actually ran.
 * failureOf turns a failed get into its cause.
 */
package app.crypto.bitslice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import org.junit.Test;

public class FuturesTest {

    /** Queues what it is given; run() runs the queue. */
    private static class QueueExecutor implements Executor {
        final List<Runnable> queue = new ArrayList<>();

        @Override
        public void execute(Runnable command) {
            queue.add(command);
        }

        /**
         * Runs the queued commands in submission order, then empties the queue.
         */
        void run() {
            for (Runnable r : queue) {
                r.run();
            }
            queue.clear();
        }
    }

    private static Throwable failureOf(ListenableFuture<?> future) throws InterruptedException {
        try {
            future.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
        // Reached only when get returned normally; fail throws, so the return below never runs.
        fail("no ExecutionException");
        return null;
    }

    @Test
    public void listenerRegistryRunsQueuedListenersOnceAndHandsLaterOnesToTheExecutor() {
        final List<String> ran = new ArrayList<>();
        QueueExecutor executor = new QueueExecutor();
        ListenerRegistry registry = new ListenerRegistry();
        registry.addListener(() -> ran.add("a"), executor);
        registry.addListener(() -> ran.add("b"), executor);
        // Adding listeners before runListeners hands nothing to the executor yet.
        assertTrue(executor.queue.isEmpty());

        registry.runListeners();
        registry.runListeners();
        // Dispatched through their executor, once each, in order.
        assertTrue(ran.isEmpty());
        executor.run();
        assertEquals(List.of("a", "b"), ran);

        registry.addListener(() -> ran.add("c"), executor);
        // A listener added after runListeners goes to its executor straight away, and the later
        // runListeners does not dispatch it again.
        assertEquals(1, executor.queue.size());
        registry.runListeners();
        executor.run();
        assertEquals(List.of("a", "b", "c"), ran);
    }

    @Test
    public void immediateAndFailedFuturesAreDoneAndRunListenersAtOnce() throws Exception {
        final List<String> ran = new ArrayList<>();
        ImmediateValueFuture<String> value = new ImmediateValueFuture<>("v");
        // Runnable::run executes on the calling thread, so the listener runs during addListener.
        value.addListener(() -> ran.add("value"), Runnable::run);
        assertEquals("v", value.get());
        // An already completed future cannot be cancelled.
        assertFalse(value.cancel(true));

        IllegalStateException cause = new IllegalStateException("boom");
        FailedFuture<String> failed = new FailedFuture<>(cause);
        failed.addListener(() -> ran.add("failed"), Runnable::run);
        assertSame(cause, failureOf(failed));
        // Both listeners ran at registration, in that order.
        assertEquals(List.of("value", "failed"), ran);
    }

    @Test
    public void cancelPropagatorCancelsTheTargetOnlyWhenTheSourceIsCancelled() {
        SettableFuture<String> source = new SettableFuture<>();
        SettableFuture<String> target = new SettableFuture<>();
        source.set("done");
        new CancelPropagator(source, target).run();
        // A source that completed normally leaves the target untouched.
        assertFalse(target.isDone());

        SettableFuture<String> cancelled = new SettableFuture<>();
        cancelled.cancel(false);
        new CancelPropagator(cancelled, target).run();
        assertTrue(target.isCancelled());
    }

    @Test
    public void resultPropagatorCopiesTheValueOrTheSourcesOwnFailure() throws Exception {
        SettableFuture<Object> target = new SettableFuture<>();
        new ResultPropagator(target, new ImmediateValueFuture<>("v")).run();
        // A successful source's value is set on the target as is.
        assertEquals("v", target.get());

        // The ExecutionException is unwrapped: the target fails with the source's cause.
        IllegalStateException cause = new IllegalStateException("boom");
        target = new SettableFuture<>();
        new ResultPropagator(target, new FailedFuture<>(cause)).run();
        assertSame(cause, failureOf(target));

        // Any other exception from get, such as a cancelled source, fails the target with itself.
        SettableFuture<Object> cancelled = new SettableFuture<>();
        cancelled.cancel(true);
        target = new SettableFuture<>();
        new ResultPropagator(target, cancelled).run();
        assertTrue(failureOf(target) instanceof CancellationException);
    }
}
