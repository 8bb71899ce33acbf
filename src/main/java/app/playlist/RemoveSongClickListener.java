/*
 * Confirms removing a song from the play queue: it dismisses the dialog, drops the song from the
 * shared list if it is still at its position, then empties playList.json in the app's files
 * directory and writes every remaining song back through PlaylistStore. If any step throws, the
 * error is logged and the row is put back in the adapter at its old position.
 */
package app.playlist;

import app.player.PlaylistStore;
import app.playlist2.PlayQueueAdapter;
import app.playlist2.PlayQueueItem;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import kotlin.io.FilesKt;
import kotlin.text.Charsets;
import kotlin.collections.CollectionsKt;

public final class RemoveSongClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final PlayQueueAdapter adapter;
    public final ArrayList playList;
    public final PlayQueueItem item;
    public final int position;

    public RemoveSongClickListener(MainActivity mainActivity, PlayQueueItem playQueueItem, int position, PlayQueueAdapter playQueueAdapter, ArrayList playList) {
        this.activity = mainActivity;
        this.item = playQueueItem;
        this.position = position;
        this.adapter = playQueueAdapter;
        this.playList = playList;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.activity;
        // The dialog is dismissed first, so it closes even when the save below fails.
        dialogInterface.dismiss();
        PlayQueueItem playQueueItem = this.item;
        int position = this.position;
        ArrayList playList = this.playList;
        try {
            // An out-of-range position removes nothing, but the file below is still rewritten from
            // the unchanged list. The swipe has already taken the row out of this list (it is the
            // adapter's), so only a song still at that position is dropped.
            if (position >= 0 && position < playList.size() && playList.get(position) == playQueueItem) {
                playList.remove(position);
            }
            String path = context.getFilesDir().getAbsolutePath() + "/playList.json";
            // The file is reset to an empty list before the loop, so a failure partway leaves only
            // the songs written so far on disk.
            FilesKt.writeText(new File(path), "{\"playList\":[]}", Charsets.UTF_8);
            // Rewrite the remaining songs into the emptied play list file
            int size = playList.size();
            int index = 0;
            int cursor = 0;
            while (cursor < size) {
                Object obj = playList.get(cursor);
                cursor++;
                int nextIndex = index + 1;
                // index counts up from 0 and only turns negative on int overflow, which the Kotlin
                // helper reports by throwing.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                PlayQueueItem song = (PlayQueueItem) obj;
                String id = song.id;
                String name = song.name;
                String artist = song.artist;
                index--;
                // Each song's id, name, artist and route go to the store in list order, one call
                // per song.
                PlaylistStore.insertPlayListSong(path, id, name, artist, index, song.route);
                index = nextIndex;
            }
            Log.d("MainActivity", "已从播放列表移除: " + playQueueItem.name);
            return;
        } catch (Exception e) {
            CommonUtils.logError("从播放列表移除失败: ", e.getMessage(), "MainActivity", e);
            // The row comes back at the captured position even when the removal above already ran
            // before the failure.
            this.adapter.insertItem(playQueueItem, position);
            return;
        }
    }
}
