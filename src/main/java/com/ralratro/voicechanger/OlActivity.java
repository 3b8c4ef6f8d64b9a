/*
 * Launch screen that shows a blank white view and checks an "isFirst" int in the "loginUser"
 * preferences. When the value is 0, which is also the default when the key is missing, it shows
 * AgreementDialog: agreeing stores 1 and opens NewMainActivity, and exiting closes the app's
 * screen. When the stored value is anything else, it goes straight to NewMainActivity, so the
 * prompt appears only until the user agrees once.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.RelativeLayout;

public class OlActivity extends Activity {
    private SharedPreferences prefs;

    /**
     * Opens the main screen by its class name and then finishes this activity, so pressing back
     * from the main screen does not return here.
     */
    private void startMainActivity(){
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), "com.ralratro.voicechanger.NewMainActivity");
        startActivity(intent);
        finish();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        RelativeLayout rootLayout = new RelativeLayout(this);
        rootLayout.setBackgroundColor(Color.WHITE);
        rootLayout.setLayoutParams(layoutParams);

        setContentView(rootLayout);
        prefs = getSharedPreferences("loginUser",MODE_PRIVATE);
        int isFirst = prefs.getInt("isFirst",0);
        if (isFirst == 0){
            final AgreementDialog dialog = new AgreementDialog(this);
            dialog.setListener(new AgreementDialog.AgreementListener() {
                @Override
                public void onExit() {
                    finish();
                }

                @Override
                public void onAgree() {
                    // commit writes synchronously, so the flag is saved before this activity
                    // finishes.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("isFirst",1);
                    editor.commit();
                    startMainActivity();
                }
            });
            dialog.show();
        }else {
            startMainActivity();

        }

    }

}
