/*
 * Callback for when the player service finishes preparing a source. It only logs the event, and
 * asBinder returns the registration binder.
 */
package app.audio;

import android.os.IBinder;
import android.util.Log;

import com.a.a.a.s;

class PreparedCallback implements s {
    final ServiceConnectionListener connection;
    final IBinder binder;

    PreparedCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public void onPrepared() {
        Log.e("TAG", "Alex: registerOnPreparedCallback");
    }
}
