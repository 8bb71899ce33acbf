/*
 * Binds a list of SongItem values to song rows in a RecyclerView. Each row shows the title, the
 * artist and a cover, which comes from a local file when the song is downloaded and from a remote
 * address otherwise. A liked highlight is read from LikeList.json in the app's cache directory.
 * onCreateViewHolder builds a SearchSongHolder for every row and onBindViewHolder casts back to
 * it, so the two must stay in step. updateRoute swaps the whole list for copies carrying a new
 * route, which also changes which liked records and local files match each row.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.music.MusicUtils;
import app.playlist.ActionDispatcher;
import app.playlist.ActionClickListener;
import app.playlist.CommonUtils;
import app.player.ImageLoader;
import app.search.HomeClickAction;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Ref;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import com.bm.ronglemini.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import com.google.gson.JsonParser;

public final class SongAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows in display order. The adapter reads it by position, and updateRoute clears and refills
     * this same list object in place, so any holder of the reference passed in sees the change.
     */
    public final ArrayList songs;
    public final ActionDispatcher clickListener;
    /**
     * onBindViewHolder checks this field and onAdd for null on every bind, but passes neither to
     * the listeners it builds.
     */
    public final HomeClickAction onLike;
    public final HomeClickAction onAdd;

    public SongAdapter(ArrayList songs, ActionDispatcher clickListener, HomeClickAction onLike, HomeClickAction onAdd) {
        this.songs = songs;
        this.clickListener = clickListener;
        this.onLike = onLike;
        this.onAdd = onAdd;
    }

    public final ActionDispatcher getClickListener() {
        return this.clickListener;
    }

    @Override
    public final int getItemCount() {
        return this.songs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        String strE;
        // The cast holds because onCreateViewHolder returns a SearchSongHolder; a holder of any
        // other type would throw ClassCastException here.
        SearchSongHolder holder = (SearchSongHolder) viewHolder;
        SongItem item = (SongItem) this.songs.get(position);

        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(this.onLike, "onLike");
        Intrinsics.checkNotNullParameter(this.onAdd, "onAdd");

        holder.titleView.setText(item.name);
        holder.subtitleView.setText(item.artist);

        ImageView imgView = holder.coverView;
        Context context = holder.itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");

        String songId = item.songId;
        String route = item.route;
        // A downloaded copy for this id and route takes priority: its local path is loaded as a
        // file URI instead of the remote cover.
        if (MusicUtils.isSongDownloaded(context, songId, route)) {
            Context ctx = holder.itemView.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "getContext(...)");
            String localPath = MusicUtils.getLocalPath(ctx, songId, route);
            ImageLoader.loadImage(imgView, "file://".concat(localPath));
            Log.d("SongAdapter", "使用本地封面: ".concat(localPath));
        } else {
            String coverUrl = item.cover;
            // The remote cover URL is the fixed album-cover base plus the trimmed cover value's
            // part after its first "/".
            String trimmedCover = StringsKt.trim(coverUrl).toString();
            // Example: cover "  120/abc.jpg " trims to "120/abc.jpg", and "abc.jpg" is kept. A
            // value with no "/" is kept whole, because the trimmed string is the fallback.
            String str = StringsKt.substringAfter(trimmedCover, "/", trimmedCover);
            String strConcat = "http://img3.kwcdn.kuwo.cn/star/albumcover/".concat(str);
            ImageLoader.loadImage(imgView, strConcat);
            Log.d("SongAdapter", "使用远程封面: " + strConcat);
        }

        // Uses the app-specific external "cache" folder and falls back to the internal files
        // directory when getExternalFilesDir returns null.
        File cacheDir = holder.itemView.getContext().getExternalFilesDir("cache");
        if (cacheDir == null) {
            cacheDir = holder.itemView.getContext().getFilesDir();
        }
        File likeListFile = new File(cacheDir, "LikeList.json");
        // Held in a Ref.BooleanRef so the favorite listener built below receives the same flag
        // object that this bind computed.
        Ref.BooleanRef isLiked = new Ref.BooleanRef();
        try {
            // The file is read and parsed again on every bind. A missing file, or one without
            // "recordList", leaves the row unliked.
            if (likeListFile.exists()) {
                String text = FilesKt.readText(likeListFile, Charsets.UTF_8);
                JsonObject jsonObj = JsonParser.parseString(text).getAsJsonObject();
                if (jsonObj.has("recordList")) {
                    JsonArray jsonArr = jsonObj.getAsJsonArray("recordList");
                    Intrinsics.checkNotNullExpressionValue(jsonArr, "getAsJsonArray(...)");
                    Iterator it = jsonArr.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        JsonElement elem = (JsonElement) it.next();
                        JsonObject elemObj = elem.getAsJsonObject();
                        JsonElement idElem = elemObj.get("id");
                        JsonElement routeElem = elemObj.get("route");
                        if (idElem != null) {
                            // Ids stored as numbers are read as numbers and others as strings.
                            // Either way the result is compared as a string with songId.
                            if (idElem instanceof JsonPrimitive && idElem.getAsJsonPrimitive().isNumber()) {
                                strE = idElem.getAsNumber().toString();
                            } else {
                                strE = idElem.getAsString();
                            }
                            // A record matches only when its route is a JSON primitive equal to
                            // this item's route and its id string equals songId. Records lacking
                            // either field never match, and the first match ends the scan.
                            if ((routeElem != null && routeElem instanceof JsonPrimitive && Intrinsics.areEqual(routeElem.getAsString(), route) ? 1 : 0) != 0 && Intrinsics.areEqual(strE, songId)) {
                                isLiked.element = true;
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CommonUtils.logError("检查已喜欢状态失败: ", e.getMessage(), "SongAdapter", e);
        }

        SearchSongHolder.setHighlighted(holder, isLiked.element);

        // Listeners are set again on every bind because holders are recycled. Each listener
        // captures this position's item, so one left over from an earlier bind would act on the
        // previous song.
        holder.favoriteButton.setOnClickListener(new ActionClickListener2(item, isLiked, likeListFile, holder, 1));
        holder.actionButton.setOnClickListener(new ActionClickListener(item, holder, 9));
        holder.itemView.setOnClickListener(new ActionClickListener(item, this, 8));
        holder.itemView.setOnLongClickListener(new SongItemLongClickListener(item, holder, 1));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses item_song_name.
        View inflated = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_song_name, parent, false);
        Intrinsics.checkNotNull(inflated);
        return new SearchSongHolder(inflated);
    }

    /**
     * Replaces every row with a copy of the matching list entry carrying route, then redraws the
     * whole list. Entries must be SongItem values. list must not be songs itself, since songs is
     * cleared before list is read.
     */
    public final void updateRoute(String route, ArrayList list) {
        this.songs.clear();
        ArrayList mapped = new ArrayList(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            mapped.add(SongItem.withRoute((SongItem) it.next(), route));
        }
        this.songs.addAll(mapped);
        notifyDataSetChanged();
    }
}
