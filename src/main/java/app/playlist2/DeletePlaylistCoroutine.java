/*
 * Runs the follow-up of a playlist delete as a Kotlin suspend lambda, given whether the file
 * removal succeeded. On success it shows a small toast, removes the first row whose name matches
 * from the adapter's list, and asks the host fragment to reload its playlists. On failure it only
 * logs the file's path. create copies the captured values into a fresh instance bound to a new
 * continuation, and invoke builds that copy and runs invokeSuspend with Unit; both branches return
 * the boxed int from Log.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.ronglemini.R;
import java.io.File;
import java.util.ArrayList;

import app.home.MeFragment;
import app.music.MusicUtils;
import app.playlist.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class DeletePlaylistCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

   public final boolean deleted;
   public final Context context;
   public final SongListAdapter owner;
   public final PlaylistItem playlist;
   /**
    * Holds a Ref.ObjectRef whose element is read, as a File, only in the failure branch.
    */
   public final Ref.ObjectRef file;

   public DeletePlaylistCoroutine(boolean deleted, Context context, SongListAdapter owner, PlaylistItem playlist, Ref.ObjectRef file, Continuation completion) {
      super(2, completion);
      this.deleted = deleted;
      this.context = context;
      this.owner = owner;
      this.playlist = playlist;
      this.file = file;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      PlaylistItem currentPlaylist = this.playlist;
      Ref.ObjectRef currentFile = this.file;
      return new DeletePlaylistCoroutine(deleted, context, owner, currentPlaylist, currentFile, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      String tag = "PlaylistAdapter";
      String playlistName = playlist.name;
      // This is the adapter's live backing list, so removing from it below changes what the
      // adapter shows.
      ArrayList playlistsList = owner.items;

      MusicUtils.rethrowIfFailure(result);

      if (deleted) {
         View toastView = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);

         // 设置 Toast 文本
         ((TextView) toastView.findViewById(R.id.toast_text)).setText("歌单已删除");

         // 设置图标
         ImageView iconView = (ImageView) toastView.findViewById(R.id.toast_icon);
         int closeIconRes = R.drawable.ic_toast_success;

         Toast toast = CommonUtils.createImageToast(iconView, closeIconRes, context, 0);
         CommonUtils.showToastAt(toast, 81, 0, 200, toastView);

         // The match is by name, not identity, so if two playlists share a name only the first is
         // removed. When none matches, index stays -1 and neither the list nor the adapter is
         // touched.
         int index = -1;

         for (int i = 0; i < playlistsList.size(); i++) {
            PlaylistItem playlist = (PlaylistItem) playlistsList.get(i);
            if (playlist.name.equals(playlistName)) {
               index = i;
               break;
            }
         }

         if (index >= 0) {
            playlistsList.remove(index);
            // notify the adapter of the removed row
            owner.notifyItemRemoved(index);
         }

         MeFragment meFragment = (MeFragment) owner.host;
         // With a null host the row is still removed locally, but no reload is requested.
         if (meFragment != null) {
            meFragment.refreshPlaylists();
            Log.d("MeFragment", "歌单已删除，重新加载歌单列表");
         }

         return Integer.valueOf(Log.d(tag, "歌单删除成功: " + playlistName));
      } else {
         // Reaching here means the file was not removed; the list and UI stay unchanged.
         return Integer.valueOf(Log.e(tag, "歌单文件删除失败: " + ((File) file.element).getAbsolutePath()));
      }
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((DeletePlaylistCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }
}
