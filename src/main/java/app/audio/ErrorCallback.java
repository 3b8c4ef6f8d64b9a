/*
 * Error callback registered with the player service. onError ignores the what and extra codes and
 * returns false for every error.
 */
package app.audio;

import android.os.IBinder;

import com.a.a.a.j;

class ErrorCallback implements j {
    final ServiceConnectionListener connection;
    final IBinder binder;

    ErrorCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public boolean onError(int what, int extra) {
        return false;
    }
}
