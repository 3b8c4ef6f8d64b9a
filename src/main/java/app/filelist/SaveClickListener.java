/*
 * Passes a save tap to the result activity with the holder's current adapter position.
 */
package app.filelist;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final StyleViewHolder holder;
    final VoiceStyleAdapter adapter;

    SaveClickListener(final StyleViewHolder holder,  final VoiceStyleAdapter adapter){
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The position is read at tap time, not at binding time, so it stays correct after rows
        // move.
        final int position = holder.getAdapterPosition();
        holder.adapter.activity.onSaveFile(position);
    }
}
