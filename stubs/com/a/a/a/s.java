// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the prepared callback.
package com.a.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface s extends IInterface {
    void onPrepared() throws RemoteException;
}
