/*
 * Reports the parent loader's request back to its manager as a response with all other fields
 * null.
 */
package app.crypto.bitslice;

final class LoadFailureRunnable implements Runnable { private final WebViewLoader parent;

    LoadFailureRunnable(WebViewLoader parent) {
        this.parent = parent;
    }

    @Override // java.lang.Runnable
    public final void run() {
        parent.owner.onResponse(new AdResponse(parent.request, null, null, null, null, null, null, null));
    }
}
