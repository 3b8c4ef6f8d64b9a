/*
 * Turns user drags on the seek bar into MediaPlayer seeks, reading progress differently in each
 * selection mode. Changes made by code and drags made before a player exists are ignored.
 */
package com.ralratro.voicechanger;

class PlaybackSeekBarListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final RingtoneEditActivity activity;

    PlaybackSeekBarListener(RingtoneEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(android.widget.SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.player != null) {
            switch (activity.selectionMode) {
                case 0:
                    // Progress is relative to seekBase. For example, seekBase 3000 and progress
                    // 500 seek to 3500 ms.
                    activity.player.seekTo(activity.seekBase + progress);
                    break;
                case 1:
                    if (activity.startOffsetMode) {
                        // With anchor 8000, base 3000 and progress 500, the target is 8000 - 3000
                        // + 500 = 5500 ms.
                        activity.player.seekTo(activity.seekAnchor - activity.seekBase + progress);
                    } else {
                        activity.player.seekTo(progress);
                    }
                    break;
                case 2:
                    if (activity.endOffsetMode) {
                        // Here the difference is subtracted: progress 9000 with anchor 8000 and
                        // base 3000 gives 4000 ms.
                        activity.player.seekTo(progress - (activity.seekAnchor - activity.seekBase));
                    } else {
                        activity.player.seekTo(progress);
                    }
                    break;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(android.widget.SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar seekBar) {}
}
