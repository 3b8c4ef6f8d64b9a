// Stand-in for a Prestissimo binder interface (com.falconware.prestissimo, obfuscated as com.a.a.a), not served by any registry: what SoundService.onBind returns.
package com.a.a.a;

import android.os.IBinder;
import android.os.RemoteException;

public interface ac extends IBinder {
    void startSession(a_2 callback) throws RemoteException;

    void registerOnPreparedCallback(long sessionId, s callback) throws RemoteException;

    void registerOnCompletionCallback(long sessionId, g callback) throws RemoteException;

    void registerOnPitchAdjustmentAvailableChangedCallback(long sessionId, p callback) throws RemoteException;

    void registerOnBufferingUpdateCallback(long sessionId, d callback) throws RemoteException;

    void registerOnSpeedAdjustmentAvailableChangedCallback(long sessionId, y callback) throws RemoteException;

    void registerOnErrorCallback(long sessionId, j callback) throws RemoteException;

    void reset(long sessionId) throws RemoteException;

    void setDataSourceString(long sessionId, String path) throws RemoteException;

    void prepare(long sessionId) throws RemoteException;

    void start(long sessionId) throws RemoteException;

    void pause(long sessionId) throws RemoteException;

    void stop(long sessionId) throws RemoteException;

    boolean isPlaying(long sessionId) throws RemoteException;

    int getCurrentPosition(long sessionId) throws RemoteException;

    int getDuration(long sessionId) throws RemoteException;

    void seekTo(long sessionId, int msec) throws RemoteException;

    void setPlaybackSpeed(long sessionId, float speed) throws RemoteException;
}
