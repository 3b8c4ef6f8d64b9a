/*
 * RecyclerView holder for one voice-style row. It finds the icon, name, play and save views once,
 * and wires play and save taps to listeners that read the adapter position when tapped.
 */
package app.filelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mil.kt.pr.R;

public class StyleViewHolder extends RecyclerView.ViewHolder {
    ImageView styleIcon,playButton,saveButton;
    TextView styleName;
    /**
     * The listeners reach the result activity through this adapter.
     */
    final VoiceStyleAdapter adapter;

    public StyleViewHolder(final VoiceStyleAdapter adapter,  View itemStyleView) {
        super(itemStyleView);
        this.adapter = adapter;
        this.playButton = (ImageView) itemStyleView.findViewById(R.id.image_play);
        this.styleIcon = (ImageView) itemStyleView.findViewById(R.id.icon_style);
        this.styleName = (TextView) itemStyleView.findViewById(R.id.tv_style);
        this.saveButton = (ImageView) itemStyleView.findViewById(R.id.image_save);
        // Listeners are attached once per holder, not on each bind, because they read the position
        // at tap time.
        this.playButton.setOnClickListener(new PlayClickListener(this,adapter));
        this.saveButton.setOnClickListener(new SaveClickListener(this,adapter));
    }
}
