/*
 * Shows the result of adding a song to a playlist as a custom toast. On success it also asks the
 * first MeFragment of the host activity to reload its playlists. invoke makes a fresh copy through
 * create, bound to the caller's continuation, and runs invokeSuspend on that copy with Unit. The
 * outcome flag, context, playlist, song and mode are set in the constructor and passed unchanged
 * into every copy. The three modes run the same steps; they differ only in the failure toast's
 * icon, which is a warning icon in the default branch and an error icon in modes 0 and 1.
 */
package app.playlist2;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import java.util.Iterator;
import java.util.List;

import app.home.MeFragment;
import app.playlist.CommonUtils;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import com.bm.ronglemini.R;
import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * The first argument of invoke is cast to CoroutineScope and the second to Continuation, so
 * calling it with other types throws ClassCastException.
 */
public final class AddSongToPlaylistLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses between two paths: a check-icon toast, a debug log and a refresh; or a failure toast
     * and an error log.
     */
    public final boolean success;
    /**
     * Inflates every toast layout. When it is an AppCompatActivity, it is also the host whose
     * fragments are searched for the refresh.
     */
    public final Context context;
    /**
     * Only its name is read, for the toast text and the debug log. On the success path concat
     * needs a non-null playlist and name, or it throws before any toast appears.
     */
    public final PlaylistItem playlist;
    /**
     * Only its name is read, and only for the debug log on the success path.
     */
    public final SongItem song;

    /**
     * Picks the branch in invoke, create and invokeSuspend. create keeps 0 and 1 and turns any
     * other value into 2, so every value outside 0 and 1 takes the default branch.
     */
    public final int mode;

    /**
     * success is fixed at construction. invokeSuspend only reports it and performs no add itself.
     */
    public AddSongToPlaylistLambda(final boolean success, final Context context, final PlaylistItem playlist, final SongItem song, final Continuation completion, final int mode) {
        // 2 is the arity given to SuspendLambda, matching the two arguments of invoke. completion
        // is the continuation that gets the final result.
        super(2, completion);
        this.mode = mode;
        this.success = success;
        this.context = context;
        this.playlist = playlist;
        this.song = song;
    }

    /**
     * All three branches do the same thing. They build a new instance bound to o2 and at once run
     * its body with Unit.INSTANCE as the resumed value, returning whatever invokeSuspend returns.
     * The scope o is only cast, never stored.
     */
    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.mode) {
            case 0: {
                return ((AddSongToPlaylistLambda) this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            }
            case 1: {
                return ((AddSongToPlaylistLambda) this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            }
            default: {
                return ((AddSongToPlaylistLambda) this.create((CoroutineScope)o, (Continuation)o2)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    /**
     * Copies every field into a new instance bound to the given continuation; o is not used. For
     * example, an instance with mode 5 yields a copy with mode 2.
     */
    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        switch (this.mode) {
            case 0: {
                return new AddSongToPlaylistLambda(this.success, this.context, this.playlist, this.song, continuation, 0);
            }
            case 1: {
                return new AddSongToPlaylistLambda(this.success, this.context, this.playlist, this.song, continuation, 1);
            }
            default: {
                return new AddSongToPlaylistLambda(this.success, this.context, this.playlist, this.song, continuation, 2);
            }
        }
    }

    /**
     * Runs from start to end without suspending. It returns Unit.INSTANCE, null or a log priority
     * int, depending on the path. For example, with success false it shows the failure toast and
     * returns what Log.e returns.
     */
    @Override
    public final Object invokeSuspend(final Object o) {
        switch (this.mode) {
            case 0: {
                // Rethrows if o holds a failed Result. invoke always passes Unit.INSTANCE, so on
                // that route it never throws.
                ResultKt.throwOnFailure(o);
                if (this.success) {
                    final PlaylistItem playlistItem = this.playlist;
                    // The toast text is a fixed prefix followed by the playlist name. The layout
                    // is inflated with no parent view.
                    final String string = "已添加到歌单：".concat(playlistItem.name);
                    final View inflate = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                    ((TextView)inflate.findViewById(R.id.toast_text)).setText((CharSequence)string);
                    final ImageView imageView = (ImageView)inflate.findViewById(R.id.toast_icon);
                    // createImageToast gets the icon view from this layout and the check_icon
                    // drawable. showToastAt then gets the toast, the same three fixed ints used by
                    // all six toasts, and the inflated view.
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageView, R.drawable.check_icon, this.context, 0), 81, 0, 200, inflate);
                    final StringBuilder sb = new StringBuilder();
                    sb.append("歌曲 ");
                    sb.append(this.song.name);
                    sb.append(" 已添加到歌单 ");
                    sb.append(playlistItem.name);
                    // Written before the refresh attempt, so this line appears in the log even
                    // when the refresh later fails or is skipped.
                    Log.d("SongAdapter", sb.toString());
                    // Only the lookup and refresh are guarded. An exception from the toast or log
                    // steps above escapes invokeSuspend.
                    try {
                        final Context context = this.context;
                        AppCompatActivity fragmentHostActivity;
                        // A context that is not an AppCompatActivity leaves every later lookup null, so no
                        // refresh happens and invokeSuspend returns null.
                        if (context instanceof AppCompatActivity) {
                            fragmentHostActivity = (AppCompatActivity)context;
                        }
                        else {
                            fragmentHostActivity = null;
                        }
                        FragmentManager fragmentManager;
                        if (fragmentHostActivity != null) {
                            fragmentManager = fragmentHostActivity.getSupportFragmentManager();
                        }
                        else {
                            fragmentManager = null;
                        }
                        List<Fragment> fragments;
                        if (fragmentManager != null) {
                            fragments = fragmentManager.getFragments();
                        }
                        else {
                            fragments = null;
                        }
                        // Only the first MeFragment is refreshed, and the loop stops there.
                        // Unit.INSTANCE is returned whether or not one was found, including for an
                        // empty list.
                        if (fragments != null) {
                            final Iterator<Fragment> iterator = fragments.iterator();
                            while (iterator.hasNext()) {
                                final Fragment fragment = iterator.next();
                                if (fragment instanceof MeFragment) {
                                    ((MeFragment)fragment).refreshPlaylists();
                                    break;
                                }
                            }
                            return Unit.INSTANCE;
                        }
                        // Reached when the context, its manager or the fragment list is missing.
                        // The result is null, not Unit.INSTANCE.
                        return null;
                    }
                    catch (final Exception ex) {
                        // Any exception from the lookup or from refreshPlaylists is only logged as
                        // a warning. invokeSuspend then returns the int from Log.w, so callers may receive an
                        // Integer instead of Unit.INSTANCE.
                        final StringBuilder sb2 = new StringBuilder();
                        sb2.append("刷新歌单列表失败: ");
                        sb2.append(ex.getMessage());
                        return Log.w("SongAdapter", sb2.toString());
                    }
                }
                // Reached only when success is false. It reuses the same layout with fixed failure
                // text and skips the refresh entirely.
                final View inflate2 = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                ((TextView)inflate2.findViewById(R.id.toast_text)).setText((CharSequence)"添加失败");
                final ImageView imageView2 = (ImageView)inflate2.findViewById(R.id.toast_icon);
                // Same call shape as the success toast, but with error_icon in place of
                // check_icon.
                CommonUtils.showToastAt(CommonUtils.createImageToast(imageView2, R.drawable.error_icon, this.context, 0), 81, 0, 200, inflate2);
                // Returns the int from Log.e, so this path's result is never Unit.INSTANCE.
                return Log.e("SongAdapter", "添加歌曲到歌单失败");
            }
            // Mirrors mode 0 step for step, including the error_icon on failure. A change to one
            // branch must be copied into the other two to keep them alike.
            case 1: {
                ResultKt.throwOnFailure(o);
                // As in mode 0, true leads to the check-icon toast and the refresh, and false
                // falls through to the failure toast below.
                if (this.success) {
                    final PlaylistItem playlistItem2 = this.playlist;
                    final String string2 = "已添加到歌单：".concat(playlistItem2.name);
                    final View inflate3 = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                    ((TextView)inflate3.findViewById(R.id.toast_text)).setText((CharSequence)string2);
                    final ImageView imageView3 = (ImageView)inflate3.findViewById(R.id.toast_icon);
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageView3, R.drawable.check_icon, this.context, 0), 81, 0, 200, inflate3);
                    final StringBuilder sb3 = new StringBuilder();
                    sb3.append("歌曲 ");
                    sb3.append(this.song.name);
                    sb3.append(" 已添加到歌单 ");
                    sb3.append(playlistItem2.name);
                    Log.d("SongAdapter", sb3.toString());
                    // The refresh here follows the same null chain and first-MeFragment rule as
                    // mode 0.
                    try {
                        final Context context2 = this.context;
                        AppCompatActivity fragmentHostActivity2;
                        if (context2 instanceof AppCompatActivity) {
                            fragmentHostActivity2 = (AppCompatActivity)context2;
                        }
                        else {
                            fragmentHostActivity2 = null;
                        }
                        FragmentManager fragmentManager2;
                        if (fragmentHostActivity2 != null) {
                            fragmentManager2 = fragmentHostActivity2.getSupportFragmentManager();
                        }
                        else {
                            fragmentManager2 = null;
                        }
                        List<Fragment> fragments2;
                        if (fragmentManager2 != null) {
                            fragments2 = fragmentManager2.getFragments();
                        }
                        else {
                            fragments2 = null;
                        }
                        if (fragments2 != null) {
                            final Iterator<Fragment> iterator2 = fragments2.iterator();
                            while (iterator2.hasNext()) {
                                final Fragment fragment2 = iterator2.next();
                                if (fragment2 instanceof MeFragment) {
                                    ((MeFragment)fragment2).refreshPlaylists();
                                    break;
                                }
                            }
                            // Returned even when no fragment in the list is a MeFragment.
                            return Unit.INSTANCE;
                        }
                        // Null, as in mode 0, when the context is not an AppCompatActivity or the
                        // manager or list is missing.
                        return null;
                    }
                    catch (final Exception ex2) {
                        final StringBuilder sb4 = new StringBuilder();
                        sb4.append("刷新歌单列表失败: ");
                        sb4.append(ex2.getMessage());
                        // As in mode 0, the warning's int becomes the result.
                        return Log.w("SongAdapter", sb4.toString());
                    }
                }
                final View inflate4 = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                ((TextView)inflate4.findViewById(R.id.toast_text)).setText((CharSequence)"添加失败");
                final ImageView imageView4 = (ImageView)inflate4.findViewById(R.id.toast_icon);
                CommonUtils.showToastAt(CommonUtils.createImageToast(imageView4, R.drawable.error_icon, this.context, 0), 81, 0, 200, inflate4);
                // The error log text is the same in every branch, so the log alone does not show
                // which mode ran.
                return Log.e("SongAdapter", "添加歌曲到歌单失败");
            }
            // Any mode other than 0 and 1 lands here. The success path matches the other branches
            // exactly.
            default: {
                ResultKt.throwOnFailure(o);
                if (this.success) {
                    final PlaylistItem playlistItem3 = this.playlist;
                    final String string3 = "已添加到歌单：".concat(playlistItem3.name);
                    final View inflate5 = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                    ((TextView)inflate5.findViewById(R.id.toast_text)).setText((CharSequence)string3);
                    final ImageView imageView5 = (ImageView)inflate5.findViewById(R.id.toast_icon);
                    // The success icon is still check_icon here, as in the other modes.
                    CommonUtils.showToastAt(CommonUtils.createImageToast(imageView5, R.drawable.check_icon, this.context, 0), 81, 0, 200, inflate5);
                    final StringBuilder sb5 = new StringBuilder();
                    sb5.append("歌曲 ");
                    sb5.append(this.song.name);
                    sb5.append(" 已添加到歌单 ");
                    sb5.append(playlistItem3.name);
                    Log.d("SongAdapter", sb5.toString());
                    try {
                        final Context context3 = this.context;
                        AppCompatActivity fragmentHostActivity3;
                        if (context3 instanceof AppCompatActivity) {
                            fragmentHostActivity3 = (AppCompatActivity)context3;
                        }
                        else {
                            fragmentHostActivity3 = null;
                        }
                        FragmentManager fragmentManager3;
                        if (fragmentHostActivity3 != null) {
                            fragmentManager3 = fragmentHostActivity3.getSupportFragmentManager();
                        }
                        else {
                            fragmentManager3 = null;
                        }
                        List<Fragment> fragments3;
                        if (fragmentManager3 != null) {
                            fragments3 = fragmentManager3.getFragments();
                        }
                        else {
                            fragments3 = null;
                        }
                        if (fragments3 != null) {
                            final Iterator<Fragment> iterator3 = fragments3.iterator();
                            while (iterator3.hasNext()) {
                                final Fragment fragment3 = iterator3.next();
                                if (fragment3 instanceof MeFragment) {
                                    ((MeFragment)fragment3).refreshPlaylists();
                                    break;
                                }
                            }
                            // Unit.INSTANCE here means the fragment list was reached, not that a
                            // refresh took place.
                            return Unit.INSTANCE;
                        }
                        return null;
                    }
                    catch (final Exception ex3) {
                        final StringBuilder sb6 = new StringBuilder();
                        sb6.append("刷新歌单列表失败: ");
                        sb6.append(ex3.getMessage());
                        // The exception message is appended as it is; a null message shows up as
                        // the text null.
                        return Log.w("SongAdapter", sb6.toString());
                    }
                }
                final View inflate6 = LayoutInflater.from(this.context).inflate(R.layout.custom_toast, null);
                ((TextView)inflate6.findViewById(R.id.toast_text)).setText((CharSequence)"添加失败");
                final ImageView imageView6 = (ImageView)inflate6.findViewById(R.id.toast_icon);
                // The only point where this branch differs from the others: the failure toast uses
                // warning_icon instead of error_icon.
                CommonUtils.showToastAt(CommonUtils.createImageToast(imageView6, R.drawable.warning_icon, this.context, 0), 81, 0, 200, inflate6);
                return Log.e("SongAdapter", "添加歌曲到歌单失败");
            }
        }
    }
}
