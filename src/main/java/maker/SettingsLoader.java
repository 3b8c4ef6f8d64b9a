/*
 * Holds the save mode and the fade lengths in ms, read from and written to SharedPreferences under
 * matching keys. Missing keys give 0, 1000 and 1000.
 */
package maker;

import android.content.SharedPreferences;

public final class SettingsLoader {
    public int saveMode;
    public int fadeInMs = 1000;
    public int fadeOutMs = 1000;

    public static SettingsLoader load(SharedPreferences prefs) {
        SettingsLoader s = new SettingsLoader();
        s.saveMode = prefs.getInt("save_mode", 0);
        s.fadeInMs = prefs.getInt("fade_in_ms", s.fadeInMs);
        s.fadeOutMs = prefs.getInt("fade_out_ms", s.fadeOutMs);
        return s;
    }

    public void save(SharedPreferences prefs) {
        // apply writes in the background and reports no failure.
        prefs.edit().putInt("save_mode", saveMode).putInt("fade_in_ms", fadeInMs).putInt("fade_out_ms", fadeOutMs).apply();
    }
}
