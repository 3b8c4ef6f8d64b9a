/*
 * Wraps a bound SoundService and exposes simple playback controls. The constructor starts an
 * asynchronous bind. ServiceConnectionListener later fills the service field and registers the
 * callbacks, and CompletionCallback reads and sets completed. Every remote call passes 0L as its
 * first argument.
 */
package app.audio;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.RemoteException;
import android.util.Log;
import android.widget.Toast;

import com.a.a.a.ac;
import com.falconware.prestissimo.SoundService;
import com.mil.kt.pr.R;

public class PlayerHolder {
    private Context context;
    private ServiceConnection connection;
    /**
     * Stays null until onServiceConnected runs. Until then, every method except stop throws
     * NullPointerException when it calls the service.
     */
    ac service;
    boolean completed;
    /**
     * Points to the most recently constructed holder.
     */
    public static PlayerHolder instance;

    public PlayerHolder(Context context) {
        this.connection = new ServiceConnectionListener(this);
        this.context = context;
        // Binding is asynchronous, so the service is not usable when the constructor returns.
        this.bindService();

        instance = this;
    }

    private void bindService() {
        try {
            Intent intent = new Intent(this.context, SoundService.class);
            this.context.bindService(intent, this.connection, Context.BIND_AUTO_CREATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void start() {
        try {
            this.service.start(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void seekTo(int current) {
        // Catches every Exception, so a seek before the service connects fails quietly instead of
        // throwing.
        try {
            this.service.seekTo(0L, current);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays a file in the order reset, set source, prepare, start, then apply the speed. If
     * prepare or start fails, the exception is logged and rethrown, and neither the speed nor the
     * completed flag changes.
     */
    public void playFile(String path, float speed) throws RemoteException {
        this.service.reset(0L);
        this.service.setDataSourceString(0L, path);

        try {
            this.service.prepare(0L);
            this.service.start(0L);
        } catch (Exception e) {
            Log.e("jdoe_control", "startMediaControl " + e.toString());
            throw e;
        }

        this.service.setPlaybackSpeed(0L, speed);
        // Clearing the flag lets CompletionCallback post its message once this playback ends.
        this.completed = false;
    }

    public void pause() {
        try {
            if (this.service.isPlaying(0L)) {
                this.service.pause(0L);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    public void stop() {
        try {
            if (this.service != null) {
                if (this.service.isPlaying(0L)) {
                    this.service.stop(0L);
                }
            } else {
                // When the service is not yet bound, the user sees an error toast instead of a
                // crash.
                Toast.makeText(this.context, this.context.getString(R.string.error), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
        }

    }

    public boolean isPlaying() {
        boolean playing = false;

        try {
            // Returns false if the remote call fails; a null service still throws.
            playing = this.service.isPlaying(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return playing;
    }

    public int getCurrentPosition() {
        int position = 0;

        try {
            // Returns 0 if the remote call fails.
            position = this.service.getCurrentPosition(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return position;
    }

    public int getDuration() {
        int duration = 0;

        try {
            // Returns 0 if the remote call fails.
            duration = this.service.getDuration(0L);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        return duration;
    }
}
