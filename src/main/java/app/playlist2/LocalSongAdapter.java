/*
 * Lists playlist songs (PlaylistSongItem) in the same item_song_card layout, through
 * SongCardViewHolder. A downloaded song's cover comes from its local file; otherwise each bind
 * launches MusicTaskCoroutine on the IO dispatcher with the item and the image view. Route badges
 * follow the liked-song list's rule. updateData, which CoroutineTask's case 4 calls through
 * MeFragment, refills the kept list and redraws every row.
 */
package app.playlist2;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.google.android.material.imageview.ShapeableImageView;

import app.home.MeFragmentAction;
import app.music.MusicUtils;
import app.player.ImageLoader;
import app.playlist.ActionClickListener;
import app.playlist.ActionHandler;
import app.playlist.ClickHandler;

import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LocalSongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MeFragmentAction onPlay;
    public final ActionHandler onAction;

    /**
     * This is the caller's list itself, not a copy; updateData clears and refills it.
     */
    public final ArrayList songs;

    public LocalSongAdapter(ArrayList arrayList, MeFragmentAction onPlay, ActionHandler onAction) {
        this.songs = arrayList;
        this.onPlay = onPlay;
        this.onAction = onAction;
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SongCardViewHolder holder2 = (SongCardViewHolder) holder;
        PlaylistSongItem item = (PlaylistSongItem) this.songs.get(position);
        holder2.titleView.setText(item.name);
        holder2.subtitleView.setText(item.artist);
        ShapeableImageView imageView = holder2.coverImage;
        Context context = holder2.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        if (MusicUtils.isSongDownloaded(context, item.id, item.route)) {
            String localPath = MusicUtils.getLocalPath(context, item.id, item.route);
            ImageLoader.loadImage(imageView, "file://".concat(localPath));
        } else {
            // fetch the cover in the background
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MusicTaskCoroutine(item, imageView, null, 0));
        }
        CardView cardView = holder2.cardView;
        // Same badge rule as the liked list: CoolMe and NetEase are visible in their own colors,
        // and other routes are INVISIBLE.
        if (item.route.equals("CoolMe")) {
            cardView.setVisibility(0);
            cardView.setCardBackgroundColor(Color.parseColor("#FFEA49"));
        } else if (item.route.equals("NetEase")) {
            cardView.setVisibility(0);
            cardView.setCardBackgroundColor(Color.parseColor("#FF3931"));
        } else {
            cardView.setVisibility(4);
        }
        ImageView iconLeft = holder2.iconLeft;
        iconLeft.setImageResource(R.drawable.baseline_play_small);
        Context context4 = iconLeft.getContext();
        // The play icon is tinted with the platform's holo_red_dark color resource through a color
        // filter.
        int i = android.R.color.holo_red_dark;
        iconLeft.setColorFilter(context4.getColor(i));
        // All four listeners are replaced on every bind: the row click, the right icon's
        // ActionClickListener with case 7, the left icon's ItemClickListener holding this bind's
        // position, and the long click.
        holder2.itemView.setOnClickListener(new ClickHandler(holder2, this, item, 5));
        holder2.iconRight.setOnClickListener(new ActionClickListener(item, holder2, 7));
        iconLeft.setOnClickListener(new ItemClickListener(position, 1, item, this));
        holder2.itemView.setOnLongClickListener(new PlaylistSongLongClickListener(item, holder2, position, this));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_card, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new SongCardViewHolder(inflate);
    }

    /** Replaces the rows with the given playlist songs. */
    public final void updateData(java.util.List list) {
        this.songs.clear();
        this.songs.addAll(list);
        notifyDataSetChanged();
    }
}
