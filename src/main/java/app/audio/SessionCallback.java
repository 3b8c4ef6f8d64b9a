/*
 * Session callback passed to startSession. Its only behavior is returning the binder it was built
 * with.
 */
package app.audio;

import android.os.IBinder;

import com.a.a.a.a_2;

class SessionCallback implements a_2 {
    final ServiceConnectionListener connection;
    final IBinder binder;

    SessionCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }
}
