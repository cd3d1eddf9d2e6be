/*
 * Runnable that reports an ad error to the bridge's remote service, turning the enum into the
 * integer from NativeAdConverter.toErrorCode.
 */
package app.crypto.bitslice;

import android.os.RemoteException;

final class ErrorNotifierTask implements Runnable {
    private final AdBridge bridge;
    private final AdConstants.ErrorCode errorCode;

    ErrorNotifierTask(AdBridge bridge, AdConstants.ErrorCode errorCode) {
        this.bridge = bridge;
        this.errorCode = errorCode;
    }

    @Override
    public final void run() {
        try {
            bridge.remoteService.reportError(NativeAdConverter.toErrorCode(errorCode));
        } catch (RemoteException e) {
            Logger.debug("#007 Could not call remote method.", e);
        }
    }
}
