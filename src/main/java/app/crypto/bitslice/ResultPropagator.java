package app.crypto.bitslice;

/**
 * Bridge from a source future to a settable target: copies the source's value or failure into
 * the target once it runs.
 */
final class ResultPropagator implements Runnable {
    /**
     * Completed only through run(); the constructor never touches either future.
     */
    private final SettableFuture target;
    private final ListenableFuture source;

    ResultPropagator(SettableFuture target, ListenableFuture source) {
        this.target = target;
        this.source = source;
    }

    @Override
    public final void run() {
        try {
            // get() blocks until the source completes, so running this before the source is done
            // ties up the calling thread.
            target.set(source.get());
        } catch (java.util.concurrent.ExecutionException e) {
            // Unwraps the cause so the target fails with the source's own exception, not a
            // wrapper.
            target.setException(e.getCause());
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the thread's interrupt flag, so it is restored
            // before failing the target.
            Thread.currentThread().interrupt();
            target.setException(e);
        } catch (Exception e) {
            target.setException(e);
        }
    }
}
