// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: the session callback.
package com.a.a.a;

import android.os.IInterface;

public interface a_2 extends IInterface {
}
