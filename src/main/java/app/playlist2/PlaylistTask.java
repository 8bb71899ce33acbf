/*
 * One suspend-lambda class for three small coroutine bodies, selected by kind: 0 logs a warning
 * that a playlist's file was not found, 1 logs a delete exception with its stack trace, and any
 * other value sets an image view to the default cover. create copies kind and payload into a fresh
 * instance bound to the new continuation, and invoke builds that copy and runs invokeSuspend with
 * Unit. Kinds 0 and 1 return the boxed int from Log; the image kind returns Unit.
 */
package app.playlist2;

import com.bm.ronglemini.R;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import android.util.Log;

import com.google.android.material.imageview.ShapeableImageView;

import app.music.MusicUtils;
import kotlin.Unit;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlaylistTask extends SuspendLambda implements Function2<Object, Object, Object> {

   /**
    * Each kind must be paired with its payload type: PlaylistItem for 0, Exception for 1, and
    * ShapeableImageView for any other value. create casts the payload by kind, so a mismatch
    * throws ClassCastException.
    */
   public final int kind;

   public final Object payload;

   public PlaylistTask(Object payload, Continuation completion, int kind) {
      super(2, completion);
      this.kind = kind;
      this.payload = payload;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      switch (kind) {
         case 0:
            return new PlaylistTask((PlaylistItem) payload, completion, 0);
         case 1:
            return new PlaylistTask((Exception) payload, completion, 1);
         default:
            return new PlaylistTask((ShapeableImageView) payload, completion, 2);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      Integer logResult;
      ShapeableImageView imageView;
      String prefix;
      String message;
      Exception error;
      switch (kind) {
         case 0 -> {
            MusicUtils.rethrowIfFailure(result);
            String tag = "PlaylistAdapter";
            logResult = Integer.valueOf(Log.w(tag, "未找到歌单文件: " + ((PlaylistItem) payload).name));
            return logResult;
         }
         case 1 -> {
            MusicUtils.rethrowIfFailure(result);
            String tag = "PlaylistAdapter";
            prefix = "删除歌单异常: ";
            message = ((Exception) payload).getMessage();
            error = (Exception) payload;
            // Passing the exception as the third argument makes Log record its stack trace as well
            // as the message.
            logResult = Integer.valueOf(Log.e(tag, prefix + message, error));
            return logResult;
         }
         default -> {
            MusicUtils.rethrowIfFailure(result);
            imageView = (ShapeableImageView) payload;
            // This changes a view, which Android allows only on the thread that owns it.
            imageView.setImageResource(R.drawable.default_cover);
         }
      }
      return Unit.INSTANCE;
   }


   @Override
   public final Object invoke(Object scope, Object completion) {
      switch (kind) {
         case 0 -> {
            return ((PlaylistTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }
         case 1 -> {
            return ((PlaylistTask) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
         }
         // The image kind discards invokeSuspend's result and returns the same value it passed in.
         default -> {
            PlaylistTask task = (PlaylistTask) create((CoroutineScope) scope, (Continuation) completion);
            kotlin.Unit unit = Unit.INSTANCE;
            task.invokeSuspend(unit);
            return unit;
         }
      }
   }
}
