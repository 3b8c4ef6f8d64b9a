// Plain stand-in for the maker's ad and rating library (com.allevo.lib), not rebuilt: fetches the advertised recorder package from the configured address.
package com.allevo.lib;

import android.content.Context;

import com.mil.kt.pr.R;

public class CoreService {
    public static final String PREF_ADS_OBJECT = "ads_object";
    public static final String PREF_PUT_VOICE_RECORDER_PACKAGE = "voice_recorder_package";

    public static void initCallRecorderPackageName(Context context) {
        new GetAdVoiceRecorderPackageTask(context).execute(context.getString(R.string.ad_package_url));
    }
}
