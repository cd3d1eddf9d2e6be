/*
 * Declares the calls an ad service exposes through Android's IInterface binder contract: loading
 * ads with a wrapped context, a parameter string and extras, reading back loaded native ads or the
 * video controller, and showing an interstitial. Every method throws RemoteException, so callers
 * must handle a call that fails across processes.
 */
package app.crypto.bitslice;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdServiceInterface extends IInterface {
    void loadAd(IObjectWrapper context, String params, Bundle extras, AdLoadListener listener)
            throws RemoteException;

    NativeAd getContentAd() throws RemoteException;

    VideoController getVideoController() throws RemoteException;

    NativeAd getAppInstallAd() throws RemoteException;

    void loadAdWithSignals(byte[] data, String params, Bundle extras,
                           IObjectWrapper context,
                           StringEventCallback callback, SignalsConfig config,
                           SignalsListener listener)
            throws RemoteException;

    /**
     * Unlike loadAdWithSignals, this has no SignalsListener.
     */
    void loadAdWithSignalsLite(byte[] data, String params, Bundle extras,
                               IObjectWrapper context,
                               StringEventCallback callback, SignalsConfig config)
            throws RemoteException;

    void showInterstitial() throws RemoteException;
}
