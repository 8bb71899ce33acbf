/*
 * Shows the result of creating a playlist as an icon tip over the profile fragment. On success it
 * also lists the playlists again and closes the create sheet. It is a two-argument suspend lambda
 * that never suspends: invoke builds a fresh copy through create and runs invokeSuspend at once,
 * and MeFragment.onPlaylistCreated calls invokeSuspend directly.
 */
package app.home;

import com.bm.ronglemini.R;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.music.MusicUtils;
import app.playlist.CommonUtils;
import app.dialog.ClickState;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ResultTipContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MeFragment fragment;
    public final boolean showSuccess;

    public ResultTipContinuation(boolean showSuccess, MeFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.showSuccess = showSuccess;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the flag and the fragment carry over to the copy; the value argument is unused.
        return new ResultTipContinuation(this.showSuccess, this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scopeObject, Object completionObject) {
        CoroutineScope scope = (CoroutineScope) scopeObject;
        Continuation completion = (Continuation) completionObject;
        return ((ResultTipContinuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        MusicUtils.rethrowIfFailure(result);
        boolean success = this.showSuccess;
        MeFragment fragment = this.fragment;
        if (success) {
            // requireContext throws if the fragment is detached, so the tip has to run while it is
            // attached.
            Context context = fragment.requireContext();
            View view = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
            TextView textView = (TextView) view.findViewById(R.id.toast_text);
            textView.setText("\u521b\u5efa\u6210\u529f");
            ImageView imageView = (ImageView) view.findViewById(R.id.toast_icon);
            
            Toast toast = CommonUtils.createImageToast(imageView, R.drawable.ic_toast_success, context, 0);
            CommonUtils.showToastAt(toast, 81, 0, 200, view);
            // The list is refreshed before the sheet is dismissed. On failure neither step
            // happens, so the create sheet stays open.
            fragment.refreshPlaylists();
            ClickState playlistSheet = fragment.playlistSheet;
            if (playlistSheet != null) {
                playlistSheet.dismiss();
            }
        } else {
            Context context = fragment.requireContext();
            View view = LayoutInflater.from(context).inflate(R.layout.layout_small_toast, null);
            TextView textView2 = (TextView) view.findViewById(R.id.toast_text);
            textView2.setText("\u521b\u5efa\u5931\u8d25");
            ImageView imageView2 = (ImageView) view.findViewById(R.id.toast_icon);
            
            Toast toast = CommonUtils.createImageToast(imageView2, R.drawable.ic_toast_fail, context, 0);
            CommonUtils.showToastAt(toast, 81, 0, 200, view);
        }
        return Unit.INSTANCE;
    }
}
