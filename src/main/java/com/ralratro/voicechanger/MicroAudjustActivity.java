/*
 * Screen for choosing between automatic and manual recording volume. The stored value from
 * SoundRecorderPreferenceActivity.getVolumeRecord sets the starting state: a positive value means
 * manual mode with the seek bar enabled and showing that value, while zero or less means auto mode
 * with the seek bar disabled and dimmed. Later changes are handled by MicroAdjustSeekListener and
 * AdjustModeListener, which are given this activity.
 */
package com.ralratro.voicechanger;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.mil.kt.pr.R;

/**
 * Used to adjust microphone level of phone while recording
 */
public class MicroAudjustActivity extends Activity {

    private ImageView backView;
    LinearLayout hideLayout;

    SeekBar progressSeekBar;


    RadioButton handleButton;
    RadioButton autoButton;

    Context context;
    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        context = this;
        // Window features must be requested before setContentView, which is why this comes before
        // the layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_micro_audjust);
        backView = (ImageView)findViewById(R.id.layout_back_micro_audjust);
        progressSeekBar = (SeekBar)  findViewById(R.id.progress_seekbar_micro_audjust);
        hideLayout = (LinearLayout) findViewById(R.id.layout_hide_micro_audjust) ;
        handleButton = (RadioButton) findViewById(R.id.rad_button_handle);
        autoButton = (RadioButton) findViewById(R.id.rad_button_auto);

        //init when open micro audjust dialog
        progressSeekBar.setProgress(SoundRecorderPreferenceActivity.getVolumeRecord(context));
        // For example, a stored value of 4 gives manual mode: the hidden layout and the manual
        // radio button at full opacity, auto at half, and the seek bar enabled at 4.
        if(SoundRecorderPreferenceActivity.getVolumeRecord(context) > 0){
            hideLayout.setAlpha(1.0f);
            handleButton.setAlpha(1.0f);
            autoButton.setAlpha(0.5f);
            progressSeekBar.setEnabled(true);
        }else{
            hideLayout.setAlpha(0.5f);
            handleButton.setAlpha(0.5f);
            autoButton.setAlpha(1.0f);
            progressSeekBar.setEnabled(false);
        }



        // The maximum is set after the progress, and ProgressBar clamps the current progress to
        // the new maximum, so a stored 15 would show as 10.
        progressSeekBar.setMax(10);
        progressSeekBar.setOnSeekBarChangeListener(new MicroAdjustSeekListener(this));

        backView.setOnClickListener(new BackClickListener(this));


        RadioGroup rdGroup = (RadioGroup) findViewById(R.id.rad_group_micro_audjust) ;

        // The radio choice is checked before AdjustModeListener is attached, so setting the
        // starting state does not fire that listener.
        if(SoundRecorderPreferenceActivity.getVolumeRecord(context) > 0){
            rdGroup.check(R.id.rad_button_handle);
        }else{
            rdGroup.check(R.id.rad_button_auto);
        }

        rdGroup.setOnCheckedChangeListener(new AdjustModeListener(this));


        LinearLayout bottomLinearLayout = (LinearLayout) findViewById(R.id.adsLayout);
        bottomLinearLayout.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this, bottomLinearLayout));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


}
