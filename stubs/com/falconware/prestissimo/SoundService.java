// Stand-in for Prestissimo's SoundService (com.falconware.prestissimo), not served by any registry: plays through android.media.MediaPlayer.
package com.falconware.prestissimo;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import com.a.a.a.a_2;
import com.a.a.a.ac;
import com.a.a.a.d;
import com.a.a.a.g;
import com.a.a.a.j;
import com.a.a.a.p;
import com.a.a.a.s;
import com.a.a.a.y;

import java.io.IOException;

public class SoundService extends Service {
    private final PlayerBinder binder = new PlayerBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        binder.release();
        super.onDestroy();
    }

    static class PlayerBinder extends Binder implements ac, MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnBufferingUpdateListener {
        private MediaPlayer player;
        private s preparedCallback;
        private g completionCallback;
        private j errorCallback;
        private d bufferingCallback;

        private static boolean adjustable() {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
        }

        private static RemoteException failure(Exception cause) {
            RemoteException e = new RemoteException();
            e.initCause(cause);
            return e;
        }

        void release() {
            if (player != null) {
                player.release();
                player = null;
            }
        }

        private MediaPlayer player() {
            if (player == null) {
                player = new MediaPlayer();
                player.setOnPreparedListener(this);
                player.setOnCompletionListener(this);
                player.setOnErrorListener(this);
                player.setOnBufferingUpdateListener(this);
            }
            return player;
        }

        /**
         * startSession drops the previous player and ignores its callback, so this stub shares one
         * MediaPlayer across all sessions and ignores every sessionId. Prestissimo, by contrast,
         * keeps a separate track per session.
         */
        @Override
        public void startSession(a_2 callback) {
            release();
            player();
        }

        @Override
        public void registerOnPreparedCallback(long sessionId, s callback) {
            preparedCallback = callback;
        }

        @Override
        public void registerOnCompletionCallback(long sessionId, g callback) {
            completionCallback = callback;
        }

        @Override
        public void registerOnPitchAdjustmentAvailableChangedCallback(long sessionId, p callback) throws RemoteException {
            callback.onPitchAdjustmentAvailableChanged(adjustable());
        }

        @Override
        public void registerOnBufferingUpdateCallback(long sessionId, d callback) {
            bufferingCallback = callback;
        }

        @Override
        public void registerOnSpeedAdjustmentAvailableChangedCallback(long sessionId, y callback) throws RemoteException {
            callback.onSpeedAdjustmentAvailableChanged(adjustable());
        }

        @Override
        public void registerOnErrorCallback(long sessionId, j callback) {
            errorCallback = callback;
        }

        @Override
        public void reset(long sessionId) {
            player().reset();
        }

        @Override
        public void setDataSourceString(long sessionId, String path) throws RemoteException {
            try {
                player().setDataSource(path);
            } catch (IOException e) {
                throw failure(e);
            }
        }

        @Override
        public void prepare(long sessionId) throws RemoteException {
            try {
                player().prepare();
            } catch (IOException e) {
                throw failure(e);
            }
        }

        @Override
        public void start(long sessionId) {
            player().start();
        }

        @Override
        public void pause(long sessionId) {
            player().pause();
        }

        @Override
        public void stop(long sessionId) {
            player().stop();
        }

        @Override
        public boolean isPlaying(long sessionId) {
            return player != null && player.isPlaying();
        }

        @Override
        public int getCurrentPosition(long sessionId) {
            return player().getCurrentPosition();
        }

        @Override
        public int getDuration(long sessionId) {
            return player().getDuration();
        }

        @Override
        public void seekTo(long sessionId, int msec) {
            player().seekTo(msec);
        }

        /**
         * Below Android M this stub leaves the speed unchanged and reports both speed and pitch
         * adjustment as unavailable. Prestissimo instead changes speed in software on those
         * versions.
         */
        @Override
        public void setPlaybackSpeed(long sessionId, float speed) {
            if (adjustable()) {
                player().setPlaybackParams(new PlaybackParams().setSpeed(speed));
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            try {
                if (preparedCallback != null) {
                    preparedCallback.onPrepared();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            try {
                if (completionCallback != null) {
                    completionCallback.onCompletion();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            try {
                return errorCallback != null && errorCallback.onError(what, extra);
            } catch (RemoteException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            try {
                if (bufferingCallback != null) {
                    bufferingCallback.onBufferingUpdate(percent);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
