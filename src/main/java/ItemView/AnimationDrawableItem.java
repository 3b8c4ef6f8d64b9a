/*
 * Builds a looping six-frame sound-wave animation, each frame shown for 100 ms, and sets it as the
 * background of the given ImageView. The start and stop calls on this object go to that inner
 * animation, which the view actually draws. This object's own inherited frame list stays empty.
 */
package ItemView;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.mil.kt.pr.R;

public class AnimationDrawableItem extends AnimationDrawable {
    /**
     * The animation the view actually draws. The ImageView holds this object, not the outer one,
     * so frames must be added here.
     */
    private AnimationDrawable animation = new AnimationDrawable();

    public AnimationDrawableItem(Context context, ImageView imgViewAnimation) {
        BitmapDrawable frame1 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sound_wave_1);
        BitmapDrawable frame2 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sound_wave_2);
        BitmapDrawable frame3 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sound_wave_3);
        BitmapDrawable frame4 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sound_wave_4);
        BitmapDrawable frame5 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sound_wave_5);
        BitmapDrawable frame6 = (BitmapDrawable) context.getResources().getDrawable(R.drawable.sound_wave_6);
        // Each frame is shown for 100 ms, so one pass through all six frames takes 600 ms.
        int duration = 100;
        animation.addFrame(frame1, duration);
        animation.addFrame(frame2, duration);
        animation.addFrame(frame3, duration);
        animation.addFrame(frame4, duration);
        animation.addFrame(frame5, duration);
        animation.addFrame(frame6, duration);
        // Not one-shot, so after frame six it wraps back to frame one until stop() is called.
        animation.setOneShot(false);
        imgViewAnimation.setBackgroundDrawable(animation);
    }
    @Override
    public void start() {
        animation.start();
    }

    @Override
    public void stop() {
        animation.stop();
    }
}
