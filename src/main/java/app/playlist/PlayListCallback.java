/*
 * Function2 callback for three list actions chosen by kind: tapping a play-queue row, reordering
 * the queue, and removing a liked song. A tap re-reads the playlist and either plays a local track
 * from a JSON description or starts a background thread for other routes, then dismisses the
 * dialog. A reorder rewrites playList.json from an empty array in the list's current order. The
 * liked-song branch edits the adapter's list through a shared Ref and closes the sheet once it is
 * empty.
 */
package app.playlist;

import app.dialog.ClickState;
import app.home.MeFragment;
import app.player.PlaylistStore;
import app.playlist2.PlayQueueItem;
import app.playlist2.LikedSongAdapter;
import app.playlist2.SongItem;

import android.content.Context;
import android.util.Log;

import com.bm.ronglemini.activity.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class PlayListCallback implements Function2 {

   public final int kind;
   public final Object target;
   /**
    * Second receiver: the dialog for kind 0, the shown play list for kind 1, the MeFragment for
    * any other kind.
    */
   public final Object data;

   public PlayListCallback(Object target, Object data, int kind) {
      this.kind = kind;
      this.target = target;
      this.data = data;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      switch (this.kind) {
         case 0:
         {

            MainActivity activity = (MainActivity) this.target;
            ClickState dialog = (ClickState) data;
            PlayQueueItem clicked = (PlayQueueItem) first;
            int position = ((Integer) second).intValue();
            Intrinsics.checkNotNullParameter(clicked, "item");
            Log.d("MainActivity", "播放列表点击: " + clicked.name + ", position: " + position);

            try {
               // The row is looked up again by position in a freshly loaded list, so the passed
               // item is used only for logging; the bounds check covers a list shorter than the
               // tapped position.
               ArrayList playList = activity.loadPlayList();
               if (position >= 0 && position < playList.size()) {
                  PlayQueueItem item = (PlayQueueItem) playList.get(position);
                  String route = item.route;
                  String songName = item.name;
                  // Local tracks skip any URL lookup: the JSON carries empty coverUrl and playUrl
                  // and the list position as songIndex.
                  if (route.equals("Local")) {
                     JSONObject songInfo = new JSONObject();
                     songInfo.put("songId", item.id);
                     songInfo.put("coverUrl", "");
                     songInfo.put("songName", songName);
                     songInfo.put("artistName", item.artist);
                     songInfo.put("playUrl", "");
                     songInfo.put("songIndex", position);
                     songInfo.put("route", item.route);
                     String songJson = songInfo.toString();
                     Intrinsics.checkNotNullExpressionValue(songJson, "toString(...)");
                     activity.playSongInfo(songJson);
                     Log.d("MainActivity", "从播放列表播放本地音乐: ".concat(songName));
                  } else {
                     (new Thread(new CoverFetchRunnable(item, activity, position))).start();
                  }
               } else {
                  Log.w("MainActivity", "播放位置超出范围: " + position);
               }
            } catch (Exception e) {
               CommonUtils.logError("从播放列表播放失败: ", e.getMessage(), "MainActivity", e);
            }

            // Reached on every path, including an out-of-range position and a caught exception, so
            // the dialog always closes.
            dialog.dismiss();
            return Unit.INSTANCE;
         }
         case 1:
         {
            Context context = (MainActivity) this.target;
            ArrayList<PlayQueueItem> list = (ArrayList<PlayQueueItem>) data;
            // from and to appear only in the log; the written order comes entirely from list.
            int from = ((Integer) first).intValue();
            int to = ((Integer) second).intValue();

            try {
               String path = context.getFilesDir().getAbsolutePath() + "/playList.json";
               File file = new File(path);
               // The file is reset to an empty playList array and each song is then inserted in
               // turn, so the stored order matches the list.
               FilesKt.writeText(file, "{\"playList\":[]}", Charsets.UTF_8);
               Iterator iterator = list.iterator();
               int index = 0;

               while (iterator.hasNext()) {
                  Object item = iterator.next();
                  // index turns negative only after int overflow, and the helper then throws.
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                  }

                  PlayQueueItem song = (PlayQueueItem) item;
                  String songId = song.id;
                  String songName = song.name;
                  // Each song is given index - 1 as its position, so the first gets -1 and the
                  // third gets 1; a failed insert is logged and the loop goes on.
                  if (!PlaylistStore.insertPlayListSong(path, songId, songName, song.artist, index - 1, song.route)) {
                     Log.e("MainActivity", "写入歌曲失败: " + songName + ", position: " + index);
                  }

                  index++;
               }

               Log.d("MainActivity", "播放列表顺序已更新: 从位置 " + from + " 移动到 " + to);
            } catch (Exception ex) {
               CommonUtils.logError("更新播放列表顺序失败: ", ex.getMessage(), "MainActivity", ex);
            }

            return Unit.INSTANCE;
         }

         default: {

            // target holds the Ref to the liked-song adapter and data holds the fragment.
            Ref.ObjectRef refs = (Ref.ObjectRef) this.target;

            MeFragment fragment = (MeFragment) this.data;
            SongItem songItem = (SongItem) first;
            int index = ((Integer) second).intValue();
            Intrinsics.checkNotNullParameter(songItem, "songItem");

            Object adapterObject = refs.element;
            if (adapterObject == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            LikedSongAdapter adapter = (LikedSongAdapter) adapterObject;
            ArrayList songs = adapter.songs;
            // An out-of-range index removes nothing; after a removal, rows from index onward are
            // rebound, e.g. removing index 2 of 5 leaves 4 and rebinds 2 rows.
            if (index >= 0 && index < songs.size()) {
               songs.remove(index);
               adapter.notifyItemRemoved(index);
               adapter.notifyItemRangeChanged(index, songs.size() - index);
            }

            Object currentAdapter = refs.element;
            if (currentAdapter == null) {
               Intrinsics.throwUninitializedPropertyAccessException("adapter");
               throw null;
            }
            // Checked even when nothing was removed; an empty list dismisses the sheet and clears
            // the fragment's reference to it.
            if (((LikedSongAdapter) currentAdapter).songs.size() == 0) {
               BottomSheetDialogFragment sheet = fragment.homeSheet;
               if (sheet != null) sheet.dismiss();
               fragment.homeSheet = (ClickState) null;
            }
            return Unit.INSTANCE;
         }
      }
   }
}
