// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the completion callback.
package com.a.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface g extends IInterface {
    void onCompletion() throws RemoteException;
}
