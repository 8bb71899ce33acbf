/*
 * RecyclerView adapter that renders either song rows or playlist cards from one list, with the
 * choice fixed at construction in viewType. Song rows show title, artist and album and load a
 * cover through Glide from a local file or a path string; playlist cards show name, song count and
 * cover and hand clicks to listeners built with this adapter and the item. replaceItems swaps the
 * contents in place and rebinds everything.
 */
package app.playlist2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bm.ronglemini.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.home.MeFragment;
import app.music.MusicItem;
import app.player.ImageLoader;
import app.playlist.ActionClickListener;
import app.playlist.ClickHandler;

import kotlin.jvm.functions.Function1;

/**
 * Two fixed modes, chosen by the constructor. viewType 0 (no-argument constructor) shows MusicItem
 * rows and viewType 1 (three-argument constructor) shows PlaylistItem cards. The items must match
 * the mode, or the casts in onBindViewHolder throw.
 */
public final class SongListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int viewType;

    /**
     * Set only by the playlist constructor and read back through getCallback.
     */
    public kotlin.Function callback;

    /**
     * The hosting page in playlist mode; left null by the no-argument constructor.
     */
    public Object host;


    /**
     * The no-argument constructor leaves this null, so it must be assigned before the list is
     * attached; the playlist constructor keeps the caller's list itself, not a copy.
     */
    public ArrayList items;

    public SongListAdapter() {
        super();
        this.viewType = 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type argument is ignored; the holder kind follows the adapter's fixed mode.
        switch (this.viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_song, parent, false);
                return new MusicItemHolder(this, view);
            default:
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                View view2 = inflater.inflate(R.layout.playlist_list_item, parent, false);
                return new SongGridHolder(view2);
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.viewType) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                MusicItemHolder musicItemHolder = (MusicItemHolder) holder;
                MusicItem musicItem = (MusicItem) items.get(position);
                musicItemHolder.titleView.setText(musicItem.getTitle());
                String subtitle = musicItem.getArtist() + " · " + musicItem.album;
                musicItemHolder.subtitleView.setText(subtitle);
                ShapeableImageView coverView = musicItemHolder.coverView;
                Context context = coverView.getContext();
                // Each cover request uses Glide's automatic disk caching and a centre crop.
                RequestOptions baseOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
                RequestOptions requestOptions = baseOptions.transform(new CenterCrop());
                boolean isLocal = musicItem.isLocal;
                String coverPath = musicItem.coverPath;
                // coverPath must be non-null. A local item loads its file only if it still exists,
                // a non-local item loads the path string as Glide's model, and otherwise null is
                // loaded, which clears any cover left from a recycled row.
                if (isLocal && coverPath.length() > 0) {
                    File file = new File(coverPath);
                    if (file.exists()) {
                        Glide.with(context).as(Drawable.class).load(file).apply(requestOptions).into(coverView);
                    } else {
                        Glide.with(context).asDrawable().load((Object) null).apply(requestOptions).into(coverView);
                    }
                } else if (coverPath.length() > 0) {
                    Glide.with(context).as(Drawable.class).load(coverPath).apply(requestOptions).into(coverView);
                } else {
                    Glide.with(context).asDrawable().load((Object) null).apply(requestOptions).into(coverView);
                }
                // Both icons are set on every bind; this mode attaches no click listeners here.
                musicItemHolder.actionView.setImageResource(R.drawable.ic_add_to_play_list);
                musicItemHolder.menuView.setImageResource(R.drawable.ic_more);
                break;
            default:
                SongGridHolder songGridHolder = (SongGridHolder) holder;
                PlaylistItem item = (PlaylistItem) items.get(position);
                songGridHolder.titleView.setText(item.name);
                TextView textView = songGridHolder.subtitleView;
                // Count label, e.g. songCount 12 gives 共12首.
                textView.setText("共" + item.songCount + "首");
                String coverId = item.coverPath;
                ShapeableImageView coverImage = songGridHolder.coverImage;
                // Null or empty cover ids fall back to the bundled logo, which also replaces a
                // recycled row's image.
                if (coverId != null && coverId.length() != 0) {
                    ImageLoader.loadImage(coverImage, coverId);
                } else {
                    coverImage.setImageResource(R.drawable.xj_logo);
                }
                // Row and icon get separate listeners, each given the item and this adapter.
                songGridHolder.itemView.setOnClickListener(new ActionClickListener(this, item, 6));
                songGridHolder.icon.setOnClickListener(new ClickHandler(songGridHolder, item, this, 3));
                break;
        }
    }

    public void replaceItems(List songs) {
        // Clearing first means songs must not be the items list itself, or the result is empty.
        items.clear();
        items.addAll(songs);
        notifyDataSetChanged();
    }

    public final kotlin.Function getCallback() {
        return this.callback;
    }

    /** The row of a playlist, or -1. */
    public final int indexOf(PlaylistItem playlist) {
        // Matches through PlaylistItem.equals and returns the first occurrence.
        return this.items.indexOf(playlist);
    }

    public SongListAdapter(ArrayList items, Function1 callback, MeFragment host) {
        super();
        this.viewType = 1;
        this.items = items;
        this.callback = callback;
        this.host = host;
    }
}
