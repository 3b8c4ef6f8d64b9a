/*
 * Prints, as text, the screens a user meets from the launcher rather than asserting anything. It
 * first prepares mounted storage, permissions and the player service binding, then opens the
 * launcher and prints the agreement dialog. It follows each of the dialog's two links and then the
 * accept button, and for each started intent it builds the target activity and prints its visible
 * texts. walk prints depth first, and find looks up a view by its exact text.
 */
package com.ralratro.voicechanger;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.falconware.prestissimo.SoundService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Runs the app from its launcher in Robolectric and prints what the screens show (README's run command). */
@RunWith(RobolectricTestRunner.class)
public class RunApp {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // what the device does for the app: storage with free space, the user grants the permissions,
        // Android binds the player service
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // 1 << 20 blocks in total, 1 << 19 of them free and available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_CONTACTS);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SoundService.class),
                Robolectric.setupService(SoundService.class).onBind(new Intent()));

        OlActivity launcher = Robolectric.setupActivity(OlActivity.class);
        // Lets the posted agreement dialog appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("OlActivity: agreement dialog", agreement.getWindow().getDecorView());
        for (String link : new String[]{"《用户协议》", "《隐私政策》"}) {
            find(agreement.getWindow().getDecorView(), link).performClick();
            // Each link starts one activity, which show builds and prints.
            show(shadowOf(launcher).getNextStartedActivity());
        }
        find(agreement.getWindow().getDecorView(), "同意").performClick();
        // Accepting starts the next screen, which is printed the same way.
        show(shadowOf(launcher).getNextStartedActivity());
    }

    static void show(Intent intent) throws Exception {
        // The target class comes from the intent's component name and must be an Activity
        // subclass, otherwise asSubclass throws.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity screen = Robolectric.buildActivity(type, intent).setup().get();
        // Runs work posted during setup so the printed texts are final.
        shadowOf(Looper.getMainLooper()).idle();
        print(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
    }

    static void print(String title, View root) {
        System.out.println("=== " + title);
        walk(root);
    }

    static void walk(View v) {
        // A hidden view's children are not visited either.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only TextViews with non-empty text are printed, indented and in layout order; buttons
        // print too, since they are TextViews.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                walk(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly, returning null
     * when none matches; unlike SettingActivityTest.find, a prefix is not enough.
     */
    static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
