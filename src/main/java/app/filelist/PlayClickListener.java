/*
 * Passes a play tap to the result activity with the holder's current adapter position, reached
 * through the holder's own adapter.
 */
package app.filelist;

import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final StyleViewHolder holder;
    final VoiceStyleAdapter adapter;

    PlayClickListener(StyleViewHolder holder, VoiceStyleAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.activity.onPlayFileSelected(holder.getAdapterPosition());
    }
}
