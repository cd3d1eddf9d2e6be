package app.crypto.bitslice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface, so any call can fail with RemoteException when the remote side is gone.
 */
public interface AdServiceInterface extends IInterface {
    void loadAd(IObjectWrapper context, String params, Bundle loadedAdExtras, AdLoadListener l)
            throws RemoteException;

    NativeAd getContentAd() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    NativeAd getAppInstallAd() throws RemoteException;

    void loadAdWithSignals(byte[] strings, String loadedAdExtras, Bundle assetId,
                           IObjectWrapper context,
                           StringEventCallback c, SignalsConfig e, SignalsListener l)
            throws RemoteException;

    /**
     * Unlike loadAdWithSignals, this takes a StringEventCallbackCopy and has no SignalsListener.
     */
    void loadAdWithSignalsLite(byte[] strings, String loadedAdExtras, Bundle assetId,
                               IObjectWrapper context,
                               StringEventCallbackCopy c, SignalsConfig e)
            throws RemoteException;

    void showInterstitial() throws RemoteException;
}
