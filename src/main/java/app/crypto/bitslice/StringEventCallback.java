/*
 * Binder callback interface that delivers one string event to its receiver.
 */
package app.crypto.bitslice;

import android.os.IInterface;
import android.os.RemoteException;

public interface StringEventCallback extends IInterface {
    void
    notifyEvent(String str) throws RemoteException;
}
