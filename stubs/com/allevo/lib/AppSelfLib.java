// Plain stand-in for the maker's ad and rating library (com.allevo.lib), not rebuilt: opens the stored package's store page, shows no rating prompt.
package com.allevo.lib;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class AppSelfLib {
    public static void openGooglePlayCallRecorder(Context context) {
        String pkg = context.getSharedPreferences(CoreService.PREF_ADS_OBJECT, Context.MODE_PRIVATE)
                .getString(CoreService.PREF_PUT_VOICE_RECORDER_PACKAGE, null);
        if (pkg == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static boolean showRateActivityNewStyleHighScore(Context context, int minScore, String mail, String title) {
        return false;
    }
}
