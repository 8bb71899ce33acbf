/*
 * Holds ten small coroutine bodies in one class: caseId picks the body, and the two captures,
 * target and result, supply its inputs. The coroutine machinery calls invoke(scope, continuation),
 * which makes a fresh copy through create and runs invokeSuspend on it once with Unit. The bodies
 * set a cover image or the default cover, write the local music list to a JSON cache file, refill
 * a list adapter and redraw it, or pass lyric text or a lyric error to a callback. No body
 * suspends, so each invokeSuspend call runs its case to the end and returns.
 */
package app.playlist2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.home.MeFragment;
import app.localmusic.LocalMusicFragment;
import app.lyric.LyricsCallback;
import app.music.MusicUtils;
import app.player.CacheData;
import app.player.ImageLoader;
import app.player.LocalMusicCache;
import app.playlist.CommonUtils;
import app.playlist.MainActivityCallback;
import app.playlist.TaskRunnable;

import com.bm.ronglemini.R;
import com.bm.ronglemini.activity.MainActivity;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlinx.coroutines.CoroutineScope;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import kotlin.text.StringsKt;
import kotlin.io.CloseableKt;

/**
 * Coroutine block shared by several callers; {@code caseId} selects which block runs.
 */
public final class CoroutineTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * caseId picks the block run by create, invokeSuspend and invoke; any other value runs the block of case 9.
     */
    public final int caseId;
    /**
     * Which captured value sits in target and which in result varies by case: case 6 keeps the
     * LyricsCallback in target, case 7 keeps it in result.
     */
    public final Object target;
    /**
     * Second capture, set only by the constructors: the cover URL in case 0, the
     * LocalMusicFragment in case 1, the adapter in cases 2, 3 and 5, the MeFragment in case 4, the
     * lyric text in cases 6 and 8, and the callback in cases 7 and 9.
     */
    public Object result;

    /**
     * Java picks this overload whenever the second argument's static type is not String. In case 0
     * the String URL comes first, so it lands in result.
     */
    public CoroutineTask(Object result, Object target, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.result = result;
        this.target = target;
    }

    /**
     * Chosen only when the second argument is statically a String, which create does for cases 6
     * and 8. The String goes to result and the first argument to target.
     */
    public CoroutineTask(Object target, String result, Continuation continuation, int i) {
        super(2, continuation);
        this.caseId = i;
        this.target = target;
        this.result = result;
    }

    /**
     * Runs the block at once on the calling thread, for a caller that is already on the main
     * dispatcher (the lyric fetcher's cases 6 and 7).
     */
    public final Object invoke() {
        return invokeSuspend(Unit.INSTANCE);
    }

    /**
     * Makes a fresh copy bound to the given continuation and casts the captures back to their
     * per-case types, so values passed to a constructor in the wrong slots fail here with
     * ClassCastException.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.caseId) {
            case 0:
                return new CoroutineTask((String) this.result, (ShapeableImageView) this.target, continuation, 0);
            case 1:
                return new CoroutineTask((LocalMusicFragment) this.result, (List) this.target, continuation, 1);
            case 2:
                return new CoroutineTask((MultiTypeAdapter) this.result, (ArrayList) this.target, continuation, 2);
            case 3:
                return new CoroutineTask((LikedSongAdapter) this.result, (ArrayList) this.target, continuation, 3);
            case 4:
                return new CoroutineTask((MeFragment) this.result, (ArrayList) this.target, continuation, 4);
            case 5:
                return new CoroutineTask((MultiTypeAdapter) this.result, (ArrayList) this.target, continuation, 5);
            case 6:
                return new CoroutineTask((LyricsCallback) this.target, (String) this.result, continuation, 6);
            case 7:
                return new CoroutineTask((LyricsCallback) this.result, (Exception) this.target, continuation, 7);
            case 8:
                return new CoroutineTask((MainActivityCallback) this.target, (String) this.result, continuation, 8);
            case 9:
            default:
                return new CoroutineTask((MainActivityCallback) this.result, (Exception) this.target, continuation, 9);
        }
    }

    /**
     * Runs the body for the current caseId once, passing the resume value to
     * MusicUtils.throwOnFailure before each body. It returns Unit, except a Boolean for case 1 and
     * null for case 4 when no adapter is set.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        // Stays null unless case 4 finds an adapter, so case 4 returns null when
        // playlistSongAdapter is unset.
        Unit unit = null;
        // Case 1's answer, which stays false if any Exception is thrown during the write.
        boolean saved = false;
        Object target = this.target;
        switch (this.caseId) {
            case 0: {
                ShapeableImageView imageView = (ShapeableImageView) target;
                MusicUtils.throwOnFailure($result);
                String url = (String) this.result;
                // A case-sensitive prefix check: "Error: timeout" gets default_cover, while any
                // other string, including an empty one, goes to ImageLoader as a URL.
                if (!StringsKt.startsWith(url, "Error:", false)) {
                    ImageLoader.loadImage(imageView, url);
                } else {
                    imageView.setImageResource(R.drawable.default_cover);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                MusicUtils.throwOnFailure($result);
                Gson gson = LocalMusicCache.gson;
                // requireContext and the list's null check sit outside the try, so a detached
                // fragment or a null list throws out of the coroutine instead of returning false.
                Context context = ((LocalMusicFragment) this.result).requireContext();
                List list = (List) target;
                Intrinsics.checkNotNullParameter(list, "musicList");
                // writes the list as JSON; the writer is closed on success and on failure
                try {
                    // The cache stores the current time in milliseconds together with the list, in
                    // local_music_cache.json under the app's files directory. FileWriter replaces
                    // any earlier file.
                    CacheData cacheData = new CacheData(System.currentTimeMillis(), list);
                    File file = new File(context.getFilesDir(), "local_music_cache.json");
                    FileWriter writer = new FileWriter(file);
                    try {
                        Gson cacheGson = LocalMusicCache.gson;
                        try {
                            cacheGson.toJson(cacheData, CacheData.class, cacheGson.newJsonWriter(writer));
                        } catch (IOException ioException) {
                            // Gson's checked IOException is wrapped in the unchecked
                            // JsonIOException, which the outer catch still turns into a logged
                            // false.
                            throw new JsonIOException(ioException);
                        }
                    } catch (Throwable throwable) {
                        // closeFinally closes the writer and attaches any close failure to the
                        // original throwable as suppressed, so the write error is what propagates.
                        CloseableKt.closeFinally(writer, throwable);
                        throw throwable;
                    }
                    writer.close();
                    // The log line includes the song count, so a 12-song list logs 12. Any
                    // Exception from creating the file up to this point is logged through
                    // CommonUtils.logError and returns false.
                    Log.d("LocalMusicCache", "音乐列表缓存保存成功，共 " + list.size() + " 首歌曲");
                    saved = true;
                } catch (Exception exception) {
                    CommonUtils.logError("保存音乐列表缓存失败: ", exception.getMessage(), "LocalMusicCache", exception);
                }
                return saved;
            }
            case 2: {
                MusicUtils.throwOnFailure($result);
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.result;
                ArrayList list = (ArrayList) target;
                // The adapter's own list is emptied and refilled in place, then every row is
                // redrawn. Case 5 repeats these steps exactly.
                ArrayList items = (ArrayList) adapter.items;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            case 3: {
                MusicUtils.throwOnFailure($result);
                LikedSongAdapter adapter = (LikedSongAdapter) this.result;
                ArrayList list = (ArrayList) target;
                // The same in-place refill for the liked-song adapter, whose songs list is the one
                // its rows read from.
                ArrayList songs = adapter.songs;
                songs.clear();
                songs.addAll(list);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            case 4: {
                MusicUtils.throwOnFailure($result);
                // The fragment may have no adapter yet; then nothing is updated and null is
                // returned.
                LocalSongAdapter adapter = ((MeFragment) this.result).playlistSongAdapter;
                if (adapter != null) {
                    adapter.updateData((ArrayList) target);
                    unit = Unit.INSTANCE;
                }
                return unit;
            }
            case 5: {
                MusicUtils.throwOnFailure($result);
                MultiTypeAdapter adapter = (MultiTypeAdapter) this.result;
                ArrayList list = (ArrayList) target;
                ArrayList items = (ArrayList) adapter.items;
                items.clear();
                items.addAll(list);
                adapter.notifyDataSetChanged();
                return Unit.INSTANCE;
            }
            // Case 6 keeps the callback in target and the text in result, and case 7 swaps the two
            // roles. Case 7's error text is a fixed label followed by the exception's message, so
            // the message "timeout" ends the string with "timeout".
            case 6:
                MusicUtils.throwOnFailure($result);
                ((LyricsCallback) target).onLyricsLoaded((String) this.result);
                return Unit.INSTANCE;
            case 7:
                MusicUtils.throwOnFailure($result);
                ((LyricsCallback) this.result).onLyricsError("获取歌词异常: " + ((Exception) target).getMessage());
                return Unit.INSTANCE;
            case 8: {
                MusicUtils.throwOnFailure($result);
                MainActivityCallback callback = (MainActivityCallback) target;
                String lyric = (String) this.result;
                // A null lyric fails here before anything is logged or shown. The text then goes
                // to a TaskRunnable on the activity's UI thread, so the UI work runs there
                // whatever dispatcher this coroutine is on.
                Intrinsics.checkNotNull(lyric);
                Log.d("MainActivity", "NetEase歌词获取成功: ".concat(lyric));
                Activity activity = callback.activity;
                activity.runOnUiThread(new TaskRunnable(activity, lyric, 0));
                return Unit.INSTANCE;
            }
            case 9:
            default:
                MusicUtils.throwOnFailure($result);
                ((MainActivityCallback) this.result).onLyricsError("获取歌词异常: " + ((Exception) target).getMessage());
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds a copy through create and runs invokeSuspend once with Unit. Case 1 returns the Boolean save result
     * and case 4 may return null; every other case returns Unit whatever invokeSuspend returned.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope is only cast, never used, because create ignores its first argument. A value
        // that is not a CoroutineScope throws ClassCastException here.
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.caseId) {
            case 0: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 1:
                return ((CoroutineTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 2: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 3: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 4:
                return ((CoroutineTask) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
            case 5: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            case 9: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineTask coroutineTask = (CoroutineTask) create(scope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutineTask.invokeSuspend(unit);
                return unit;
            }
        }
    }
}
