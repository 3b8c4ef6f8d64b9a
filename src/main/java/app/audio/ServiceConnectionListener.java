/*
 * Completes the PlayerHolder bind. When SoundService connects, this stores its binder as the
 * holder's service, starts a session, and registers one callback object for each player event.
 * Every callback shares this listener and the same IBinder.
 */
package app.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.a.a.a.ac;

class ServiceConnectionListener implements ServiceConnection {
    final PlayerHolder playerHolder;

    ServiceConnectionListener(PlayerHolder playerHolder) {
        this.playerHolder = playerHolder;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast succeeds only when the returned binder object itself implements ac; otherwise
        // it throws ClassCastException.
        this.playerHolder.service = (ac) iBinder;

        try {
            // All calls sit in one try block, so a RemoteException at any step skips every
            // registration after it.
            this.playerHolder.service.startSession(new SessionCallback(this, iBinder));
            this.playerHolder.service.registerOnPreparedCallback(0L, new PreparedCallback(this, iBinder));
            this.playerHolder.service.registerOnCompletionCallback(0L, new CompletionCallback(this, iBinder));
            this.playerHolder.service.registerOnPitchAdjustmentAvailableChangedCallback(0L, new PitchAdjustmentCallback(this, iBinder));
            this.playerHolder.service.registerOnBufferingUpdateCallback(0L, new BufferingCallback(this, iBinder));
            this.playerHolder.service.registerOnSpeedAdjustmentAvailableChangedCallback(0L, new SpeedAdjustmentCallback(this, iBinder));
            this.playerHolder.service.registerOnErrorCallback(0L, new ErrorCallback(this, iBinder));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
