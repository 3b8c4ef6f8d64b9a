/*
 * Runs when the player service reports that playback ended. It resets the shared player, posts
 * message (0, 1) through ListFileActivity and sets PlayerHolder.completed.
 */
package app.audio;

import android.os.IBinder;
import android.os.RemoteException;

import com.a.a.a.g;
import com.ralratro.voicechanger.ListFileActivity;

class CompletionCallback implements g {
    final ServiceConnectionListener connection;
    final IBinder binder;

    CompletionCallback(ServiceConnectionListener connection, IBinder binder) {
        this.connection = connection;
        this.binder = binder;
    }

    @Override
    public IBinder asBinder() {
        return this.binder;
    }

    @Override
    public void onCompletion() throws RemoteException {
        this.connection.playerHolder.service.reset(0L);

        try {
            // The message goes out only while completed is false, and only PlayerHolder.playFile
            // clears the flag. A second completion before the next playFile therefore posts
            // nothing.
            if (!this.connection.playerHolder.completed) {
                ListFileActivity.sendHandlerMessage(0, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.connection.playerHolder.completed = true;
    }
}
