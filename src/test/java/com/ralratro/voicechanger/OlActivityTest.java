/*
 * Checks the launcher's first-start agreement. Each of the dialog's two links must open YActivity
 * with a title, a flg code and a text resource, and accepting stores a first-start flag and moves
 * on to the recorder screen. A second launch must skip the dialog. Text views are located by
 * prefix through SettingActivityTest.find.
 */
package com.ralratro.voicechanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.mil.kt.pr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OlActivityTest {

    /**
     * Clicks the link whose text starts with link and checks the started intent's title and flg
     * extras. It then builds YActivity from that same intent to see that it shows the title and
     * the string resource's text.
     */
    void checkLink(OlActivity ol, Dialog dialog, String link, String title, int flg, int text) {
        SettingActivityTest.find(dialog.getWindow().getDecorView(), link).performClick();
        Intent intent = shadowOf(ol).getNextStartedActivity();
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(flg, intent.getIntExtra("flg", 0));
        YActivity page = Robolectric.buildActivity(YActivity.class, intent).setup().get();
        assertEquals(title, page.titleView.getText().toString());
        assertEquals(page.getString(text), page.textView.getText().toString());
    }

    @Test
    public void agreementOnFirstStartThenRecorder() {
        OlActivity ol = Robolectric.setupActivity(OlActivity.class);
        // The dialog only appears once posted main-thread work has run.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AgreementDialog && dialog.isShowing());
        checkLink(ol, dialog, "《用户协议》", "用户协议", 2, R.string.user_agreement_text);
        checkLink(ol, dialog, "《隐私政策》", "隐私政策", 1, R.string.privacy_policy_text);

        SettingActivityTest.find(dialog.getWindow().getDecorView(), "同意").performClick();
        // Accepting stores isFirst = 1 in the loginUser preferences.
        assertEquals(1, ol.getSharedPreferences("loginUser", Context.MODE_PRIVATE).getInt("isFirst", 0));
        assertEquals(NewMainActivity.class.getName(), shadowOf(ol).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ol.isFinishing());

        OlActivity again = Robolectric.setupActivity(OlActivity.class);
        // No new dialog is shown on the second launch, because the latest one is still the first.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(NewMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }
}
