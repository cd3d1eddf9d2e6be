package app.crypto.bitslice;

import android.os.RemoteException;

final class ErrorNotifierTaskCopy implements Runnable {
    private final AdBridge bridge;
    private final AdConstants.ErrorCode errorCode;

    ErrorNotifierTaskCopy(AdBridge bridge, AdConstants.ErrorCode errorCode) {
        this.bridge = bridge;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        // RemoteException is logged and dropped, so a lost remote side never stops the caller's
        // thread.
        try {
            bridge.remoteService.reportError(NativeAdConverter.toErrorCode(errorCode));
        } catch (RemoteException e) {
            AdLog.debug("#007 Could not call remote method.", e);
        }
    }
}
