package app.crypto.bitslice;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Same shape as StringEventCallback; notifyEvent throws RemoteException on binder failure.
 */
public interface StringEventCallbackCopy extends IInterface {
    void
    notifyEvent(String str) throws RemoteException;
}
