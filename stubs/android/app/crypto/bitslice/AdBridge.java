// Stand-in for the ad SDK's bridge to an ad service in another process.
package app.crypto.bitslice;

import android.os.RemoteException;

final class AdBridge {
    final RemoteService remoteService;

    AdBridge(RemoteService remoteService) {
        this.remoteService = remoteService;
    }

    /**
     * The remote side; any call fails with RemoteException when it is gone.
     */
    interface RemoteService {
        void reportError(int errorCode) throws RemoteException;
    }
}
