/*
 * Callback for changes in whether the player service can adjust playback speed. It logs the new
 * availability, and asBinder returns the registration binder.
 */
package app.audio;

import android.os.IBinder;
import android.util.Log;

import com.a.a.a.y;

class SpeedAdjustmentCallback implements y {
    final ServiceConnectionListener connection;
    final IBinder binder;

    SpeedAdjustmentCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public void onSpeedAdjustmentAvailableChanged(boolean available) {
        Log.e("TAG", "Alex: registerOnSpeedAdjustmentAvailableChangedCallback : " + available);
    }
}
