/*
 * Shows the liked songs in a RecyclerView: each SongItem in songs is bound into a
 * LikedSongViewHolder built from item_song_card. Binding picks the cover (downloaded file first,
 * then remote URL, then the default image), shows a source badge for two routes and attaches fresh
 * click listeners to the row and its buttons. The constructor keeps the list it is given rather
 * than copying it, so updateData and CoroutineTask's case 3 both refill the same list the rows
 * read.
 */
package app.playlist2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.bm.ronglemini.R;

import app.home.MeFragmentItemHandler;
import app.music.MusicUtils;
import app.player.ImageLoader;
import app.playlist.ActionClickListener;
import app.playlist.PlayListCallback;

import kotlin.jvm.internal.Intrinsics;

import androidx.recyclerview.widget.RecyclerView;
import recycler.ItemHolder;

import java.util.ArrayList;

public final class LikedSongAdapter extends RecyclerView.Adapter<ItemHolder> {

    /**
     * Passed to the play button's click listener on each bind.
     */
    public final PlayListCallback onUnlike;
    public final MeFragmentItemHandler onPlay;
    public final MeFragmentItemHandler onAdd;

    public final ArrayList songs;

    public LikedSongAdapter(ArrayList arrayList, MeFragmentItemHandler onPlay, PlayListCallback onUnlike, MeFragmentItemHandler onAdd) {
        this.songs = arrayList;
        this.onPlay = onPlay;
        this.onUnlike = onUnlike;
        this.onAdd = onAdd;
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(ItemHolder holder, int position) {
        LikedSongViewHolder songViewHolder = (LikedSongViewHolder) holder;
        SongItem songItem = (SongItem) this.songs.get(position);
        ImageView imageView = songViewHolder.playButton;
        Intrinsics.checkNotNullParameter(songItem, "item");
        PlayListCallback playListCallback = this.onUnlike;
        Intrinsics.checkNotNullParameter(playListCallback, "onUnlike");
        Intrinsics.checkNotNullParameter(this.onAdd, "onAdd");
        songViewHolder.nameText.setText(songItem.name);
        songViewHolder.artistText.setText(songItem.artist);
        ImageView imageView2 = songViewHolder.coverImage;
        Context context = songViewHolder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        String str = songItem.songId;
        String str2 = songItem.cover;
        String str5 = songItem.route;
        if (MusicUtils.isSongDownloaded(context, str, str5)) {
            Context context2 = songViewHolder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
            String localPath = MusicUtils.getLocalPath(context2, str, str5);
            ImageLoader.loadImage(imageView2, "file://".concat(localPath));
            Log.d("LikedSongAdapter", "使用本地封面: ".concat(localPath));
        } else if (str2.length() > 0) {
            ImageLoader.loadImage(imageView2, str2);
            Log.d("LikedSongAdapter", "使用远程封面: ".concat(str2));
        } else {
            imageView2.setImageResource(R.drawable.default_cover);
            Log.d("LikedSongAdapter", "使用默认封面");
        }
        CardView cardView = songViewHolder.sourceCard;
        // CoolMe and NetEase get a visible badge in their own color. Any other route sets the
        // badge INVISIBLE, which keeps its space so rows line up.
        if (str5.equals("CoolMe")) {
            cardView.setVisibility(0);
            cardView.setCardBackgroundColor(Color.parseColor("#FFEA49"));
        } else if (str5.equals("NetEase")) {
            cardView.setVisibility(0);
            cardView.setCardBackgroundColor(Color.parseColor("#FF3931"));
        } else {
            cardView.setVisibility(4);
        }
        imageView.setImageResource(R.drawable.baseline_play);
        // -65536 is 0xFFFF0000, opaque red, used to tint the play icon.
        imageView.setImageTintList(ColorStateList.valueOf(-65536));
        // New listeners are set on every bind and replace those left from the item the recycled
        // row showed before. They capture this bind's position; both refills shown here call
        // notifyDataSetChanged, which rebinds every row.
        imageView.setOnClickListener(new LikedSongClickListener(songItem, songViewHolder, playListCallback, position));
        songViewHolder.moreButton.setOnClickListener(new ActionClickListener(songItem, songViewHolder, 4));
        songViewHolder.itemView.setOnClickListener(new LikedSongClickListener(songItem, position, songViewHolder, this, 0));
        songViewHolder.itemView.setOnLongClickListener(new SongItemLongClickListener(songItem, songViewHolder, 0));
    }

    @Override
    public final ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song_card, parent, false);
        Intrinsics.checkNotNull(inflate);
        return new LikedSongViewHolder(inflate);
    }

    /** Replaces the rows with the given songs (the liked list once it is loaded). */
    public final void updateData(java.util.List list) {
        this.songs.clear();
        this.songs.addAll(list);
        notifyDataSetChanged();
    }
}
