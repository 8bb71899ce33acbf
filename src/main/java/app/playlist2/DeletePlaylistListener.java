/*
 * Confirm-button handler for the delete-playlist dialog. It launches a LyricsPlaylistTask of kind
 * 1 on a new scope that uses the IO dispatcher, then dismisses the dialog at once without waiting
 * for that work to finish.
 */
package app.playlist2;

import android.content.Context;
import android.content.DialogInterface;

import app.playlist.LyricsPlaylistTask;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class DeletePlaylistListener implements DialogInterface.OnClickListener {

   public final SongListAdapter owner;
   public final Context context;
   public final PlaylistItem playlist;

   public DeletePlaylistListener(SongListAdapter owner, Context context, PlaylistItem playlist) {
      this.owner = owner;
      this.context = context;
      this.playlist = playlist;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LyricsPlaylistTask(owner, context, playlist, null, 1));
      // launch returns as soon as the coroutine is scheduled, so the dialog closes while the
      // delete is still running.
      dialog.dismiss();
   }
}
