package app.audio;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.a.a.a.ac;

class ServiceConnectionListener implements ServiceConnection {
    final PlayerHolder outer;

    ServiceConnectionListener(PlayerHolder outer) {
        this.outer = outer;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.outer.service = (ac) iBinder;

        try {
            this.outer.service.startSession(new SessionCallback(this, iBinder));
            this.outer.service.registerOnPreparedCallback(0L, new PreparedCallback(this, iBinder));
            this.outer.service.registerOnCompletionCallback(0L, new CompletionCallback(this, iBinder));
            this.outer.service.registerOnPitchAdjustmentAvailableChangedCallback(0L, new PitchAdjustmentCallback(this, iBinder));
            this.outer.service.registerOnBufferingUpdateCallback(0L, new BufferingCallback(this, iBinder));
            this.outer.service.registerOnSpeedAdjustmentAvailableChangedCallback(0L, new SpeedAdjustmentCallback(this, iBinder));
            this.outer.service.registerOnErrorCallback(0L, new ErrorCallback(this, iBinder));
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
    }
}
