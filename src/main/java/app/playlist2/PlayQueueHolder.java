/*
 * View holder for one play-queue row, looking up its number, name, artist, playing-status icon and
 * drag handle once at creation.
 */
package app.playlist2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;

public final class PlayQueueHolder extends RecyclerView.ViewHolder {
    /**
     * The adapter that created the holder; binding reads positionProvider and the touch helper
     * through it.
     */
    public final PlayQueueAdapter adapter;
    public final TextView artistText;
    public final ImageView checkIcon;
    public final ImageView dragHandle;
    public final TextView indexText;
    public final TextView nameText;

    public PlayQueueHolder(PlayQueueAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        // Each lookup is cast without a check, so the row layout must provide these ids with these
        // view types.
        View indexView = view.findViewById(R.id.song_index);
        this.indexText = (TextView) indexView;
        View artistView = view.findViewById(R.id.singer_name);
        this.artistText = (TextView) artistView;
        View nameView = view.findViewById(R.id.song_name);
        this.nameText = (TextView) nameView;
        View checkView = view.findViewById(R.id.play_status);
        this.checkIcon = (ImageView) checkView;
        View dragView = view.findViewById(R.id.img_drag);
        this.dragHandle = (ImageView) dragView;
    }
}
