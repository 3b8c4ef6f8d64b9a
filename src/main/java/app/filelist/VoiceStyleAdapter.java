/*
 * Feeds a RecyclerView one row per voice effect, with the row count taken from VoiceEffects.COUNT.
 * bindStyle picks each row's icon by position from a fixed table, takes its name from the
 * activity's stringArray, and shows a pause icon on the selected row and play icons elsewhere.
 * Play and save taps go back to the ResultActivity through StyleViewHolder's listeners.
 */
package app.filelist;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.androidrocker.voicechanger.ResultActivity;
import com.androidrocker.voicechanger.VoiceEffects;
import com.mil.kt.pr.R;

public class VoiceStyleAdapter extends RecyclerView.Adapter {
    ResultActivity activity;
    public String label;
    /**
     * -1 means no row is selected. Changing this value does not redraw rows, so the caller must
     * notify the adapter afterwards.
     */
    int selectedPosition;

    public VoiceStyleAdapter(ResultActivity activity, String label) {
        this.activity = activity;
        this.label = label;
        selectedPosition = -1;
    }

    @Override
    public int getItemCount() {
        // COUNT must not exceed the length of activity.stringArray, or binding the last rows
        // throws an index error.
        return VoiceEffects.COUNT;
    }

    public StyleViewHolder createStyleHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        View itemStyleView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_voice_changer, parent, false);
        return new StyleViewHolder(this, itemStyleView);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public void bindStyle(StyleViewHolder viewHolder, int position) {
        // Positions 0 to 30 each map to one icon. There is no default case, so a higher position
        // keeps whatever icon the recycled view last showed.
        switch (position){
            case 0:
                viewHolder.styleIcon.setImageResource(R.drawable.normal);
                break;
            case 1:
                viewHolder.styleIcon.setImageResource(R.drawable.normalrobot);
                break;
            case 2:
                viewHolder.styleIcon.setImageResource(R.drawable.chipmunk);
                break;
            case 3:
                viewHolder.styleIcon.setImageResource(R.drawable.child);
                break;
            case 4:
                viewHolder.styleIcon.setImageResource(R.drawable.oldman);
                break;
            case 5:
                viewHolder.styleIcon.setImageResource(R.drawable.martian);
                break;
            case 6:
                viewHolder.styleIcon.setImageResource(R.drawable.chorus);
                break;
            case 7:
                viewHolder.styleIcon.setImageResource(R.drawable.bee);
                break;
            case 8:
                viewHolder.styleIcon.setImageResource(R.drawable.foreigner);
                break;
            case 9:
                viewHolder.styleIcon.setImageResource(R.drawable.nervous);
                break;
            case 10:
                viewHolder.styleIcon.setImageResource(R.drawable.drunk);
                break;
            case 11:
                viewHolder.styleIcon.setImageResource(R.drawable.valley);
                break;
            case 12:
                viewHolder.styleIcon.setImageResource(R.drawable.church);
                break;
            case 13:
                viewHolder.styleIcon.setImageResource(R.drawable.telephone);
                break;
            case 14:
                viewHolder.styleIcon.setImageResource(R.drawable.underwater);
                break;
            case 15:
                viewHolder.styleIcon.setImageResource(R.drawable.twistedtongue);
                break;
            case 16:
                viewHolder.styleIcon.setImageResource(R.drawable.duck);
                break;
            case 17:
                viewHolder.styleIcon.setImageResource(R.drawable.creepymoive);
                break;
            case 18:
                viewHolder.styleIcon.setImageResource(R.drawable.devil);
                break;
            case 19:
                viewHolder.styleIcon.setImageResource(R.drawable.bigrobot);
                break;
            case 20:
                viewHolder.styleIcon.setImageResource(R.drawable.robot);
                break;
            case 21:
                viewHolder.styleIcon.setImageResource(R.drawable.alien);
                break;
            case 22:
                viewHolder.styleIcon.setImageResource(R.drawable.giant);
                break;
            case 23:
                viewHolder.styleIcon.setImageResource(R.drawable.fan);
                break;
            case 24:
                viewHolder.styleIcon.setImageResource(R.drawable.bigalien);
                break;
            case 25:
                viewHolder.styleIcon.setImageResource(R.drawable.hoarse);
                break;
            case 26:
                viewHolder.styleIcon.setImageResource(R.drawable.chorus2);
                break;
            case 27:
                viewHolder.styleIcon.setImageResource(R.drawable.woman);
                break;
            case 28:
                viewHolder.styleIcon.setImageResource(R.drawable.helium);
                break;
            case 29:
                viewHolder.styleIcon.setImageResource(R.drawable.hexafloride);
                break;
            case 30:
                viewHolder.styleIcon.setImageResource(R.drawable.monster);
                break;
        }
        // Names come from the activity's string array by position, so its order must match the
        // icon table above.
        viewHolder.styleName.setText(activity.stringArray[position]);
        // For example, with selectedPosition 3, row 3 shows the pause icon and every other row
        // shows play. With -1, every row shows play.
        if(position == this.selectedPosition) {
            viewHolder.playButton.setImageResource(R.drawable.ic_pause);
        } else {
            viewHolder.playButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Does the same thing as setSelectedPosition.
     */
    public void setSelectedIndex(int index){
        this.selectedPosition = index;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        this.bindStyle((StyleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createStyleHolder(parent, viewType);
    }
}
