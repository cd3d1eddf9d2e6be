// Stand-in for the ad SDK's state of one ad being loaded.
package app.crypto.bitslice;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

final class AdState {
    final Context context;
    /** Null while no remote ad service is bound. */
    RemoteAdService remoteAdService;
    /** 1 while the remote service loads the ad, 0 otherwise. */
    int state;
    Bundle adParams;
    AdController adController;

    AdState(Context context) {
        this.context = context;
    }

    /**
     * The ad service in another process; any call fails with RemoteException when it is gone.
     */
    interface RemoteAdService {
        void loadAd(RemoteAdParams params) throws RemoteException;
    }
}
