// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the pitch-adjustment-available callback.
package com.a.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface p extends IInterface {
    void onPitchAdjustmentAvailableChanged(boolean available) throws RemoteException;
}
