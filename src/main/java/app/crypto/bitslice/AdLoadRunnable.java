/*
 * Runs a load that finishes at once: hands the manager an ad response for the stored request with
 * every other response field null.
 */
package app.crypto.bitslice;

final class AdLoadRunnable implements Runnable { private final AdWebViewManager owner;
    private final AdRequestInfo request;

    AdLoadRunnable(AdWebViewManager owner, AdRequestInfo request) {
        this.owner = owner;
        this.request = request;
    }

    @Override // java.lang.Runnable
    public final void run() {
        owner.onResponse(new AdResponse(this.request, null, null, null, null, null, null, null));
    }
}
