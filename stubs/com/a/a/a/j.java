// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the error callback.
package com.a.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface j extends IInterface {
    boolean onError(int what, int extra) throws RemoteException;
}
