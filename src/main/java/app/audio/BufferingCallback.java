/*
 * Receives buffering-progress updates from the player service and only logs the percentage.
 * asBinder hands back the IBinder that ServiceConnectionListener passed in when it registered this
 * callback.
 */
package app.audio;

import android.os.IBinder;
import android.util.Log;

import com.a.a.a.d;

class BufferingCallback implements d {
    final ServiceConnectionListener connection;
    final IBinder binder;

    BufferingCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public void onBufferingUpdate(int percent) {
        Log.e("TAG", "Alex: registerOnBufferingUpdateCallback : " + percent);
    }
}
