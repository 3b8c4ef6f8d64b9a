// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the speed-adjustment-available callback.
package com.a.a.a;

import android.os.IInterface;
import android.os.RemoteException;

public interface y extends IInterface {
    void onSpeedAdjustmentAvailableChanged(boolean available) throws RemoteException;
}
