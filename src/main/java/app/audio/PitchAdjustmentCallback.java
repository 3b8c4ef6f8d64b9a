/*
 * Callback for changes in whether the player service can adjust pitch. It only logs the event, and
 * asBinder returns the binder given at registration.
 */
package app.audio;

import android.os.IBinder;
import android.util.Log;

import com.a.a.a.p;

class PitchAdjustmentCallback implements p {
    final ServiceConnectionListener connection;
    final IBinder binder;

    PitchAdjustmentCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public void onPitchAdjustmentAvailableChanged(boolean available) {
        Log.e("TAG", "Alex: registerOnPitchAdjustmentAvailableChangedCallback");
    }
}
