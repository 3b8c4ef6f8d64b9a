package maker;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.mil.kt.pr.R;
import com.ralratro.voicechanger.RingtoneEditActivity;

import java.util.Locale;

// Save options: file name, mode (0 cut, 1 mute, 2 fade) and the fade-in / fade-out lengths; saves on OK when asked to.
public class EditorOptionsDialog extends Dialog implements View.OnClickListener {
    private static final int[] MODES = {R.id.editor_mode_cut, R.id.editor_mode_silence, R.id.editor_mode_fade};
    private final RingtoneEditActivity activity;
    private final boolean saveOnOk;
    private final SettingsLoader settings;
    private final EditText name;
    private final EditText fadeIn;
    private final EditText fadeOut;
    private final RadioGroup mode;

    public EditorOptionsDialog(RingtoneEditActivity activity, boolean saveOnOk) {
        super(activity);
        this.activity = activity;
        this.saveOnOk = saveOnOk;
        // Falls back to the stored preferences when the activity has no settings yet; the same
        // object is handed back to it on OK.
        settings = activity.settings != null ? activity.settings : SettingsLoader.load(activity.getPreferences(Context.MODE_PRIVATE));
        setTitle(R.string.editor_options);
        setContentView(R.layout.editor_options);
        name = (EditText) findViewById(R.id.editor_name);
        name.setText(activity.saveTitle);
        mode = (RadioGroup) findViewById(R.id.editor_mode);
        // Clamped to 0..2 so a stored mode out of range still checks a valid button instead of
        // indexing past MODES.
        mode.check(MODES[Math.max(0, Math.min(2, settings.saveMode))]);
        fadeIn = (EditText) findViewById(R.id.editor_fade_in);
        // Lengths are kept in ms but shown in seconds with two decimals, e.g. 1500 shows as 1.50.
        // Locale.US keeps the dot that Double.parseDouble reads back.
        fadeIn.setText(String.format(Locale.US, "%.2f", settings.fadeInMs / 1000.0));
        fadeOut = (EditText) findViewById(R.id.editor_fade_out);
        fadeOut.setText(String.format(Locale.US, "%.2f", settings.fadeOutMs / 1000.0));
        findViewById(R.id.editor_ok).setOnClickListener(this);
        findViewById(R.id.editor_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.editor_ok) {
            // If no button is checked, saveMode keeps its old value.
            for (int i = 0; i < MODES.length; i++) {
                if (mode.getCheckedRadioButtonId() == MODES[i]) {
                    settings.saveMode = i;
                }
            }
            settings.fadeInMs = toMs(fadeIn, settings.fadeInMs);
            settings.fadeOutMs = toMs(fadeOut, settings.fadeOutMs);
            settings.save(activity.getPreferences(Context.MODE_PRIVATE));
            activity.settings = settings;
            // A blank name keeps the previous saveTitle.
            if (name.getText().toString().trim().length() > 0) {
                activity.saveTitle = name.getText().toString().trim();
            }
            // The dialog is dismissed before saveRingtone runs.
            dismiss();
            if (saveOnOk) {
                activity.saveRingtone();
            }
        } else {
            dismiss();
        }
    }

    /**
     * Seconds text to ms, rounded and never negative: 0.0125 gives 13, -2 gives 0. Text that does
     * not parse keeps fallback.
     */
    private static int toMs(EditText field, int fallback) {
        try {
            return Math.max(0, (int) Math.round(Double.parseDouble(field.getText().toString()) * 1000));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
