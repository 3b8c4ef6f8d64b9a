// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the buffering-update callback.
package com.a.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface d extends IInterface {
    void onBufferingUpdate(int percent) throws RemoteException;
}
